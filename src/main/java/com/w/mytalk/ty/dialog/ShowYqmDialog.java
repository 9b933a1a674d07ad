/*
 * Asks for a single code in a small centered dialog and hands it to a listener once it is not
 * empty. onCreate binds the et_name field and sizes the window. In onClick, the tv_no button shows
 * a toast and keeps the dialog open if the field is empty, and otherwise passes the entered text
 * to the listener and closes.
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
import android.widget.EditText;

import com.w.mytalk.R;
import com.wd.topon.TToastNew;

public class ShowYqmDialog extends Dialog implements View.OnClickListener {
    public interface ItemOnClickInterface {
        void onYqmItemClick(String code);
    }

    public ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    EditText tvText;

    public ShowYqmDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_yqm_show);
        tvText = findViewById(R.id.et_name);
        findViewById(R.id.tv_no).setOnClickListener(this);
        Window window = this.getWindow();
        if (window != null) {
            // 获得window窗口的属性
            android.view.WindowManager windowManager = window.getWindowManager();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The window takes 3 / 5 of the width and 1 / 3 of the height, so a 1080 x 2340 screen
            // gives 648 x 780.
            lp.width = metrics.widthPixels * 3 / 5;
            lp.height = metrics.heightPixels * 1 / 3;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_no) {
            if (TextUtils.isEmpty(tvText.getText().toString())) {
                TToastNew.show(getContext(), "邀请码不能为空");
                return;
            }
            // setItemOnClickInterface must have been called before this point. The text is passed
            // exactly as typed, with no trimming.
            itemOnClickInterface.onYqmItemClick(tvText.getText().toString());
            dismiss();
        }
    }
}
