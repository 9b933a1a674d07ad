/*
 * Shows a centered dialog with text, a web view and three buttons, which onClick routes by view
 * id. tv_next just closes the dialog, tv_back hides the web view and the back button and shows the
 * text again, and tv_no ends the app's process. onCreate must run first, because it looks up every
 * view that onClick later changes.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.w.mytalk.R;

public class TxjlDialog extends Dialog implements View.OnClickListener {
    /**
     * This is kept as a field, unlike tv_next and tv_no, because onClick hides it after switching
     * back to the text.
     */
    TextView tvBack;
    WebView mWebview;

    TextView tvText;
    public interface ItemOnClickInterface{
        void onItemClick();
    }
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    public TxjlDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_tx);
        tvText = findViewById(R.id.tv_text);
        TextView tvNext = findViewById(R.id.tv_next);
        mWebview = findViewById(R.id.webview);
        tvBack = findViewById(R.id.tv_back);
        TextView tvNo = findViewById(R.id.tv_no);
        tvNext.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        Window window = this.getWindow();
        if (window != null) {
            // 获得window窗口的属性
            android.view.WindowManager windowManager = window.getWindowManager();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The window is four fifths wide and two thirds tall, so a 1080 x 2340 screen gives
            // 864 x 1560.
            lp.width = metrics.widthPixels * 4 / 5;
            lp.height = metrics.heightPixels * 2 / 3;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            dismiss();
        } else if (id == R.id.tv_back) {
            // This puts the text back in place of the web view, and the back button hides itself
            // as well.
            mWebview.setVisibility(View.GONE);
            tvText.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        } else if (id == R.id.tv_no) {
            // This ends the whole application process rather than only this dialog.
            System.exit(0);
            dismiss();
        }
    }

}
