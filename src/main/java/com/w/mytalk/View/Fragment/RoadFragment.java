/*
 * Plays the levels in order. The level number reached is read from the "game" preferences at
 * start, given to Grid_Yibi, and raised by one each time the player moves on. A pass records the
 * number in the shared passed set and shows a dialog whose choice advances the level; the Next
 * button also advances, but only once the current grid is passed. Other buttons open the random
 * mode on top of this fragment through the back stack, or open other activities, and the more,
 * mine and withdraw screens open only when goLogin returns true. The header is set up through
 * initViewMain when the view is created and again on each resume.
 */
package com.w.mytalk.View.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.w.mytalk.R;
import com.w.mytalk.View.Activity.Main;
import com.w.mytalk.View.UtilView.Grid_Yibi;
import com.w.mytalk.ty.MineActivityNew;
import com.w.mytalk.ty.MoreActivity;
import com.w.mytalk.ty.MyBaseFragment;
import com.w.mytalk.ty.TxActivity;
import com.w.mytalk.ty.XApplication;
import com.w.mytalk.ty.dialog.ShowWanfaDialog;
import com.w.mytalk.ty.dialog.myGuoguanDialog;
import com.wd.topon.TToastNew;
import com.wd.topon.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 闯关: the header of Main (user, coins, ad progress, video red packet, withdraw) over the level
 * reached. The level reached ("level") and the passed levels ("passed") are kept in the
 * SharedPreferences "game", shared with RandomRoadFragment.
 */
public class RoadFragment extends MyBaseFragment {
    @BindView(R.id.grid_yibi)
    Grid_Yibi grid_yibi;
    @BindView(R.id.nextButton)
    ImageButton nextButton;
    @BindView(R.id.iv_qiandao)
    ImageView qiandao;
    @BindView(R.id.iv_wode)
    ImageView wode;
    @BindView(R.id.refreshButton)
    ImageButton refreshButton;
    @BindView(R.id.iv_shouye)
    ImageView returnButton;
    @BindView(R.id.helpButton)
    ImageButton helpButton;
    @BindView(R.id.homeButton)
    ImageButton homeButton;
    @BindView(R.id.tv_tixian)
    TextView tvTx;
    @BindView(R.id.author_avatar)
    CircleImageView authorAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_jb)
    TextView tvJb;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.bannerContainer)
    FrameLayout mBannerContainer;
    @BindView(R.id.tv_bfb)
    TextView tv_bfb;
    @BindView(R.id.iv_shipinhongbao)
    ImageView iv_shipinhongbao;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_qq)
    TextView iv_qq;
    @BindView(R.id.iv_qq1)
    TextView iv_qq1;
    @BindView(R.id.iv_qq2)
    TextView iv_qq2;

    private Unbinder unbinder;
    private SharedPreferences preferences;
    private int level;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_road, container, false);
        unbinder = ButterKnife.bind(this, view);
        preferences = getActivity().getSharedPreferences("game", Context.MODE_PRIVATE);
        // Defaults to 1 on first run; because the number is saved on every advance, a view rebuilt
        // after returning from the random mode resumes at the same level.
        level = preferences.getInt("level", 1);
        grid_yibi.setLevel(level);
        grid_yibi.setOnPassListener(this::onPass);

        initViewMain(tvTx, tvJb, tvTab, tvNickname, authorAvatar, tv_bfb, 0, iv_shipinhongbao, tv_time, mBannerContainer, grid_yibi);

        nextButton.setOnClickListener(v -> {
            // isPassed stays true from the pass until restart or a new level, so the level can
            // still be advanced here if the pass dialog's choice was not used.
            if (grid_yibi.isPassed()) {
                nextLevel();
            } else {
                TToastNew.show(getActivity(), "请先完成本关");
            }
        });
        refreshButton.setOnClickListener(v -> grid_yibi.restart());
        helpButton.setOnClickListener(v -> new ShowWanfaDialog(getActivity()).show());
        // replace destroys this fragment's view, so onDestroyView unbinds it and onCreateView runs
        // again when the back stack is popped.
        homeButton.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(R.id.game_container, new RandomRoadFragment())
                .addToBackStack(null)
                .commit());
        returnButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), Main.class)));
        //更多
        qiandao.setOnClickListener(v -> {
            if (goLogin()) {
                startActivity(new Intent(getActivity(), MoreActivity.class));
            }
        });
        //我的
        wode.setOnClickListener(v -> {
            if (goLogin()) {
                startActivity(new Intent(getActivity(), MineActivityNew.class));
            }
        });
        //提现
        tvTx.setOnClickListener(v -> {
            if (goLogin()) {
                startActivity(new Intent(getActivity(), TxActivity.class));
            }
        });
        iv_qq.setOnClickListener(v -> Utils.joinQQGroup(getActivity(), XApplication.QQ_KEY));
        iv_qq1.setOnClickListener(v -> Utils.joinQQGroup(getActivity(), XApplication.QQ_KEY1));
        iv_qq2.setOnClickListener(v -> Utils.joinQQGroup(getActivity(), XApplication.QQ_KEY2));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView and runs each time the fragment returns to the foreground,
        // so the header is built again, with 1 in place of the 0 passed at creation.
        initViewMain(tvTx, tvJb, tvTab, tvNickname, authorAvatar, tv_bfb, 1, iv_shipinhongbao, tv_time, mBannerContainer, grid_yibi);
        // 在本页发起的微信登录：换取code、保存用户由Main.onResume完成
        if (!TextUtils.isEmpty(XApplication.WxCode)) {
            startActivity(new Intent(getActivity(), Main.class));
        }
    }

    /**
     * 过关：记下本关，弹出过关框；看视频领金币后进入下一关
     */
    private void onPass() {
        // The stored set is copied before adding because the returned set must not be modified;
        // the number is recorded before the dialog shows, so the level counts as passed whatever
        // is done with the dialog.
        Set<String> passed = new HashSet<>(preferences.getStringSet("passed", new HashSet<>()));
        passed.add(String.valueOf(level));
        preferences.edit().putStringSet("passed", passed).apply();

        myGuoguanDialog dialog = new myGuoguanDialog(getActivity());
        // Only the dialog's item click moves on: it dismisses the dialog first, then calls
        // initClick with the banner container, then builds the next level.
        dialog.setItemOnClickInterface(s -> {
            dialog.dismiss();
            initClick(mBannerContainer);
            nextLevel();
        });
        dialog.show();
    }

    private void nextLevel() {
        // The saved number is raised before the grid is rebuilt; going from 9 to 10, for example,
        // grows the grid from 4x4 to 5x5, because the size is 4 plus level / 10, capped at 7.
        level++;
        preferences.edit().putInt("level", level).apply();
        grid_yibi.setLevel(level);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
