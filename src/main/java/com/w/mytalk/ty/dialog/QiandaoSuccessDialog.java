/*
 * Displays a result dialog with two amount fields and a slogan, and tells a listener when the
 * tv_no button is pressed. The caller first shows the dialog so that onCreate can look up the
 * views, then fills them through setData. A tap on tv_no closes the dialog and then calls the
 * listener with an empty string.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.w.mytalk.R;
import com.wd.topon.models.BaseBeanJinbi;
import com.wd.topon.utils.Utils;

public class QiandaoSuccessDialog extends Dialog implements View.OnClickListener {
    public interface ItemOnClickInterface{
        void onItemQdClick(String success);
    }
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    TextView tvText;
    TextView tvText2;
    TextView tv;
    public QiandaoSuccessDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_qiandao_success);
        tvText = findViewById(R.id.tv_price);
        tvText2 = findViewById(R.id.tv_price2);
        tv = findViewById(R.id.tv);
        tvText.setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
        Window window = this.getWindow();
        if (window != null) {
            // 获得window窗口的属性
            android.view.WindowManager windowManager = window.getWindowManager();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The window takes three quarters of the width and half the height, so 1080 x 2340
            // becomes 810 x 1170.
            lp.width = metrics.widthPixels * 3 / 4;
            lp.height = metrics.heightPixels * 1 / 2;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.tv_no){
            // The dialog is dismissed before the listener runs, so the listener acts on an already
            // closed dialog.
            dismiss();
            itemOnClickInterface.onItemQdClick("");
        }
    }

    /**
     * This fills the views bound in onCreate, so it only works after the dialog has been shown.
     * The first field gets the coin value as it is, while the total goes through Utils.numWw
     * before it is displayed.
     */
    public void setData(BaseBeanJinbi baseBeanJinbi, String slogan) {
        tvText.setText(baseBeanJinbi.getCoin());
        tvText2.setText(Utils.numWw(baseBeanJinbi.getCount_coin()));
        tv.setText(slogan);
    }

}
