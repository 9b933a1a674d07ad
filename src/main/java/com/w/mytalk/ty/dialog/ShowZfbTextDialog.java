/*
 * Displays two values supplied by setData and lets the tv_no button close the dialog once both
 * views hold text. No listener is involved. onCreate binds the two text views and sizes the
 * window, and onClick either shows a toast when a value is blank or dismisses the dialog.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.w.mytalk.R;
import com.wd.topon.TToastNew;

public class ShowZfbTextDialog extends Dialog implements View.OnClickListener {
    TextView tvText;
    TextView tvText2;
    public ShowZfbTextDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_zfb_text_show);
        tvText = findViewById(R.id.et_name);
        tvText2 = findViewById(R.id.et_name2);
        findViewById(R.id.tv_no).setOnClickListener(this);
        Window window = this.getWindow();
        if (window != null) {
            // 获得window窗口的属性
            android.view.WindowManager windowManager = window.getWindowManager();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // A 1080 x 2340 screen gives a 648 x 780 window here.
            lp.width = metrics.widthPixels * 3 / 5;
            lp.height = metrics.heightPixels * 1 / 3;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.tv_no){
            // If setData passed an empty or null value, this check keeps the dialog open and shows
            // a toast instead of closing.
            if(TextUtils.isEmpty(tvText.getText().toString())||TextUtils.isEmpty(tvText2.getText().toString())){
                TToastNew.show(getContext(), "请完善支付宝信息");
                return;
            }
            dismiss();
        }
    }

    /**
     * This writes straight into the views found in onCreate, so call it after show(). The name
     * goes to et_name and the number to et_name2.
     */
    public void setData(String zfb_name, String zfb_number) {
        tvText.setText(zfb_name);
        tvText2.setText(zfb_number);
    }
}
