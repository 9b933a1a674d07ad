/*
 * Application subclass that keeps process-wide state in statics: the instance, screen size,
 * hardware info, the UMeng OAID and the WeChat API. onCreate sets the instance, then measures the
 * display, initialises UMeng and the device identifier library, and requests the OAID
 * asynchronously. initWx, initYJ and initTopOn are static and read instance, so they can only run
 * after onCreate. initWx and initTopOn also read Key values, so initSetKey must come first.
 */
package com.wd.topon;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.wd.topon.models.HardwareInfo;
import com.wd.topon.utils.SystemMsgUtil;
import com.wd.topon.utils.Utils;

public class BaseApp extends Application {

    public MutableLiveData<Boolean> isCheckUser = new MutableLiveData<>();

    private static BaseApp instance;


    public static BaseApp getInstance() {
        return instance;
    }

    public static IWXAPI mWxApi;

    public static void initWx() {
        mWxApi = WXAPIFactory.createWXAPI(instance, Key.WX_APPID, false);
        // 将该app注册到微信
        mWxApi.registerApp(Key.WX_APPID);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because the UMConfigure calls below and every static init
        // method use it.
        instance = this;

        initDisplay();
        UMConfigure.init(instance, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        hardwareInfo = new HardwareInfo();

        DeviceIdentifier.register(this);


        // The OAID arrives in a callback, so um_oaid stays null until it fires. initYJ copies
        // whatever value is there at the time it runs.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oid) {
                um_oaid = oid;
            }
        });
    }

    public static HardwareInfo hardwareInfo;


    public static void initYJ() {

        // Relies on hardwareInfo having been created in onCreate. A call before that fails on the
        // null field.
        hardwareInfo.setHardware(Build.HARDWARE);
        hardwareInfo.setCpuabi(Build.CPU_ABI);
        hardwareInfo.setHost(Build.HOST);
        hardwareInfo.setDisplay(Build.DISPLAY);
        hardwareInfo.setVersion(Build.VERSION.RELEASE);
        hardwareInfo.setIncremental(Build.VERSION.INCREMENTAL);
        hardwareInfo.setTime(Utils.ymdhmsTime(Build.TIME));
        hardwareInfo.setRam(SDCardUtils.getRAMInfo(instance));
        hardwareInfo.setNeicun(SDCardUtils.getStorageInfo(instance, 0));
        hardwareInfo.setSdcatrd(SDCardUtils.getStorageInfo(instance, 1));
        hardwareInfo.setPhone_model(SystemMsgUtil.getSystemModel());
        hardwareInfo.setPhone_firm(SystemMsgUtil.getDeviceBrand());
        hardwareInfo.setKaiji_time(Utils.ymdhmsTime(SystemMsgUtil.kaijiTime()));
        // Uses the sizes from initDisplay, e.g. 1080 and 2340 give "1080*2340".
        hardwareInfo.setFenbianlv(mScreenWidth + "*" + mScreenHeight);

        hardwareInfo.setFingerprint(Build.FINGERPRINT);
        hardwareInfo.setPseudoid(DeviceIdentifier.getPseudoID());
        hardwareInfo.setGuid(DeviceIdentifier.getGUID(instance));
        hardwareInfo.setOaid(DeviceIdentifier.getOAID(instance));
        hardwareInfo.setOaid_um(um_oaid);

        hardwareInfo.setInstalled_time(SystemMsgUtil.installedTime());
        hardwareInfo.setAndroid_id(SystemMsgUtil.getAndroidId(instance));
        // Picks the first non-empty source in this order: the UMeng UMID, the UMeng OAID, then the
        // library OAID. The chosen value is MD5-hashed. Example: an empty UMID and a non-empty
        // um_oaid give the MD5 of um_oaid. If all three are empty, wid is "".
        String wid = !TextUtils.isEmpty(UMConfigure.getUMIDString(instance)) ? Utils.stringToMD5(UMConfigure.getUMIDString(instance)) :
                !TextUtils.isEmpty(um_oaid) ? Utils.stringToMD5(um_oaid) :
                        !TextUtils.isEmpty(DeviceIdentifier.getOAID(instance)) ? Utils.stringToMD5(DeviceIdentifier.getOAID(instance)) : "";
        hardwareInfo.setWid(wid);

        Log.v("json", hardwareInfo.getMapParams());
    }

    public static String um_oaid;


    /**
     * Copies the app-specific settings into Key's static fields, which initWx and initTopOn then
     * read.
     */
    protected static void initSetKey(String NUM, String HttpUrl, String WX_APPID
            , String APP_ID, String APPKEY, String AD_JL, String AD_CP, String AD_SPLASH, String AD_BANNER) {
        Key.NUM = NUM;
        Key.HttpUrl = HttpUrl;
        Key.WX_APPID = WX_APPID;
        Key.APP_ID = APP_ID;
        Key.APPKEY = APPKEY;
        Key.AD_JL = AD_JL;
        Key.AD_CP = AD_CP;
        Key.AD_SPLASH = AD_SPLASH;
        Key.AD_BANNER = AD_BANNER;
    }


    public static int mScreenWidth;
    public static int mScreenHeight;
    /**
     * Written by AdUtils.initTD, which sets type 1 and an empty message each time a non-102
     * request starts.
     */
    public static int mRdidType;
    public static String mRdidMsg = "";

    private void initDisplay() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }


    protected static void initTopOn() {

        //非主进程时设置WebView的数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and above, a process whose name differs from the package name is not
            // the main process. It gets its own WebView data directory suffix, because WebView
            // does not allow two processes to share one directory.
            String processName = getProcessName();
            String packageName = instance.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        //关闭网络日志
        ATSDK.setNetworkLogDebug(false);
        Log.i("初始化", "TopOn SDK version: " + ATSDK.getSDKVersionName());
        //初始化SDK
        ATSDK.init(instance.getApplicationContext(), Key.APP_ID, Key.APPKEY);

        // 获取当前测试设备信息
        ATSDK.testModeDeviceInfo(instance, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String result) {
                Log.i("初始化", "deviceInfo: " + result);
            }
        });
    }


}
