/*
 * Collects two entries in a small centered dialog, a number and a name, and forwards them to a
 * listener only when both are filled in. onCreate binds et_name and et_name2 and sizes the window.
 * When tv_no is tapped, onClick shows a toast and returns early if either field is blank, and
 * otherwise calls the listener and dismisses.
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

public class ShowZfbDialog extends Dialog implements View.OnClickListener {
    public interface ItemOnClickInterface{
        /**
         * Argument order matters: et_name is sent as zfbNumber and et_name2 as zfbName.
         */
        void onZfbItemClick(String zfbNumber,String zfbName);
    }
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    EditText tvText;
    EditText tvText2;
    public ShowZfbDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_zfb_show);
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
            // On a 1080 x 2340 screen, integer math gives a width of 1080 * 3 / 5 = 648 and a
            // height of 2340 * 1 / 3 = 780.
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
            // A blank value in either field stops here, so the listener never receives an empty
            // string.
            if(TextUtils.isEmpty(tvText.getText().toString())||TextUtils.isEmpty(tvText2.getText().toString())){
                TToastNew.show(getContext(), "请完善支付宝信息");
                return;
            }
            itemOnClickInterface.onZfbItemClick(tvText.getText().toString(),tvText2.getText().toString());
            dismiss();
        }
    }

}
