/*
 * Runs the signed-in home screen: it wires the reward buttons, shows the user header and balance,
 * and sends the login, coin-order, withdrawal, binding and real-name POST requests. Subclasses
 * pass their views to initViewMain, which stores them in fields, attaches the three reward
 * listeners and then calls either initLoginData("main") or initWdl. The reward and refresh
 * callbacks later write into those fields, so initViewMain has to run before any of them. A reward
 * goes from initSpClick through a LingQuDialog, either straight to initJinbi or through a rewarded
 * ad in initClick. The shared ecpm value carries the coin amount to initJinbi, and isCountdownOver
 * gates the video button between countdowns. The stored user is read fresh from ListDataSave on
 * every check, and initLoginData writes the server's answer back into it.
 */
package com.w.mytalk.ty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.w.mytalk.R;
import com.w.mytalk.ty.dialog.LingQuDialog;
import com.w.mytalk.ty.dialog.LoginDialog;
import com.w.mytalk.ty.dialog.QiandaoSuccessDialog;
import com.w.mytalk.ty.dialog.ShowShiMingDialog;
import com.w.mytalk.ty.dialog.TxSuccessDialog;
import com.wd.topon.AdUtils;
import com.wd.topon.BackBean;
import com.wd.topon.ICallBack;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.bean.BaseResponseBean;
import com.wd.topon.http.bean.ResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.BaseBeanJinbi;
import com.wd.topon.models.BaseBeanLogin;
import com.wd.topon.models.CloseBean;
import com.wd.topon.models.TimeBean;
import com.wd.topon.models.UserBean;
import com.wd.topon.models.YeBean;
import com.wd.topon.models.YqmbdBean;
import com.wd.topon.utils.AppSigning;
import com.wd.topon.utils.DoubleUtil;
import com.wd.topon.utils.ListDataSave;
import com.wd.topon.utils.LogUtil;
import com.wd.topon.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyBaseActivity extends BaseActivity {
    /**
     * These view fields stay null until initViewMain assigns them, and the ad, coin and login
     * callbacks below draw into them.
     */
    ViewGroup mBannerContainer;
    ImageView iv_meirihongbao;
    ImageView iv_xinrenhongbao;
    ImageView iv_shipinhongbao;
    CircleImageView authorAvatar;
    TextView tvNickname;
    TextView tvTab;
    TextView tvTx;
    TextView tv_time;
    TextView tv_bfb;
    /**
     * initViewMain sets this, and initYue replaces it with whichever view it is given, so the coin
     * dialog's later balance refresh targets the view most recently passed to initYue.
     */
    TextView tvJb;
    /**
     * The coin amount that initJinbi sends as "coin" and also puts into the sign. It is set by the
     * new-user branch of initSpClick or by ad status 7 in initClick, and reset to "" after every
     * orderAdd answer, whether it succeeds or fails.
     */
    private String ecpm = "";
    private String TAG = "login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on debug logging and leaves class names out of log lines for every screen built on
        // this base.
        LogUtil.setDebugOn(true);
        LogUtil.setIsShowClassName(false);
    }

    @Override
    public void onBack(View view) {
        // The back action only finishes this activity.
        finish();
    }

    /**
     * 获取推广邀请人列表
     *
     * @param llYqlb 推广邀请人父布局
     */
    public void initYqrList(LinearLayout llYqlb) {
        // Requires a stored login, because userinfo() returns null when openId or unionId is empty
        // and getUnionId would then be called on null.
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("unionId", userinfo().getUnionId());
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getMyInitList", this, httpParams, new JsonCallback<ResponseBean<List<YqmbdBean>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<YqmbdBean>>> response) {
                if (response.body().code == 1) {
                    // The old rows are cleared before rebuilding, so calling this again replaces
                    // the list instead of appending a second copy.
                    llYqlb.removeAllViews();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        View inflate = LayoutInflater.from(MyBaseActivity.this).inflate(R.layout.nav_item_mine, null);
                        TextView tvPrice = inflate.findViewById(R.id.tv_price);
                        TextView tvTel = inflate.findViewById(R.id.tv_tel);
                        TextView tvNickname = inflate.findViewById(R.id.tv_nickname);
                        TextView tvTuanduiRenshu = inflate.findViewById(R.id.tv_tuanduirtenshu);
                        CircleImageView ivAvatar = inflate.findViewById(R.id.author_avatar);
                        tvPrice.setText(response.body().data.get(i).getBalance() + "");
                        tvTel.setText("ID:" + response.body().data.get(i).getId());
                        tvNickname.setText("昵称:" + response.body().data.get(i).getTap_name());
                        Glide.with(MyBaseActivity.this).load(response.body().data.get(i).getAvatar()).error(R.mipmap.zhanweitouxiang).into(ivAvatar);
                        tvTuanduiRenshu.setText("团队人数:" + response.body().data.get(i).getTeamnumber());
                        // The loop index is copied into an effectively final local so the click
                        // listener created in this iteration can capture it.
                        int finalI = i;
                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(_activity, TjjlActivity.class);
                                // The tapped row's id is passed to TjjlActivity as a string extra
                                // named son_id.
                                intent.putExtra("son_id",response.body().data.get(finalI).getId()+"");
                                startActivity(intent);
                            }
                        });
                        llYqlb.addView(inflate);
                    }
                } else {
                    TToastNew.show(_activity, response.body().info);
                }
            }
        });
    }

    /**
     * Selects the ad flow in initClick: 1 is the video packet, 2 the daily packet, and 0 makes the
     * ad callbacks for statuses 4 and 7 return without acting.
     */
    int video_type = 0;

    protected void initViewMain(TextView tvTx, TextView tvJb, TextView tvTab, TextView tvNickname, CircleImageView authorAvatar, TextView tv_bfb, int item, ImageView iv_meirihongbao, ImageView iv_xinrenhongbao, ImageView iv_shipinhongbao, TextView tv_time, ViewGroup mBannerContainer) {
        this.tv_bfb = tv_bfb;
        this.tvJb = tvJb;
        this.authorAvatar = authorAvatar;
        this.tvNickname = tvNickname;
        this.tvTab = tvTab;
        this.tvTx = tvTx;
        this.iv_meirihongbao = iv_meirihongbao;
        this.iv_xinrenhongbao = iv_xinrenhongbao;
        this.iv_shipinhongbao = iv_shipinhongbao;
        this.mBannerContainer = mBannerContainer;
        this.tv_time = tv_time;
        // The video packet acts only when the user is logged in (goLogin opens the login dialog
        // otherwise) and no countdown from setTime is running.
        iv_shipinhongbao.setOnClickListener(v -> {
            if (goLogin()) {
                if (isCountdownOver) {
                    initSpClick(1);
                }
            }
        });
        this.iv_meirihongbao.setOnClickListener(v -> {
            if (goLogin()) {
                initSpClick(2);
            }
        });
        this.iv_xinrenhongbao.setOnClickListener(v -> {
            if (goLogin()) {
                initSpClick(3);
            }
        });
        // Logs the signing certificate hashes, one from the local sHA1 method and two from
        // AppSigning.
        Log.v("sha1",sHA1(this));
        Log.v("sha1", AppSigning.getSha1(this));
        Log.v("sha256", AppSigning.getSHA256(this));
        // A stored user with both openId and unionId gets a server login refresh of the header;
        // without one the header is put into its signed-out state.
        if (isLogin()) {
            //登录
            initLoginData("main");
        } else {
            //未登录
            initWdl();
        }
    }

    /**
     * id 1 is the video packet, 2 the daily packet and 3 the new-user packet. Only 1 and 2 go
     * through a rewarded ad; 3 sets a fixed ecpm and orders coins directly once the dialog item is
     * clicked.
     */
    private void initSpClick(int id) {
        if (Utils.isFastClick()) {
            LingQuDialog lingQuDialog = new LingQuDialog(_activity);
            lingQuDialog.setItemOnClickInterface(new LingQuDialog.ItemOnClickInterface() {
                @Override
                public void onItemClick(int type) {
                    if (id == 3) {
                        //新人红包
                        ecpm = "37760";
                        // The new-user button is hidden as soon as the claim starts, before the
                        // order result arrives.
                        iv_xinrenhongbao.setVisibility(View.INVISIBLE);
                        initJinbi();
                    } else {
                        //每日红包/视频红包
                        video_type = id;
                        initClick();
                    }
                }
            });
            lingQuDialog.show();
            // The dialog is filled with the packet id after show() has been called.
            lingQuDialog.setData(id);
        } else {
            TToastNew.show(_activity, "禁止连续点击");
        }
    }

    /**
     * 初始未登录
     */
    private void initWdl() {
        // Hides the level tag, withdrawal, progress and coin views, and shows the signed-out name
        // with the placeholder avatar.
        tvTab.setVisibility(View.GONE);
        tvTx.setVisibility(View.GONE);
        tvNickname.setText("未登录");
        Glide.with(this).load("").error(R.mipmap.zhanweitouxiang).into(authorAvatar);
        tv_bfb.setVisibility(View.GONE);
        tvJb.setVisibility(View.GONE);
    }


    private void initClick() {
        Log.v("video_type1", video_type + "");
        // The daily button is hidden before the ad even loads, so a failed ad still leaves it
        // hidden until initLoginData reads meiri again.
        if (video_type == 2) {
            iv_meirihongbao.setVisibility(View.INVISIBLE);
        }
        Log.v("video_type2", video_type + "");
        // Ad status 3 means no ad: it shows a toast and still starts the countdown. Status 4
        // orders the coins, restarting the countdown for the video packet. Status 7 records ecpm.
        // initJinbi sends whatever ecpm holds when status 4 arrives, so the status 7 value is used
        // only if it came first.
        AdUtils.getInstance(_activity).setCsjjhId(2, new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean s) {
                if (s.getStatus() == 3) {
                    TToastNew.show(_activity, "暂无广告可看/稍后重试");
                    initTime();
                } else if (s.getStatus() == 4) {
                    if (video_type == 0) {
                        return;
                    }
                    initJinbi();
                    if (video_type == 1) {
                        //视频红包
                        initTime();
                    }
                } else if (s.getStatus() == 7) {
                    if (video_type == 0) {
                        return;
                    }
                    if (video_type == 2) {
                        ecpm = "57760";
                    } else {
                        ecpm = s.getEcpm();
                    }
                    Log.v("金币",ecpm);
                }
            }
        });
    }

    private void initJinbi() {
        // The coin order sends the timestamp divided by a constant as "price", and that same text
        // goes into the sign.
        String time = System.currentTimeMillis() + "";
        Log.v("time1", time);
        // The first ten digits of a thirteen-digit millisecond timestamp are whole seconds, e.g.
        // "1234567890123" becomes "1234567890".
        String s = time.substring(0, 10);
        Log.v("time2", s);
        // The seconds value is divided by 266.543 at scale 20, and the double's string form is
        // used both in the sign and in the price field.
        double div = Utils.div(Double.parseDouble(s), 266.543,20);
        Log.v("time3", div + "");
        // The sign is the MD5 of unionId, Key.NUM, the fixed text, ecpm and the div text
        // concatenated. It must be built from the same ecpm and div values that go into coin and
        // price.
        String eCryp = Utils.stringToMD5((userinfo().getUnionId() + Key.NUM + "YOUR_SIGN_SECRET") + ecpm + div);
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("unionId", userinfo().getUnionId());
        httpParams.put("coin", ecpm);
        httpParams.put("sign", eCryp);
        httpParams.put("price", div + "");
        httpParams.put("black_box", "");
        OkUtil.postRequest(Key.HttpUrl + "api/tj/orderAdd", this, httpParams, new JsonCallback<ResponseBean<BaseBeanJinbi>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BaseBeanJinbi>> response) {
                if (response.body().code == 1) {
                    //领取金额
                    QiandaoSuccessDialog qiandaoSuccessDialogs = new QiandaoSuccessDialog(_activity);
                    qiandaoSuccessDialogs.setItemOnClickInterface(new QiandaoSuccessDialog.ItemOnClickInterface() {
                        @Override
                        public void onItemQdClick(String name) {
                            //领取金币
                            initYue(tvJb, 0);
                            initLoginData("main");
                            AdUtils.getInstance(_activity).setCqp();
                            mBannerContainer.removeAllViews();
                        }
                    });
                    qiandaoSuccessDialogs.setCanceledOnTouchOutside(false);
                    qiandaoSuccessDialogs.setCancelable(false);
                    qiandaoSuccessDialogs.show();
                    qiandaoSuccessDialogs.setData(response.body().data, "恭喜您获得金币奖励");
                    // The banner is loaded while the reward dialog is open and is removed again by
                    // the dialog's confirm click.
                    initOpen();
                } else {
                    TToastNew.show(_activity, response.body().info);
                }
                // ecpm is cleared after every answer, so a later claim cannot resend an old
                // amount.
                ecpm = "";
            }

            @Override
            public void onError(Response<ResponseBean<BaseBeanJinbi>> response) {
                super.onError(response);
                ecpm = "";
            }
        });
    }

    private void initOpen() {
        AdUtils.getInstance(_activity).setBanner(new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean backBean) {
                // Only status 2 carries a view to place in the banner container; other statuses
                // are ignored.
                if (backBean.getStatus() == 2) {
                    mBannerContainer.addView(backBean.getView());
                }
            }
        });
    }

    /**
     * False while a setTime countdown is running, which blocks the video packet button; it starts
     * true so the first click works.
     */
    private boolean isCountdownOver = true;

    private void initTime() {
        Map<String, String> httpParams = new HashMap<>();
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getADTime", this, httpParams, new JsonCallback<ResponseBean<TimeBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TimeBean>> response) {
                if (response.body().code == 1) {
                    // The server's time string is parsed in setTime as whole seconds. A reply
                    // whose code is not 1 starts no countdown and leaves isCountdownOver
                    // unchanged.
                    setTime(response.body().data.getTime());
                } else {
                    TToastNew.show(_activity, response.body().info);
                }
            }

            @Override
            public void onError(Response<ResponseBean<TimeBean>> response) {
                super.onError(response);
                // A failed request falls back to a 30-second countdown, so the video button is
                // still locked after an error.
                setTime("30");
            }
        });
    }

    private void setTime(String time) {
        isCountdownOver = false;
        // The value is in seconds, ticking once per second. For example "30" gives 30000 ms, and a
        // tick at 12500 ms left shows 12 by integer division. A non-numeric string makes
        // Long.parseLong throw.
        new CountDownTimer(Long.parseLong(time)*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText(millisUntilFinished / 1000 + "后可开");
            }

            @Override
            public void onFinish() {
                // Unlocks the video packet button and replaces the countdown text.
                isCountdownOver = true;
                tv_time.setText("点击打开");
            }
        }.start();
    }


    // 登录
    private void wxLogin() {
        // Delegates the sign-in to Utils.wxLogin with this activity.
        Utils.wxLogin(this);
    }

    /**
     * Posts the stored profile and token to the login endpoint, then copies the server's fields
     * back into the stored bean. With type "main" it also redraws the header views; any other type
     * only updates storage.
     */
    public void initLoginData(String type) {
        ListDataSave listDataSave = new ListDataSave(this);
        UserBean userBean = listDataSave.getDataList();
        String token = "";
        if (!TextUtils.isEmpty(userBean.getToken())) {
            token = userBean.getToken();
        } else {
            // Without a stored token, the current time in seconds is sent in its place.
            token = System.currentTimeMillis() / 1000 + "";
        }
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("openId", userBean.getOpenId());
        httpParams.put("name", userBean.getName());
        httpParams.put("avatar", userBean.getAvatar());
        httpParams.put("union_id", userBean.getUnion_id());
        httpParams.put("token", token);
        OkUtil.postRequest(Key.HttpUrl + "api/tj/login", this, httpParams, new JsonCallback<ResponseBean<BaseBeanLogin>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BaseBeanLogin>> response) {
                if (response.body().code == 1) {
                    BaseBeanLogin data = response.body().data;
                    userBean.setBalance(data.getBalance());
                    userBean.setUnionId(data.getId() + "");
                    userBean.setRecommend_code(data.getRecommend_code());
                    userBean.setPrecommend_code(data.getPrecommend_code());
                    userBean.setLevel(data.getLevel());
                    userBean.setToken(data.getToken());
                    userBean.setActive_value(data.getActive_value());
                    userBean.setRecommend_code_link(data.getRecommend_code_link());
                    userBean.setTeamnumber(data.getTeamnumber());
                    userBean.setName(data.getTap_name());
                    userBean.setAvatar(data.getAvatar());
                    userBean.setZfb_name(data.getZfb_name());
                    userBean.setLevel_name(response.body().data.getLevel_name());
                    userBean.setZfb_number(data.getZfb_number());
                    // The bean is saved before the header reads userinfo(), so the redraw shows
                    // the new name, level and avatar.
                    listDataSave.setDataList(userBean);
                    // Signals through the app-wide isCheckUser value that a user is signed in;
                    // outlogin posts true.
                    XApplication.getInstance().isCheckUser.postValue(false);
                    if (type.equals("main")) {
                        // The header is drawn only when initViewMain has supplied these views,
                        // since callers without them leave the fields null.
                        if (authorAvatar != null && tvNickname != null && tvTab != null) {
                            tvNickname.setText(userinfo().getName());
                            tvTab.setText(userinfo().getLevel_name());
                            tvTab.setVisibility(View.VISIBLE);
                            Glide.with(MyBaseActivity.this).load(userinfo().getAvatar()).error(R.mipmap.zhanweitouxiang).into(authorAvatar);
                            tv_bfb.setVisibility(View.VISIBLE);
                            tvJb.setVisibility(View.VISIBLE);
                            tvTx.setVisibility(View.VISIBLE);
                            //初始化个人中心金币
                            initYue(tvJb, 0);
                            // A non-empty active_value must be an integer string, e.g. "45" shows
                            // "广告进度:45%"; an empty value shows 0%.
                            tv_bfb.setText(TextUtils.isEmpty(userBean.getActive_value()) ? "广告进度:0%" : "广告进度:" + Integer.parseInt(userBean.getActive_value()) + "%");
                            // A value of 0 for meiri or xinren shows the daily or new-user packet
                            // button; any other value hides it.
                            if (response.body().data.getMeiri() == 0) {
                                iv_meirihongbao.setVisibility(View.VISIBLE);
                            } else {
                                iv_meirihongbao.setVisibility(View.INVISIBLE);
                            }
                            if (response.body().data.getXinren() == 0) {
                                iv_xinrenhongbao.setVisibility(View.VISIBLE);
                            } else {
                                iv_xinrenhongbao.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Runs only while mRdidType is 0 and isFirst is true. initTD sets mRdidType to
                    // 1 and isFirst is cleared here, so later logins skip this block.
                    if (XApplication.mRdidType == 0) {
                        if (XApplication.isFirst) {
                            initTD();
                            XApplication.isFirst = false;
                            initSm();
                        }
                    }
                } else {
                    // A rejected login clears the stored user and switches the header to its
                    // signed-out state.
                    outlogin();
                    initWdl();
                    TToastNew.show(_activity, response.body().info);
                }
            }

            @Override
            public void onError(Response<ResponseBean<BaseBeanLogin>> response) {
                super.onError(response);
                if (response.getRawResponse() == null) {
                    // No answer arrived (no network): the stored login stays for the next start.
                    TToastNew.show(_activity, "网络异常,请检查网络后重试");
                    return;
                }
                // An HTTP response that did arrive but failed is treated like a rejected login and
                // clears the stored user.
                outlogin();
                initWdl();
                TToastNew.show(_activity, response.getRawResponse().message());
            }
        });
    }

    /**
     * Two chained checks: when authentication_is_close returns is_close 1, get_real_name is asked,
     * and a data value of "0" opens the non-cancelable real-name dialog.
     */
    private void initSm() {
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("uid", userinfo().getUnionId());
        OkUtil.postRequest(Key.HttpUrl + "api/index/authentication_is_close", MyBaseActivity.this, httpParams, new JsonCallback<ResponseBean<CloseBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CloseBean>> response) {
                if (response.body().code == 1) {
                    if (response.body().data.getIs_close() == 1) {
                        Map<String, String> httpParams = new HashMap<>();
                        httpParams.put("uid", userinfo().getUnionId());
                        OkUtil.postRequest(Key.HttpUrl + "/api/index/get_real_name", this, httpParams, new JsonCallback<ResponseBean<String>>() {
                            @Override
                            public void onSuccess(Response<ResponseBean<String>> response) {
                                if (response.body().code == 1) {
                                    if (response.body().data.equals("0")) {
                                        ShowShiMingDialog showShiMingDialog = new ShowShiMingDialog(_activity);
                                        showShiMingDialog.setCanceledOnTouchOutside(false);
                                        showShiMingDialog.setCancelable(false);
                                        showShiMingDialog.setItemOnClickInterface(new ShowShiMingDialog.ItemOnClickInterface() {
                                            @Override
                                            public void onsmItemClick(String name, String code) {
                                                // The name and ID code typed into the dialog are
                                                // submitted by initSmrz.
                                                initSmrz(name, code);
                                            }
                                        });
                                        showShiMingDialog.show();
                                    }
                                } else {
                                    TToastNew.show(_activity, response.body().info);
                                }
                            }

                            @Override
                            public void onError(Response<ResponseBean<String>> response) {
                                super.onError(response);
                            }
                        });
                    }
                } else {
                    TToastNew.show(_activity, response.body().info);
                }
            }

            @Override
            public void onError(Response<ResponseBean<CloseBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Submits the real name and ID card number. On success, login is refreshed with an empty type,
     * so only the stored bean is updated and the header is not redrawn.
     */
    private void initSmrz(String name, String code) {
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("uid", userinfo().getUnionId());
        httpParams.put("user_name", name);
        httpParams.put("user_card", code);
        OkUtil.postRequest(Key.HttpUrl + "api/index/real_name", this, httpParams, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().code == 1) {
                    //登录
                    initLoginData("");
                }
                // The server's info message is shown whether or not the submission succeeded.
                TToastNew.show(_activity, response.body().info);
            }
        });
    }


    /**
     * 读取SHA1值
     */
    public static String sHA1(Context context) {
        // Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by
        // colons, or null if the package or the algorithm is not found.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first certificate in the signatures array is hashed.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (byte b : publicKey) {
                // Each byte is masked to 0–255 and zero-padded to two digits, e.g. byte 0x0A gives
                // "A" and then "0A".
                String appendString = Integer.toHexString(0xFF & b)
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString).append(":");
            }
            String result = hexString.toString();
            // Removes the colon left after the last hex pair.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置邀请码
     *
     * @param sstdCode
     */
    public void initYzm(String sstdCode, int index, TextView tv_sstd) {
        // Binds the given code to the current user. On success it updates tv_sstd and the stored
        // precommend_code, but only when tv_sstd is not null; otherwise nothing local changes.
        ListDataSave listDataSave = new ListDataSave(this);
        UserBean userBean = listDataSave.getDataList();
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("unionId", userinfo().getUnionId());
        httpParams.put("code", sstdCode);
        OkUtil.postRequest(Key.HttpUrl + "api/tj/binding", MyBaseActivity.this, httpParams, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().code == 1) {
                    if (tv_sstd != null) {
                        tv_sstd.setText(sstdCode);
                        userBean.setPrecommend_code(sstdCode);
                        listDataSave.setDataList(userBean);
                    }
                } else {
                    TToastNew.show(_activity, response.body().info);
                }
            }
        });
    }


    /**
     * 提现
     *
     * @param tvPrice 更新提现后余额
     * @param sccount 提现金额
     * @param type    提现方式
     */
    public void initTx(TextView tvPrice, String sccount, int type) {
        // Sends a withdrawal of the given coin amount and method. On success it shows the success
        // dialog and reloads tvPrice in withdrawal units.
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("unionId", userinfo().getUnionId());
        httpParams.put("coin", sccount);
        httpParams.put("type", type + "");
        httpParams.put("black_box", "");
        OkUtil.postRequest(Key.HttpUrl + "api/tj/withdrawal", this, httpParams, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().code == 1) {
                    //去提现
                   TxSuccessDialog txSuccessDialog=new TxSuccessDialog(_activity);
                   txSuccessDialog.show();
                    initYue(tvPrice, 1);
                }
                // The server's info text is shown for both success and failure.
                TToastNew.show(_activity, response.body().info);
            }
        });
    }

    /**
     * 更新余额
     *
     * @param tvPrice
     * @param type    0金币单位；1提现单位
     */
    protected void initYue(TextView tvPrice, int type) {
        // Remembers this view as tvJb, so the balance refresh in initJinbi's dialog also redraws
        // it.
        tvJb = tvPrice;
        Map<String, String> unionId = new HashMap<>();
        unionId.put("unionId", userinfo().getUnionId());
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getbalance", this, unionId, new JsonCallback<ResponseBean<YeBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<YeBean>> response) {
                if (response.body().code == 1) {
                    // Posts the update to the view's message queue so the text is set on the UI
                    // thread.
                    tvPrice.post(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                // Type 1 shows the total balance as a double divided with 10000 by
                                // DoubleUtil.div, plus "元"; type 0 formats the raw total with
                                // Utils.numWw.
                                tvPrice.setText(DoubleUtil.div(Double.parseDouble(response.body().data.getTotalBalance()), 10000) + "元");
                            } else {
                                tvPrice.setText(Utils.numWw(response.body().data.getTotalBalance()));
                            }
                        }
                    });
                } else {
                    TToastNew.show(_activity, response.body().info);
                }
            }
        });
    }

    protected void login() {
        // Opens the login dialog; its confirm click starts the sign-in in wxLogin.
        LoginDialog loginDialog = new LoginDialog(_activity);
        loginDialog.setItemOnClickInterface(new LoginDialog.ItemOnClickInterface() {
            @Override
            public void onItemClick() {
                wxLogin();
            }
        });
        loginDialog.show();
    }

    protected void outlogin() {
        ListDataSave listDataSave = new ListDataSave(this);
        // Signing out overwrites the stored user with an empty bean, so isLogin and userinfo
        // report no user until the next login.
        listDataSave.setDataList(new UserBean());
        XApplication.getInstance().isCheckUser.postValue(true);
    }

    /**
     * A user counts as logged in only when the stored bean has both a non-empty openId and a
     * non-empty unionId.
     */
    protected boolean isLogin() {
        ListDataSave listDataSave = new ListDataSave(this);
        if (listDataSave.getDataList() != null) {
            UserBean userBean = listDataSave.getDataList();
            if (!TextUtils.isEmpty(userBean.getOpenId())) {
                if (!TextUtils.isEmpty(userBean.getUnionId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the stored bean under the same openId and unionId rule as isLogin, and null
     * otherwise, so callers that read getUnionId need a login first.
     */
    protected UserBean userinfo() {
        ListDataSave listDataSave = new ListDataSave(this);
        if (listDataSave.getDataList() != null) {
            UserBean userBean = listDataSave.getDataList();
            if (!TextUtils.isEmpty(userBean.getOpenId())) {
                if (!TextUtils.isEmpty(userBean.getUnionId())) {
                    return userBean;
                }
            }
        }
        return null;
    }

    /**
     * Same check as isLogin, but every failing case also opens the login dialog before returning
     * false.
     */
    protected boolean goLogin() {
        ListDataSave listDataSave = new ListDataSave(this);
        if (listDataSave.getDataList() != null) {
            UserBean userBean = listDataSave.getDataList();
            if (!TextUtils.isEmpty(userBean.getOpenId())) {
                if (!TextUtils.isEmpty(userBean.getUnionId())) {
                    return true;
                } else {
                    login();
                }
            } else {
                login();
            }
        } else {
            login();
        }
        return false;
    }

    public void initTD() {
        //设置 rdid 为1
        XApplication.mRdidType = 1;
        XApplication.mRdidMsg = "";
    }
}
