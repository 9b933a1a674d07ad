// Stand-in for the WeChat OpenSDK's WXAPIFactory: its IWXAPI answers sign-in as the WeChat app would, with a per-install identity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;

/**
 * Answers a sign-in itself by starting the app's own wxapi.WXEntryActivity with a granted result,
 * where the OpenSDK's IWXAPI hands requests to the installed WeChat app.
 */
public class WXAPIFactory {
    /** Extras of the answer WeChat hands to the app's wxapi.WXEntryActivity. */
    public static final String EXTRA_TYPE = "wechat_standin_type";
    public static final String EXTRA_ERR_CODE = "wechat_standin_err_code";
    public static final String EXTRA_CODE = "wechat_standin_code";
    public static final String EXTRA_STATE = "wechat_standin_state";

    /**
     * checkSignature is ignored here.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    private static class StandInApi implements IWXAPI {
        private static final SecureRandom RANDOM = new SecureRandom();
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            Log.i("WXAPI", "registerApp: " + appId);
            return true;
        }

        /** A sign-in is granted at once: code = installId_nonce, the install id kept for this install. */
        @Override
        public boolean sendReq(BaseReq req) {
            // Any request other than a sign-in gets false here, where the OpenSDK sends it on to
            // WeChat.
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
            String installId = prefs.getString("install_id", null);
            if (installId == null) {
                installId = randomHex();
                prefs.edit().putString("install_id", installId).apply();
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, SendAuth.TYPE);
            intent.putExtra(EXTRA_ERR_CODE, 0);
            intent.putExtra(EXTRA_CODE, installId + "_" + randomHex());
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            Log.i("WXAPI", "sendReq: sign-in for " + appId + " granted");
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE
                    || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }

        private static String randomHex() {
            byte[] bytes = new byte[8];
            RANDOM.nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
    }
}
