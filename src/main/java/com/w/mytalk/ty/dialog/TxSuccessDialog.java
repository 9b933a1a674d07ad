/*
 * Shows a centered dialog with two image buttons: iv_down closes the dialog and opens
 * MoreActivity, and iv_close only closes it. onCreate binds both images, routes their taps to
 * onClick and sizes the window to a share of the screen.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.w.mytalk.R;
import com.w.mytalk.ty.MoreActivity;

public class TxSuccessDialog extends Dialog implements View.OnClickListener {

    public interface ItemOnClickInterface {
        void onItemClick(String success);
    }

    public ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    ImageView iv_down;
    ImageView iv_close;

    public TxSuccessDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_my_tx_succes);
        iv_down = findViewById(R.id.iv_down);
        iv_close = findViewById(R.id.iv_close);
        iv_down.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        Window window = this.getWindow();
        if (window != null) {
            // 获得window窗口的属性
            android.view.WindowManager windowManager = window.getWindowManager();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The window takes three quarters of the width and two thirds of the height, so 1080 x
            // 2340 gives 810 x 1560.
            lp.width = metrics.widthPixels * 3 / 4;
            lp.height = metrics.heightPixels * 2 / 3;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {
        // Both buttons end in dismiss; the only difference is whether MoreActivity is started.
        int id = v.getId();
        if (id == R.id.iv_down) {
            // The dialog is dismissed first, and then MoreActivity is launched with an Intent
            // built on the dialog's context.
            dismiss();
            getContext().startActivity(new Intent(getContext(), MoreActivity.class));
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
