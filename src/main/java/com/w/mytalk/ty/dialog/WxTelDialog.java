/*
 * Asks for a phone number in a centered dialog and passes it to a listener, along with three
 * values stored earlier by setData. The caller sets the listener and calls setData, then shows the
 * dialog. onCreate binds et_name and sizes the window. When tv_no is tapped, onClick rejects an
 * empty entry with a toast, or otherwise calls the listener and closes.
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

public class WxTelDialog extends Dialog implements View.OnClickListener {
    public interface ItemOnClickInterface{
        void onTelItemClick(String tel,String open_id,String avatar,String name);
    }
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    EditText tvText;
    /**
     * These three values are only held for the callback; if setData is never called, they reach
     * the listener as null.
     */
    String open_id;
    String avatar;
    String name;
    public WxTelDialog(Context context) {
        super(context, R.style.dialog);

    }
    /**
     * This only stores values, so unlike the setData methods of other dialogs in this package, it
     * works either before or after show.
     */
    public void setData(String open_id,String avatar,String name) {
        this.open_id = open_id;
        this.avatar=avatar;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_tel_show);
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
            // The window takes two thirds of the width and one third of the height, so 1080 x 2340
            // gives 720 x 780.
            lp.width = metrics.widthPixels * 2 / 3;
            lp.height = metrics.heightPixels * 1 / 3;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.tv_no){
            if(TextUtils.isEmpty(tvText.getText().toString())){
                TToastNew.show(getContext(), "电话号码不能为空");
                return;
            }
            itemOnClickInterface.onTelItemClick(tvText.getText().toString(),open_id,avatar,name);
            dismiss();
        }
    }

}
