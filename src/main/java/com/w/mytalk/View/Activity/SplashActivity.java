/*
 * Runs the launch sequence. On the first launch the privacy dialog must be accepted, and
 * acceptance goes straight to the splash ad. Later launches first fetch the app config and copy
 * its fields into static XApplication fields. They then start a forced in-app update when the
 * server's version code is higher, or else go to the splash ad. The ad callback either shows the
 * ad or opens MainActivity and closes this screen.
 */
package com.w.mytalk.View.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.lzy.okgo.model.Response;
import com.w.mytalk.R;
import com.w.mytalk.ty.MyBaseActivity;
import com.w.mytalk.ty.XApplication;
import com.w.mytalk.ty.dialog.PrivacyRightsDialog;
import com.wd.topon.AdUtils;
import com.wd.topon.BackBean;
import com.wd.topon.ICallBack;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.bean.ResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.UpdataBean;
import com.wd.topon.utils.OkHttp3Connection;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

//闪屏页
public class SplashActivity extends MyBaseActivity implements PrivacyRightsDialog.ItemOnClickInterface {
    
    private ImageView iv_splash;
    FrameLayout mBannerContainer;
    /**
     * Kept as a field because onItemClick writes the first-start flag through it after initGO has
     * loaded it.
     */
    SharedPreferences preferences;
    private PrivacyRightsDialog prDialog;
    private TextView tv_tips;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        
        //广告容器
        mBannerContainer = this.findViewById(R.id.splash_ad_container);
        iv_splash = this.findViewById(R.id.iv_splash);
        tv_tips = this.findViewById(R.id.tv_tips);
        
        prDialog = new PrivacyRightsDialog(this);
        prDialog.setItemOnClickInterface(this);
        
        initGO();
        
    }
    
    /***
     * 首次启动加载gg
     */
    private void initGO() {
        //隐私政策
        preferences = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        //第一次启动
        if (preferences.getBoolean("FIRST_START", true)) {
            // Nothing else runs until the dialog is accepted: no config request and no ad.
            prDialog.show();
        } else {
            //不是第一次启动
            initNext();
        }
        
        
    }
    
    //同意隐私政策
    @Override
    public void onItemClick() {
        // The flag is written before the ad so that later launches skip the dialog. This first
        // launch also skips initNext, so no config fetch or version check happens until the next
        // start.
        preferences.edit().putBoolean("FIRST_START", false).apply();
        //初始化广告
        initGG();
    }
    
    private void initNext() {
        
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getAppConfig", SplashActivity.this,
                           new HashMap<>(), new JsonCallback<ResponseBean<UpdataBean>>() {
                               public void onSuccess(Response<ResponseBean<UpdataBean>> response) {
                                   if (response.body().code == 1) {
                                       // These static fields are set only on this path, so on a
                                       // first launch or after an error they keep whatever they
                                       // held.
                                       XApplication.QQ_NUMBER = response.body().data.getQq();
                                       XApplication.GG_NOTICE = response.body().data.getHome_game_notice();
                                       XApplication.QQ_KEY = response.body().data.getQq_key();
                                       XApplication.QQ_KEY1 = response.body().data.getQq_key1();
                                       XApplication.QQ_KEY2 = response.body().data.getQq_key2();
                                       XApplication.GUANWANG = response.body().data.getGw_website();
                                       // For example, server code 12 against installed versionCode
                                       // 11 starts the update, while 11 against 11 goes to the ad.
                                       // Because getVersion() returns 0 on failure, any positive
                                       // server code then counts as newer.
                                       if (response.body().data.getCode() > getVersion()) {
                                           //可以升级
                                           initUpdata(response.body().data);
                                       } else {
                                           //初始化广告
                                           initGG();
                                       }
                                       
                                   } else {
                                       // With a code other than 1 the flow stops here: the message
                                       // is shown, and neither the ad nor MainActivity is reached.
                                       tv_tips.setVisibility(View.VISIBLE);
                                       tv_tips.setText(response.body().info);
                                       TToastNew.show(SplashActivity.this, response.body().info);
                                   }
                               }

                               @Override
                               public void onError(Response<ResponseBean<UpdataBean>> response) {
                                   super.onError(response);
                                   // No config (no network): the game starts without it, as on a first start.
                                   initGG();
                               }
                           });
        
    }
    
    /**
     * Sets up the update library with an OkHttp-based downloader (30-second connect, read and
     * write timeouts, retry on connection failure). It then passes the server's APK link, version
     * code, name and notes to checkUpdate. This method calls neither initGG nor initMainActivity.
     */
    private void initUpdata(UpdataBean data) {
        
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS)
               .writeTimeout(30000L, TimeUnit.MILLISECONDS)
               .retryOnConnectionFailure(true);
               
        //region 通用配置
        // 构建Config
        UpdateConfig config = new UpdateConfig()
                .setDebug(true)     // 是否是Debug模式，Debug模式会打印一些log
                .setDataSourceType(10) // 获取数据源的方式
                .setShowNotification(true)
                .setNotificationIconRes(R.mipmap.icon)
                .setUiThemeType(303)  // 样式
                .setAutoDownloadBackground(false) //是否开启静默下载
                .setCustomActivityClass(SplashActivity.class)
                .setNeedFileMD5Check(false)         // 下载完成后是否进行MD5校验
                .setCustomDownloadConnectionCreator(new OkHttp3Connection.Creator(builder)); // 设置下载时候的Http框架
                
        // 初始化库
        AppUpdateUtils.init(XApplication.getInstance(), config);
        //endregion
        
        
        //region 检查更新
        DownloadInfo downloadInfo = new DownloadInfo()
                .setApkUrl(data.getHref())
                .setFileSize(10000L)
                .setProdVersionCode(data.getCode())
                .setProdVersionName(data.getVersion())
                .setForceUpdateFlag(1)
                .setUpdateLog(data.getVersion_text());
                
        // 检查更新
        AppUpdateUtils.getInstance().checkUpdate(downloadInfo);
        
        //endregion
    }
    
    
    /**
     * Returns the installed versionCode to compare with the server's code, or 0 if the package
     * lookup throws.
     */
    public int getVersion() {
        PackageInfo pi = null;
        try {
            PackageManager pm = this.getPackageManager();
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    private void initGG() {
        AdUtils.getInstance(this).setSplash(new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean backBean) {
                // The callback may arrive after the activity has begun finishing, and this check
                // keeps it from touching the container or starting MainActivity from a closing
                // screen.
                if (!isFinishing()) {
                    // Status 0 shows the ad and does not navigate in this call. Any other status
                    // clears the container and moves on to MainActivity.
                    if (backBean.getStatus() == 0) {
                        mBannerContainer.removeAllViews();
                        if (backBean.getSplashAd() != null) {
                            backBean.getSplashAd().showAd(mBannerContainer);
                        }
                    } else {
                        mBannerContainer.removeAllViews();
                        initMainActivity();
                    }
                }
                
            }
        }, mBannerContainer);
        
        
    }
    
    private void initMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() takes the splash off the back stack, so Back from MainActivity does not come
        // back here.
        finish();
    }
}
