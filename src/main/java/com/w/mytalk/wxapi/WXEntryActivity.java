/*
 * Receives WeChat SDK results. onCreate hands the launching intent to the application's WeChat
 * API, which then calls onReq or onResp on this activity. onResp stores a login code in
 * XApplication.WxCode, or shows a toast for a share success, a cancel or a denial, and then
 * finishes. The activity also drops a repeated startActivityForResult to the same target within
 * 500 ms. On Android O and above it ignores orientation requests while UiUtils reports the window
 * as translucent or floating.
 */
package com.w.mytalk.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.w.mytalk.ty.MyBaseActivity;
import com.w.mytalk.ty.XApplication;
import com.wd.topon.TToast;

public class WXEntryActivity extends MyBaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    //上次跳转的时间
    private long mClickTime;
    //标记上次跳转的Activity
    private String mActivityJumpTag;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The tag and time are updated even when a call is blocked. Example: the same class is
        // started at uptime 1000, then at 1300 (blocked, since 1000 >= 800). A third start at 1700
        // is also blocked, because 1300 >= 1200. Only a gap of over 500 ms since the last attempt
        // lets it through.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 通过判断间隔时间进行比较
     */
    protected boolean checkDoubleClick(Intent intent) {
        String tag;
        //没有Component时用action进行判断
        ComponentName component = intent.getComponent();
        if (component != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            //既没有Component也没有Action的情况，默认不是跳转相同activity
            return true;
        }
        //这里判断了两次进入的Activity的一致性和间隔时间
        boolean isDouble = tag.equals(mActivityJumpTag) && mClickTime >= (SystemClock.uptimeMillis() - 500);
        mActivityJumpTag = tag;
        mClickTime = SystemClock.uptimeMillis();
        return !isDouble;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (UiUtils.isTranslucentOrFloating(this)) {
                UiUtils.fixOrientation(this);
            }
        }
        super.onCreate(savedInstanceState);
        XApplication.mWxApi.handleIntent(getIntent(), this);

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (UiUtils.isTranslucentOrFloating(this)) {
                return;
            }
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Log.v("req", baseReq.getType() + "");
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (type) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //用户换取access_token的code，仅在ErrCode为0时有效
                        String code = ((SendAuth.Resp) baseResp).code;
                        Log.i(TAG, "code:------>" + code);
                        XApplication.WxCode=code;
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        TToast.show(this, "微信分享成功");
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                // A type that is neither login nor share shows a toast with empty text.
                TToast.show(this, type == RETURN_MSG_TYPE_LOGIN ? "取消了微信登录" : type == RETURN_MSG_TYPE_SHARE ? "取消了微信分享" : "");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                // A denial shows two toasts in a row: the denial notice, then the same cancel text
                // used for ERR_USER_CANCEL.
                TToast.show(this, "拒绝授权微信登录");
                TToast.show(this, type == RETURN_MSG_TYPE_LOGIN ? "取消了微信登录" : type == RETURN_MSG_TYPE_SHARE ? "取消了微信分享" : "");
                break;
            default:
                break;
        }
        // Every answer, login or share, success or not, closes this screen.
        finish();
    }
}
