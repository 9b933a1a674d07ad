/*
 * Shows the home screen, wires its buttons to other screens and starts the event-reporting
 * library. It also shows notice dialogs from the server config and, on every resume, drives the
 * music service and finishes a pending login. That login is a chain of requests: WxCode is swapped
 * for account ids, then the server is asked whether a phone is bound. An account whose
 * getIs_phone() is 0 is first registered through updateName and initTel, using a code read from
 * OpenInstall install data. Each successful branch stores a UserBean through ListDataSave and then
 * calls initLoginData("main").
 */
package com.w.mytalk.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.lzy.okgo.model.Response;
import com.w.mytalk.R;
import com.w.mytalk.Util.Services.MusicService;
import com.w.mytalk.Util.ValueUtil;
import com.w.mytalk.ty.MineActivityNew;
import com.w.mytalk.ty.MoreActivity;
import com.w.mytalk.ty.MyBaseActivity;
import com.w.mytalk.ty.TxActivity;
import com.w.mytalk.ty.XApplication;
import com.w.mytalk.ty.YqmActivity;
import com.w.mytalk.ty.dialog.FangchenmiDialog;
import com.w.mytalk.ty.dialog.WxTelDialog;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.bean.BaseResponseBean;
import com.wd.topon.http.bean.ResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.PhoneLoginBean;
import com.wd.topon.models.UpdataBean;
import com.wd.topon.models.UserBean;
import com.wd.topon.models.WxLoginBean;
import com.wd.topon.utils.ListDataSave;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * goLogin, initViewMain, initLoginData, sHA1 and the _activity used in callbacks are inherited,
 * not declared here.
 */
public class Main extends MyBaseActivity {
    //用户布局
    CircleImageView authorAvatar;
    ImageView iv_meirihongbao;
    ImageView iv_xinrenhongbao;
    ImageView iv_shipinhongbao;
    //banner广告
    FrameLayout mBannerContainer;
    TextView tv_time, tvNickname, tvJb;
    ProgressBar progressBar;//进度条
    TextView tv_bfb;
    TextView tvTab;
    TextView tv_tuanduirtenshu;
    TextView tvTx;
    WxTelDialog wxTelDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAdView, because findViewById returns null without it
        // and the setOnClickListener calls would then throw.
        setContentView(R.layout.ac_main);
        
        //初始化广告
        initAdView();
        
        //初始化抖音推广
        initDyTg();
    }
    
    private void initDyTg() {
        // Sets up the event-reporting library that GameReportHelper uses later in initTel. IMEI
        // collection and logging are off, and automatic tracking is on.
        InitConfig config = new InitConfig("YOUR_APP_ID", "yunkejisuban");
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setEnablePlay(true);

        config.setLogEnable(false);

        //开启加密与压缩
        AppLog.setEncryptAndCompress(true);
        AppLog.init(this, config, this);
    }
    
    
    /***
     * 初始化广告
     */
    private void initAdView() {
        //用户头像
        authorAvatar = findViewById(R.id.author_avatar);
        //日常福利
        iv_meirihongbao = findViewById(R.id.iv_meirihongbao);
        //新人红包
        iv_xinrenhongbao = findViewById(R.id.iv_xinrenhongbao);
        //短视频红包...
        iv_shipinhongbao = findViewById(R.id.iv_shipinhongbao);
        //banner广告
        mBannerContainer = findViewById(R.id.bannerContainer);
        //时间戳
        tv_time = findViewById(R.id.tv_time);
        //用户
        tvNickname = findViewById(R.id.tv_nickname);
        //金币
        tvJb = findViewById(R.id.tv_jb);
        //进度条
        progressBar = findViewById(R.id.progressBar);
        //百分比
        tv_bfb = findViewById(R.id.tv_bfb);
        //提示
        tvTab = findViewById(R.id.tv_tab);
        //团队人数
        tv_tuanduirtenshu = findViewById(R.id.tv_tuanduirtenshu);

        // Avatar and nickname taps go through initMineClick, which does its own goLogin check.
        authorAvatar.setOnClickListener(view -> {
            initMineClick();
        });
        tvNickname.setOnClickListener(view -> {
            initMineClick();
        });
        //签到
        findViewById(R.id.qiandao).setOnClickListener(view -> {
            // Each of these buttons opens its screen only when goLogin() returns true.
            if (goLogin()) {
                Intent intent = new Intent(Main.this, MoreActivity.class);
                startActivity(intent);
            }
        });
        //邀请码
        findViewById(R.id.yaoqing).setOnClickListener(view -> {
            if (goLogin()) {
                Intent intent = new Intent(Main.this, YqmActivity.class);
                startActivity(intent);
            }
        });
        //提现
        tvTx = findViewById(R.id.tv_tixian);
        tvTx.setOnClickListener(view -> {
            if (goLogin()) {
                Intent intent = new Intent(Main.this, TxActivity.class);
                startActivity(intent);
            }
        });
        //我的
        findViewById(R.id.wode).setOnClickListener(view -> {
            if (goLogin()) {
                initMineClick();
            }
        });


        // initViewMain receives 0 here and 1 from onResume, and every view it gets must already be
        // found above.
        initViewMain(tvTx, tvJb, tvTab, tvNickname, authorAvatar, tv_bfb, 0, iv_meirihongbao, iv_xinrenhongbao, iv_shipinhongbao, tv_time, mBannerContainer);
        
        Log.v("sha1", sHA1(this));
        findViewById(R.id.btPrimary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goLogin()) {
                    Intent authIntent = new Intent(Main.this, MainActivity.class);
                    startActivity(authIntent);
                }
            }
        });
        wxTelDialog = new WxTelDialog(this);
        initGG();
    }
    
    /**
     * Fetches the app config and shows a non-empty home notice in a FangchenmiDialog, or a toast
     * with the server's info when the code is not 1. initPd runs after both success and error, so
     * the fixed R.string.fangchenmi dialog also opens, on top of any notice dialog.
     */
    private void initGG() {
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getAppConfig", this,
                           new HashMap<>(), new JsonCallback<ResponseBean<UpdataBean>>() {
                public void onSuccess(Response<ResponseBean<UpdataBean>> response) {
                    if (response.body().code == 1) {
    
                        if (!TextUtils.isEmpty(response.body().data.getHome_game_notice())) {
                            FangchenmiDialog fangchenmiDialog = new FangchenmiDialog(_activity);
                            fangchenmiDialog.show();
                            fangchenmiDialog.setData(response.body().data.getHome_game_notice());
                        }
    
                    } else {
                        TToastNew.show(_activity, response.body().info);
                    }
                    initPd();
                }
    
                @Override
                public void onError(Response<ResponseBean<UpdataBean>> response) {
                    super.onError(response);
                    initPd();
                }
            });
    }
    
    private void initPd() {
        FangchenmiDialog fangchenmiDialog = new FangchenmiDialog(_activity);
        fangchenmiDialog.show();
        fangchenmiDialog.setData(getString(R.string.fangchenmi));
    }
    
    /***
     * 点击我的 按钮
     */
    private void initMineClick() {
        // Shared by the avatar, nickname and wode clicks; MineActivityNew opens only when
        // goLogin() returns true.
        if (goLogin()) {
            Intent intent = new Intent(Main.this, MineActivityNew.class);
            startActivity(intent);
        }
    }
    
    protected void onResume() {
        super.onResume();
        // Sent on every return to this screen, so music follows the current ValueUtil.toPlayMusic.
        // True sends 0 (play, or resume after a pause) and false sends 2 (stop).
        Intent musicintent = new Intent(this, MusicService.class);
        musicintent.putExtra("key_toPlayMusic", ValueUtil.toPlayMusic ? 0 : 2);
        startService(musicintent);

        // Repeats the view fill on every resume, with 1 as the mode argument.
        initViewMain(tvTx, tvJb, tvTab, tvNickname, authorAvatar, tv_bfb, 1, iv_meirihongbao, iv_xinrenhongbao, iv_shipinhongbao, tv_time, mBannerContainer);
        // A non-empty static XApplication.WxCode starts the login on this resume. requestDataToken
        // empties it once the request ends, so later resumes do not post the same code again.
        if (!TextUtils.isEmpty(XApplication.WxCode)) {
            requestDataToken(XApplication.WxCode);
        }
    }
    
    private void requestDataToken(String WxCode) {
        // Repeats the caller's check so the method also holds when called directly.
        if (TextUtils.isEmpty(WxCode)) return;
        HashMap<String, String> values = new HashMap<>();
        values.put("code", WxCode);
        OkUtil.postRequest(Key.HttpUrl + "api/tj/wx_code", this,
                           values, new JsonCallback<ResponseBean<WxLoginBean>>() {
                public void onSuccess(Response<ResponseBean<WxLoginBean>> response) {
                    // Cleared before the result is read, so each code is tried once even when the
                    // server rejects it.
                    XApplication.WxCode = "";
                    if (response.body().code == 1) {
                        // With code 1, the open and union ids in the returned WxLoginBean feed the
                        // phone lookup.
                        initCxPhone(response.body().data);
                    } else {
                        TToastNew.show(_activity, response.body().info);
                    }
                }
    
                @Override
                public void onError(Response<ResponseBean<WxLoginBean>> response) {
                    super.onError(response);
                    XApplication.WxCode = "";
                }
            });
    }
    
    /**
     * Asks the server, by openId and union_id, whether a phone is bound. A getIs_phone() of 0
     * leads to registration through updateName. Any other value stores the profile from wxdata and
     * logs in at once.
     */
    private void initCxPhone(WxLoginBean wxdata) {
        HashMap<String, String> values = new HashMap<>();
        values.put("openId", wxdata.getOpen_id());
        values.put("union_id", wxdata.getUnion_id());
        OkUtil.postRequest(Key.HttpUrl + "api/tj/search_phone", this,
                           values, new JsonCallback<ResponseBean<PhoneLoginBean>>() {
                public void onSuccess(Response<ResponseBean<PhoneLoginBean>> response) {
                    if (response.body().code == 1) {
    
                        if (response.body().data.getIs_phone() == 0) {
                            updateName(wxdata.getOpen_id(), wxdata.getAvatar(), wxdata.getName(), wxdata.getUnion_id());
                        } else {
                            // Stores the same four UserBean fields as initTel, so both branches
                            // leave the same saved user before initLoginData("main").
                            ListDataSave dataSave = new ListDataSave(Main.this);
                            UserBean userBean = new UserBean();
                            userBean.setOpenId(wxdata.getOpen_id());
                            userBean.setName(wxdata.getName());
                            userBean.setAvatar(wxdata.getAvatar());
                            userBean.setUnion_id(wxdata.getUnion_id());
                            dataSave.setDataList(userBean);
                            initLoginData("main");
                        }
                    } else {
                        TToastNew.show(Main.this, response.body().info);
                    }
    
                }
            });
    }
    
    
    
    /**
     * Reads OpenInstall install data and passes its "code" value on to initTel. If getData() is
     * not a JSON object or has no "code" key, the JSONException branch passes an empty code, so
     * registration still goes ahead.
     */
    private void updateName(String openId, String avatar, String name, String union_id) {
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                try {
                    Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
                    appData.getChannel();
                    //绑定数据的使用
                    String bindData = appData.getData();
                    Log.d("bindData", "getInstall : bindData = " + bindData);
                    JSONObject jsonObject = new JSONObject(bindData);
                    String code = jsonObject.getString("code");
                    initTel(union_id, openId, avatar, name, code);
    
                } catch (JSONException e) {
                    e.printStackTrace();
                    initTel(union_id, openId, avatar, name, "");
                }
            }
        });
    }
    
    /**
     * Registers the account with an empty phonenumber and the install code. For example, install
     * data {"code":"A1"} posts code "A1", while unparsable data posts "". On code 1 it saves the
     * UserBean, runs initLoginData("main") and reports a register event through GameReportHelper.
     */
    private void initTel(String union_id, String openId, String avatar, String name, String code) {
        HashMap<String, String> values = new HashMap<>();
        values.put("openId", openId);
        values.put("union_id", union_id);
        values.put("phonenumber", "");
        values.put("name", name);
        values.put("avatar", avatar);
        values.put("code", code);
        OkUtil.postRequest(Key.HttpUrl + "api/tj/updateName", Main.this, values, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().code == 1) {
                    ListDataSave dataSave = new ListDataSave(Main.this);
                    UserBean userBean = new UserBean();
                    userBean.setOpenId(openId);
                    userBean.setUnion_id(union_id);
                    userBean.setName(name);
                    userBean.setAvatar(avatar);
                    dataSave.setDataList(userBean);
                    initLoginData("main");
                    //注册成功
                    GameReportHelper.onEventRegister("wechat", true);
                } else {
                    TToastNew.show(Main.this, response.body().info);
                }
            }
        });
    }
    
    
}
