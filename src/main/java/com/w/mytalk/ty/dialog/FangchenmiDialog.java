/*
 * Non-cancelable dialog, centred, three quarters of the screen wide and two fifths high, built
 * from dl_fangchenmi. setData fills tvText and works only after onCreate has run, that is, after
 * the dialog is first shown. tv_next runs the optional callback and dismisses, tv_back hides the
 * web view and the back button and shows the text again, and tv_no calls System.exit(0).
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
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.w.mytalk.R;

public class FangchenmiDialog extends Dialog implements View.OnClickListener{
    TextView tvText;
    WebView mWebview;
    TextView tvBack;
    public ItemOnClickInterface itemOnClickInterface;
    public interface ItemOnClickInterface {
        void onItemClick();
    }

    /**
     * tvText is assigned in onCreate, so calling this before the dialog is created throws
     * NullPointerException.
     */
    public void setData(String text){
        tvText.setText(text);
    }
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    public FangchenmiDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_fangchenmi);
        tvText = findViewById(R.id.tv_text);
        TextView tv_next = findViewById(R.id.tv_next);
        mWebview = findViewById(R.id.webview);
        tvBack = findViewById(R.id.tv_back);
        TextView tv_no = findViewById(R.id.tv_no);
        tv_next.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        Window dialogWindow = getWindow();


        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            // Integer arithmetic, for example a 1080x2340 display gives 810x936 pixels.
            p.width = dm.widthPixels*3 / 4;
            p.height = dm.heightPixels*2 / 5;
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // Back presses and outside taps do not close the dialog, so only the buttons handled in
        // onClick do.
        setCancelable(false);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            // The null check lets tv_next dismiss the dialog even when no callback was set.
            if (itemOnClickInterface != null) {
                itemOnClickInterface.onItemClick();
            }
            dismiss();
        } else if (id == R.id.tv_back) {
            // Hides the web view and the back button and shows tvText again.
            mWebview.setVisibility(View.GONE);
            tvText.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        } else if (id == R.id.tv_no) {
            System.exit(0);
            dismiss();
        }
    }
}
