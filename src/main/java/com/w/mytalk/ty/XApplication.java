/*
 * Application entry point. It records itself in the static instance, hands string resources such
 * as the server base URL, WeChat id and ad ids to initSetKey, and then runs initSdk. initSdk sets
 * up toasts, OkGo, WeChat, OpenInstall and TopOn in that order. The static userinfo() helper reads
 * the locally saved user through ListDataSave.
 */
package com.w.mytalk.ty;

import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.w.mytalk.R;
import com.wd.topon.BaseApp;
import com.wd.topon.http.HttpLoggingInterceptor;
import com.wd.topon.models.UserBean;
import com.wd.topon.utils.ListDataSave;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class XApplication extends BaseApp {
    private static XApplication instance;
    /**
     * App-wide strings that start empty and are not assigned anywhere in this class.
     */
    public static String WxCode = "",QQ_NUMBER = "",QQ_KEY = "",QQ_KEY1 = "",QQ_KEY2 = "",GG_NOTICE = "", GUANWANG = "";
    /**
     * Starts true for each new process.
     */
    public static boolean isFirst =true; //是否第一次进入APP

    public XApplication() {
    }

    public static XApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initSdk, because initSdk and its helpers all use the static instance.
        // getInstance() returns null until this line has run.
        instance = this;
        initSetKey(getString(R.string.NUM), instance.getString(R.string.HttpUrl), instance.getString(R.string.WX_APPID)
                , instance.getString(R.string.APP_ID), instance.getString(R.string.APPKEY),
                instance.getString(R.string.AD_JL), instance.getString(R.string.AD_CP),
                instance.getString(R.string.AD_SPLASH), instance.getString(R.string.AD_BANNER));
        // Order matters: toasts and OkGo are set up before initWx(), which may show toasts and
        // issue requests.
        initSdk();
    }

    /*
    初始化
     */
    public static void initSdk() {
        ToastUtils.init(instance);
        initOkGo();
        initWx();
        OpenInstall.init(instance);
        initTopOn();
    }

    /**
     * 初始化okhttp
     */
    private static void initOkGo() {
        // Level NONE keeps the logging interceptor from printing requests or responses. INFO only
        // sets the level of any output it would produce.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(level);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // Read, write and connect timeouts are each 10 seconds.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // Requests bypass OkGo's cache and, with a retry count of 0, fail on the first error with
        // no automatic retry.
        OkGo.getInstance().init(instance)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(0);
    }

    /**
     * @return userinfo 获取当前本地用户数据
     */
    protected static UserBean userinfo() {
        // Returns the stored user only when a record exists and both its openId and unionId are
        // non-empty. In every other case it returns null.
        ListDataSave dataSave = new ListDataSave(instance);
        //获取本地用户数据
        if (dataSave.getDataList() != null) {
            UserBean userBean = dataSave.getDataList();
            if (!TextUtils.isEmpty(userBean.getOpenId()) && !TextUtils.isEmpty(userBean.getUnionId())) {
                return userBean;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
