/*
 * Shows a fixed-size dialog with text, a web view and three buttons that onClick tells apart by
 * view id. The caller registers a listener with setItemOnClickInterface and then shows the dialog.
 * onCreate binds the views, sizes the window and turns the text into a spannable string. A tap on
 * tv_next notifies the listener and closes the dialog, tv_back swaps the web view back out for the
 * text, and tv_no ends the app's process.
 */
package com.w.mytalk.ty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.w.mytalk.R;

public class PrivacyRightsDialog extends Dialog implements View.OnClickListener {
    TextView tvBack;
    WebView mWebview;

    TextView tvText;
    public interface ItemOnClickInterface{
        void onItemClick();
    }
    /**
     * Only the tv_next branch of onClick reads this listener, so it has to be set before that
     * button can be pressed.
     */
    public ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
    public PrivacyRightsDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_private_jxsh);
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
            // Multiplying before dividing keeps integer math from turning the fraction into zero.
            // On a 1080 x 2340 screen the window is 1080 * 4 / 5 = 864 wide and 2340 * 2 / 3 =
            // 1560 tall.
            lp.width = metrics.widthPixels * 4 / 5;
            lp.height = metrics.heightPixels * 2 / 3;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

        }

        tvText.setText(R.string.ysqx2);

        // With cancel turned off, the back key and taps outside the dialog do not close it, so the
        // user closes it through the buttons handled in onClick.
        setCancelable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(tvText.getText().toString());
        // The span runs from index 39 up to, but not including, 46, which is seven characters of
        // the string resource. That text must be at least 46 characters long, or setSpan throws.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, 39, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(builder);
        //记得设置TextView可以移动，否者ClickableSpan可能不能相应点击事件
        tvText.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            itemOnClickInterface.onItemClick();
            dismiss();
        } else if (id == R.id.tv_back) {
            mWebview.setVisibility(View.GONE);
            tvText.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        } else if (id == R.id.tv_no) {
            // This ends the whole application process, not just this dialog.
            System.exit(0);
            dismiss();
        }
    }
}
