/*
 * Shows a centered dialog with two buttons: the go button reports to a registered listener and
 * closes the dialog, and the close icon only closes it. The caller sets the listener before
 * showing the dialog. onCreate binds both views and sizes the window to a share of the screen, and
 * onClick picks the action by view id.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.w.mytalk.R;

public class QQEditDialog extends Dialog implements View.OnClickListener {
    ImageView close;
    TextView iv_go;
    public interface ItemOnClickInterface{
        void onItemClick(String success);
    }
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    public QQEditDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_qq_edit);
        close = findViewById(R.id.close);
        iv_go = findViewById(R.id.iv_go);
        iv_go.setOnClickListener(this);
        close.setOnClickListener(this);
        Window window = this.getWindow();
        if (window != null) {
            // 获得window窗口的属性
            android.view.WindowManager windowManager = window.getWindowManager();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The window takes four fifths of the width and half the height, so a 1080 x 2340
            // display gives 864 x 1170. Multiplying first stops 1 / 2 from becoming zero in
            // integer math.
            lp.width = metrics.widthPixels * 4 / 5;
            lp.height = metrics.heightPixels * 1 / 2;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_go){
            // The listener gets an empty string and is called before dismiss, so it must already
            // be set at this point.
            itemOnClickInterface.onItemClick("");
            dismiss();
        }else if (v.getId()==R.id.close){
            dismiss();
        }
    }
}
