package com.wd.topon.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wd.topon.BaseApp;
import com.wd.topon.TToastNew;
import com.wd.topon.models.UserBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /** Set so that the very first click is always accepted. */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME - 1;

    /**
     * @return true when a user with openId and unionId is stored (ads that read the unionId need one)
     */
    public static boolean isZc(Context context) {
        UserBean userBean = new ListDataSave(context).getDataList();
        return userBean != null && !TextUtils.isEmpty(userBean.getOpenId())
                && !TextUtils.isEmpty(userBean.getUnionId());
    }

    /**
     * @return true when the last accepted click was more than 1 s ago; that click is then this one
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * @return the MD5 of the UTF-8 text, as 32 lowercase hex digits
     */
    public static String stringToMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return v1 / v2 rounded half up to scale decimals
     */
    public static double div(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A coin count for display: below 10000 as it is, else in units of 10000 with two decimals and
     * "万" (57760 shows as 5.78万).
     */
    public static String numWw(String num) {
        BigDecimal value = new BigDecimal(num);
        if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
            return num;
        }
        return value.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP).toPlainString() + "万";
    }

    /**
     * @return the time as yyyy-MM-dd HH:mm:ss
     */
    public static String ymdhmsTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Asks WeChat for sign-in; its answer arrives in wxapi.WXEntryActivity.
     */
    public static void wxLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        BaseApp.mWxApi.sendReq(req);
    }

    /**
     * Opens the QQ app's join-group page for the group's key.
     *
     * @return false when no QQ app can open it
     */
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            TToastNew.show(context, "未安装手机QQ或安装的版本不支持");
            return false;
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void numCopy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Saves the bitmap as name.png in the app's Pictures folder and tells the user where.
     */
    public static void viewSaveToImage(Bitmap bitmap, Context context, String name) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            TToastNew.show(context, "图片已保存至" + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            TToastNew.show(context, "图片保存失败");
        }
    }
}
