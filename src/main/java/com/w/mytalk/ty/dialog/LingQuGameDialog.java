/*
 * Full-screen dialog from dl_lingqu. onCreate starts a 3-second CountDownTimer that rewrites
 * tv_qgk every second and sets isCountdownOver in onFinish. Until then, taps on lingqu2 do
 * nothing; afterwards a tap passes type to the callback and dismisses. close dismisses at any
 * time. type is not assigned within this class, so it reports 0 unless code elsewhere sets it.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.w.mytalk.R;

public class LingQuGameDialog extends Dialog implements View.OnClickListener {

    public ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public LingQuGameDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }
    ImageView lingqu2;
    TextView tv_qgk;

    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_lingqu);

        lingqu2 = findViewById(R.id.lingqu2);
        tv_qgk = findViewById(R.id.tv_qgk);
        lingqu2.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            p.width = dm.widthPixels;
            p.height = dm.heightPixels;
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // "3" is parsed to 3 and multiplied by 1000, giving a 3000 ms timer with 1000 ms ticks.
        setTime("3");

    }
     /*倒计时结束后 才可点击*/
     private  void  setTime(String t){
         isCountdownOver=false;
         // Integer division truncates the remaining time, so 2999 ms shows "2s". The label reads
         // 3s, 2s, 1s and then plain text in onFinish.
         new CountDownTimer(Long.parseLong(t)*1000 , 1000) {
             @Override
             public void onTick(long millisUntilFinished) {
                 tv_qgk.setText("去观看"+millisUntilFinished / 1000 + "s");
             }

             @Override
             public void onFinish() {
                 isCountdownOver=true;
                 tv_qgk.setText("去观看");
             }
         }.start();
     }
    /**
     * False on construction. setTime also resets it, so the button stays locked for the whole
     * countdown.
     */
    private boolean isCountdownOver=false;
    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.close){
            dismiss();
        }else if(v.getId()==R.id.lingqu2){
            // Taps before onFinish are ignored with no feedback. The callback must be set, since
            // it is not null-checked.
            if (isCountdownOver){
                itemOnClickInterface.onItemClick(type);
                dismiss();
            }
        }
    }


    public interface ItemOnClickInterface {
        void onItemClick(int type);
    }


}
