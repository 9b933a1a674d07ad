/*
 * Shows a centred dialog whose one tappable text passes taps to a listener the caller supplies.
 * The dialog is sized to three quarters of the screen width and two thirds of its height.
 * setItemOnClickInterface must be called before the text is tapped, because onClick calls the
 * listener directly.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.w.mytalk.R;

public class myGuoguanDialog extends Dialog implements View.OnClickListener {


    public ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public myGuoguanDialog(Context context) {
        super(context, R.style.dialog);
    }

    TextView tvGuanggao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_my_guoguan);
        tvGuanggao = findViewById(R.id.tv_guanggao);
        tvGuanggao.setOnClickListener(this);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {

            WindowManager windowManager = dialogWindow.getWindowManager();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Integer division truncates: on a 1080×2340 screen the width is 1080*3/4 = 810 and
            // the height is 2340*2/3 = 1560 pixels.
            layoutParams.width = metrics.widthPixels * 3 / 4;
            layoutParams.height = metrics.heightPixels * 2 / 3;
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.CENTER);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_guanggao) {
            // The dialog always passes an empty string, so the listener learns only that the text
            // was tapped.
            itemOnClickInterface.onItemClick("");

        }
    }

    public interface ItemOnClickInterface {
        //回调函数
        public void onItemClick(String s);

    }
}
