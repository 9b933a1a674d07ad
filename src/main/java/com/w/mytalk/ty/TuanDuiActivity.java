/*
 * Shows the user's team page: the referral code they are bound to and their team size, both read
 * from the locally stored user record through userinfo(). The code label also acts as the entry
 * point for binding. While it shows the "未绑定" placeholder, a tap opens ShowYqmDialog, and the code
 * entered there comes back through onYqmItemClick to initYzm. Other controls close the screen or
 * open YqjlActivity.
 */
package com.w.mytalk.ty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.game.GameReportHelper;
import com.w.mytalk.R;
import com.w.mytalk.ty.dialog.ShowYqmDialog;
import com.wd.topon.utils.StatusBarUtil;

/**
 * 我的团队
 */

public class TuanDuiActivity extends MyBaseActivity implements ShowYqmDialog.ItemOnClickInterface {

    TextView tv_sstd,tv_tdrs;
    ShowYqmDialog showYqmDialog;
    LinearLayout llYqlb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tuandui);
        StatusBarUtil.transparencyBar(_activity);
        StatusBarUtil.StatusBarHeiZi(_activity);
        tv_sstd = findViewById(R.id.tv_sstd);
        tv_tdrs = findViewById(R.id.tv_tdrs);
        llYqlb = findViewById(R.id.ll_yqlb);
        showYqmDialog = new ShowYqmDialog(this);
        showYqmDialog.setItemOnClickInterface(this);

        // The label's text is also the bound/unbound state that the click listener below checks.
        // So the placeholder string here must stay identical to the one compared there.
        if (!TextUtils.isEmpty(userinfo().getPrecommend_code())){
            tv_sstd.setText(userinfo().getPrecommend_code());
        }else {
            tv_sstd.setText("未绑定");
        }
        // Concatenating with "" passes a String. Passing the int directly would make setText treat
        // the count as a string resource id.
        tv_tdrs.setText(""+userinfo().getTeamnumber());
        initYqrList(llYqlb);
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });

        tv_sstd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only while the placeholder is shown, so a bound code cannot be
                // changed from this screen.
                if (tv_sstd.getText().equals("未绑定")){
                    showYqmDialog.show();
                }
            }
        });

        findViewById(R.id.tv_yqjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(_activity, YqjlActivity.class));
            }
        });

        //长按标题上报购买事件
        findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the title reports a purchase event through GameReportHelper, using
                // fixed arguments. Returning false leaves the long press unconsumed.
                GameReportHelper.onEventPurchase("sp", "flower", "008", 1, "wechat", "¥", true, 1);
                return false;
            }
        });
    }

    @Override
    public void onYqmItemClick(String code) {
        //提交输入的邀请码
        initYzm(code,1,tv_sstd);
    }
}
