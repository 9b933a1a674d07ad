/*
 * Shows a dialog that covers the whole screen and closes when its close view is tapped. onCreate
 * inflates the layout, connects only the close button to onClick, and stretches the window to the
 * full display size.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.w.mytalk.R;

public class ShowWanfaDialog extends Dialog implements View.OnClickListener {
    public interface ItemOnClickInterface{
        void onTelItemClick(String tel,String open_id,String name);
    }
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    String name;
    String type ;
    public ShowWanfaDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_wanfa_show);
        findViewById(R.id.close).setOnClickListener(this);
        Window window = this.getWindow();
        if (window != null) {
            // 获得window窗口的属性
            android.view.WindowManager windowManager = window.getWindowManager();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Both sides take the full pixel size of the default display, for example 1080 x 2340,
            // rather than a fraction like the other dialogs in this package.
            lp.width = metrics.widthPixels;
            lp.height = metrics.heightPixels;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {

        // close is the only view registered with this listener, and tapping it dismisses the
        // dialog.
        if(v.getId()==R.id.close){
            dismiss();
        }
    }

}
