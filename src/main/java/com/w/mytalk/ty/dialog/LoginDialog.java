/*
 * Full-screen, non-cancelable dialog from dl_login. tv_next first requests the permissions in
 * XPermissions.needPermissionsLocationAndState and reads the cb_xy checkbox only when the result
 * comes back. Only a grant together with a checked box calls the callback and dismisses; any other
 * outcome shows a toast and keeps the dialog. tv_yhxy and tv_ysxy load the matching string
 * resource into the web view, tv_back hides it, and tv_no dismisses without calling the callback.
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.w.mytalk.R;
import com.wd.topon.TToastNew;
import com.wd.topon.permission.PermissionHandler;
import com.wd.topon.permission.XPermissions;

public class LoginDialog extends Dialog implements View.OnClickListener {

    public ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    WebView mWebview;
    TextView tvBack;
    CheckBox cbxy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_login);


        TextView tv_next = findViewById(R.id.tv_next);
        mWebview = findViewById(R.id.webview);
        tvBack = findViewById(R.id.tv_back);
        // Read in the permission callback, so what counts is the checkbox state when the result
        // arrives, not when the button was tapped.
        cbxy = findViewById(R.id.cb_xy);
        TextView tv_no = findViewById(R.id.tv_no);
        tv_next.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        findViewById(R.id.tv_yhxy).setOnClickListener(this);
        findViewById(R.id.tv_ysxy).setOnClickListener(this);
        tv_no.setOnClickListener(this);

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
        // Back and outside taps are disabled, so the dialog closes only through a successful
        // tv_next or through tv_no.
        setCancelable(false);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            // The permission request runs before the checkbox check. A denial shows the settings
            // toast whether or not the box is ticked.
            PermissionHandler.getInstance(getContext()).getLocationPermission(new PermissionHandler.OnPermissionCallBack() {
                        @Override
                        public void getPermissionCallBack(boolean v) {
                            // This v is the grant result, a boolean, and it shadows the clicked
                            // View parameter.
                            if (v) {
                                if (cbxy.isChecked()) {
                                    // Called without a null check, so setItemOnClickInterface must
                                    // come before tv_next can succeed.
                                    itemOnClickInterface.onItemClick();
                                    dismiss();
                                }else{
                                    TToastNew.show("请阅读并同意协议");
                                }
                            } else {
                                //没有这个权限
                                TToastNew.show("您拒绝了权限,请到设置中打开权限或卸载重新安装允许权限");
                            }
                        }
                    },
                    XPermissions.needPermissionsLocationAndState);

        } else if (id == R.id.tv_yhxy || id == R.id.tv_ysxy) {
            // Shows the chosen agreement over the dialog until tv_back hides it.
            mWebview.loadDataWithBaseURL(null, getContext().getString(id == R.id.tv_yhxy ? R.string.yhxy : R.string.ysxy),
                    "text/plain", "utf-8", null);
            // The text/plain MIME type makes the web view show the resource text as it is, without
            // parsing it as HTML.
            mWebview.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.VISIBLE);

        } else if (id == R.id.tv_back) {
            // Only hides the overlay. The dialog and the checkbox state stay as they were.
            mWebview.setVisibility(View.GONE);
            tvBack.setVisibility(View.GONE);

        } else if (id == R.id.tv_no) {
            // Closes without calling the callback, so the caller learns nothing from this path.
            dismiss();
        }
    }

    public interface ItemOnClickInterface {
        void onItemClick();
    }


}
