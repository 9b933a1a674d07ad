/*
 * Collects two text entries in a small centered dialog and passes both to a listener once neither
 * is empty. onCreate binds the two fields and sizes the window. onClick handles only tv_no: if
 * either field is blank it shows a toast and stays open, and otherwise it hands both strings to
 * the listener and closes.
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

public class ShowShiMingDialog extends Dialog implements View.OnClickListener {
    public interface ItemOnClickInterface{
        void onsmItemClick(String name,String idCard);
    }
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    EditText tvText;
    EditText tvText2;
    public ShowShiMingDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_shiming_show);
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
            // The window takes three fifths of the width and a third of the height, so a 1080 x
            // 2340 screen gives 648 x 780.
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
            // TextUtils.isEmpty only catches zero length, so a field that holds just spaces passes
            // this check.
            if(TextUtils.isEmpty(tvText.getText().toString())||TextUtils.isEmpty(tvText2.getText().toString())){
                TToastNew.show(getContext(), "请完善实名信息");
                return;
            }
            // The listener is called before dismiss and must already be set. It gets the text of
            // et_name first and the text of et_name2 second.
            itemOnClickInterface.onsmItemClick(tvText.getText().toString(),tvText2.getText().toString());
            dismiss();
        }
    }

}
