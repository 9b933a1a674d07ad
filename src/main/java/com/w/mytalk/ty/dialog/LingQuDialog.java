/*
 * Full-screen dialog from dl_qiandao. setData(type) chooses the image and label and stores the
 * type, and it must run after onCreate because it uses views assigned there. A tap on lingqu
 * passes the stored type to the callback and dismisses, but only when Utils.isFastClick() returns
 * true; otherwise a toast appears and the dialog stays open. close dismisses at any time.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.w.mytalk.R;
import com.wd.topon.TToastNew;
import com.wd.topon.utils.Utils;

public class LingQuDialog extends Dialog implements View.OnClickListener {

    public ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public LingQuDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }
    ImageView lingqu;
    TextView tv_text;
    /**
     * Stays 0 until setData is called, so a tap without setData reports type 0.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_qiandao);

        lingqu = findViewById(R.id.lingqu);
        tv_text = findViewById(R.id.tv_text);
        lingqu.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        Window dialogWindow = getWindow();


        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            // Uses the full display pixel size from the default display's metrics.
            p.width = dm.widthPixels;
            p.height = dm.heightPixels;
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
            dialogWindow.setGravity(Gravity.CENTER);
        }

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.close){
            dismiss();
        }else if(v.getId()==R.id.lingqu){
            // A false result shows the toast and leaves the dialog open, so the user can tap
            // again.
            if (Utils.isFastClick()) {
                // No null check here: setItemOnClickInterface must be called before this button is
                // tapped.
                itemOnClickInterface.onItemClick(type);
                dismiss();
            }else{
                TToastNew.show(getContext(),"禁止连续点击");
            }
        }
    }
    /**
     * Type 3 and type 2 have their own image. Any other value, for example 1, falls to jl_shipin
     * with the same label as type 2. The type is stored after the views are updated.
     */
    public void setData(int type){
        if (type==3){
            lingqu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.jl_xinren));
            tv_text.setText("领取加群");
        }else if (type==2){
            lingqu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.jl_meiri));
            tv_text.setText("获取奖励");
        }else{
            lingqu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.jl_shipin));
            tv_text.setText("获取奖励");
        }
        this.type=type;
    }
    public interface ItemOnClickInterface {
        void onItemClick(int type);
    }


}
