/*
 * Plays random levels of the one-stroke grid. Each draw picks a number from 1 to 999 and hands it
 * to Grid_Yibi, which builds the same grid for the same number. Passing a level adds its number to
 * the shared passed set and refreshes the count, and the Next button draws again. The check box
 * decides whether already passed numbers may be drawn, and the return button pops this fragment
 * off the back stack.
 */
package com.w.mytalk.View.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.w.mytalk.R;
import com.w.mytalk.View.UtilView.Grid_Yibi;
import com.w.mytalk.ty.dialog.ShowWanfaDialog;
import com.wd.topon.TToastNew;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 随机关卡: a random level number's puzzle. Passed levels are the ones RoadFragment keeps (the
 * SharedPreferences "game", StringSet "passed"), so both modes count the same levels.
 */
public class RandomRoadFragment extends Fragment {
    //随机关卡的编号范围 1..MAX_LEVEL
    private static final int MAX_LEVEL = 999;

    @BindView(R.id.grid_yibi)
    Grid_Yibi grid_yibi;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.sum)
    TextView tvSum;
    @BindView(R.id.passedHint)
    TextView passedHint;
    @BindView(R.id.createdHint)
    TextView createdHint;
    @BindView(R.id.passPassed)
    CheckBox passPassedCheckBox;
    @BindView(R.id.nextButton)
    ImageButton nextButton;
    @BindView(R.id.refreshButton)
    ImageButton refreshButton;
    @BindView(R.id.returnButton)
    ImageButton returnButton;
    @BindView(R.id.helpButton)
    ImageButton helpButton;
    @BindView(R.id.collectionButton)
    ImageButton collectionButton;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * are usable only between those two calls.
     */
    private Unbinder unbinder;
    private SharedPreferences preferences;
    private final Random random = new Random();
    /**
     * Number of the level on screen; the pass listener records this value, so it must be the
     * number last given to setLevel.
     */
    private int level;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_random_road, container, false);
        unbinder = ButterKnife.bind(this, view);
        preferences = getActivity().getSharedPreferences("game", Context.MODE_PRIVATE);
        grid_yibi.setOnPassListener(() -> {
            Set<String> passed = passed();
            // Adding a number already in the set leaves the set unchanged, so replaying a passed
            // level does not raise the count.
            passed.add(String.valueOf(level));
            preferences.edit().putStringSet("passed", passed).apply();
            tvSum.setText("已通过" + passed.size() + "关");
            TToastNew.show(getActivity(), "恭喜过关");
        });
        // Runs only after binding, because nextLevel reads the check box and drives the grid.
        nextLevel();

        nextButton.setOnClickListener(v -> nextLevel());
        refreshButton.setOnClickListener(v -> grid_yibi.restart());
        returnButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        helpButton.setOnClickListener(v -> new ShowWanfaDialog(getActivity()).show());
        return view;
    }

    private Set<String> passed() {
        // Copied, because the set getStringSet returns must not be modified; callers add to the
        // copy and write it back.
        return new HashSet<>(preferences.getStringSet("passed", new HashSet<>()));
    }

    /**
     * 随机抽一关；勾选“跳过已通过的关卡”时不抽已通过的
     */
    private void nextLevel() {
        Set<String> passed = passed();
        do {
            // nextInt(999) gives 0 to 998, so the level runs from 1 to 999: 0 gives level 1 and
            // 998 gives level 999.
            level = 1 + random.nextInt(MAX_LEVEL);
        } while (passPassedCheckBox.isChecked() && passed.contains(String.valueOf(level)));
        grid_yibi.setLevel(level);
        // The hint can only show while the check box is unticked, since a ticked box makes the
        // loop reject passed numbers.
        passedHint.setVisibility(passed.contains(String.valueOf(level)) ? View.VISIBLE : View.GONE);
        tvSum.setText("已通过" + passed.size() + "关");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
