/*
 * Drives a home screen's login state, rewarded video ads and coin payouts through a chain of POST
 * requests and dialogs. A subclass passes its views to initViewMain, which keeps them in fields,
 * wires the video click, and then either refreshes the profile from the server or shows the
 * logged-out look. For ads, a status-7 AdUtils callback records ecpm and ad_id, and a later
 * status-4 callback calls initJinbi, which signs and posts the payout, shows a success dialog and
 * loads a banner. The UserBean kept in ListDataSave is the shared login state: isLogin, goLogin
 * and userinfo read it, the two profile requests rewrite it, and outlogin resets it.
 */
package com.w.mytalk.ty;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.w.mytalk.R;
import com.w.mytalk.ty.dialog.FangchenmiDialog;
import com.w.mytalk.ty.dialog.LingQuDialog;
import com.w.mytalk.ty.dialog.LoginDialog;
import com.w.mytalk.ty.dialog.QiandaoSuccessDialog;
import com.w.mytalk.ty.dialog.ShowShiMingDialog;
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
import com.wd.topon.utils.AppSigning;
import com.wd.topon.utils.ListDataSave;
import com.wd.topon.utils.SystemMsgUtil;
import com.wd.topon.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyBaseFragment extends Fragment {
    /**
     * ecpm is the coin amount and ad_id the order number sent by initJinbi; both are filled by a
     * status-7 ad callback or by a fixed value, and ecpm is cleared to "" after every payout
     * attempt.
     */
    private String ecpm = "", ad_id = "";
    private String TAG = "login";
    /**
     * Guards the video click: setTime sets it false when a countdown starts and onFinish sets it
     * true again, so taps during a countdown do nothing.
     */
    private boolean isCountdownOver = true;

    /**
     * Adds nothing to Fragment's default view creation; the views used here arrive later through
     * initViewMain.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Holds the type passed to the last initSpClick; the ad callback in initClick reads it when it
     * fires, and 0 means no type has been set yet.
     */
    int video_type = 0;

    TextView tv_time;
    TextView tv_bfb;
    TextView tvJb;
    CircleImageView authorAvatar;
    TextView tvNickname;
    TextView tvTab;
    View grid_yibi;
    TextView tvTx;
    ViewGroup mBannerContainer;
    ImageView iv_shipinhongbao;

    /**
     * Must run before any request whose callback touches these fields, since those callbacks write
     * to the stored views. position is accepted but not used here.
     */
    protected void initViewMain(TextView tvTx, TextView tvJb, TextView tvTab, TextView tvNickname, CircleImageView authorAvatar, TextView tv_bfb, int position, ImageView iv_shipinhongbao, TextView tv_time, ViewGroup mBannerContainer, View grid_yibi) {
        this.tv_bfb = tv_bfb;
        this.grid_yibi = grid_yibi;
        this.tvJb = tvJb;
        this.authorAvatar = authorAvatar;
        this.tvNickname = tvNickname;
        this.tvTab = tvTab;
        this.tvTx = tvTx;
        this.iv_shipinhongbao = iv_shipinhongbao;
        this.mBannerContainer = mBannerContainer;
        this.tv_time = tv_time;

        // A click needs both a valid stored login (goLogin opens the login dialog otherwise) and a
        // finished countdown before the type-1 dialog is offered.
        iv_shipinhongbao.setOnClickListener(v -> {
            if (goLogin() && isCountdownOver) {
                initSpClick(1);
            }
        });
        // Logs the SHA-1 fingerprint of the app's signing certificate twice, once from sHA1 below
        // and once from AppSigning, with SHA-256 from AppSigning after it.
        Log.v("sha1", sHA1(getActivity()));

        Log.v("sha1", AppSigning.getSha1(getActivity()));
        Log.v("sha256", AppSigning.getSHA256(getActivity()));
        // With a stored login, the profile is refreshed and the "main" branch fills the header
        // views; without one, the logged-out look is shown at once.
        if (isLogin()) {
            initInfoData("main");
        } else {
            initWdl();
        }
    }

    /**
     * The video_type parameter shadows the field, so the lambda sees the value of this call. The
     * dialog's data is set after show().
     */
    private void initSpClick(int video_type) {
        LingQuDialog dialog = new LingQuDialog(getActivity());
        dialog.setItemOnClickInterface(type -> {
            // Type 3 plays no ad: it calls Utils.joinQQGroup, sets a fixed coin amount and posts
            // the payout at once. Because ad_id is left as it was, type_of in that request follows
            // the last ad source.
            if (video_type == 3) {
                Utils.joinQQGroup(getActivity(), XApplication.QQ_KEY);
                ecpm = "37760";
                initJinbi();
            } else {
                // initClick is called before the field is assigned, but its callback reads
                // video_type only when AdUtils reports back, and by then it holds this type.
                initClick();
                MyBaseFragment.this.video_type = video_type;
            }
        });
        dialog.show();
        dialog.setData(video_type);
    }

    /**
     * Logged-out look: hides the level tag, withdraw, progress and coin views, sets the nickname
     * to the not-logged-in text and shows the placeholder avatar through Glide's error image.
     */
    private void initWdl() {
        tvTab.setVisibility(View.GONE);
        tvTx.setVisibility(View.GONE);
        tvNickname.setText("未登录");
        Glide.with(getActivity()).load("").error(R.mipmap.zhanweitouxiang).into(authorAvatar);
        tv_bfb.setVisibility(View.GONE);
        tvJb.setVisibility(View.GONE);
    }

    /**
     * Requests a rewarded ad from AdUtils with id 2 and acts on the status codes of each callback.
     * Statuses 1, 5 and 6 are ignored.
     */
    private void initClick() {
        Log.v("video_type1", video_type + "");
        Log.v("video_type2", video_type + "");

        AdUtils.getInstance(getActivity()).setCsjjhId(2, new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean bean) {
                // Status 3 means no ad was available: a toast is shown and the countdown still
                // starts, so the button is blocked for the server-given time.
                if (bean.getStatus() == 3) {
                    TToastNew.show(getActivity(), "暂无广告可看/稍后重试");
                    initTime();
                } else if (bean.getStatus() == 1) {

                } else {
                    // Status 4 claims the reward with whatever ecpm and ad_id hold now, which are
                    // normally set by an earlier status-7 callback in the same ad run.
                    if (bean.getStatus() == 4) {
                        // A video_type of 0 means no dialog type was recorded, so no payout is
                        // posted.
                        if (video_type == 0) {
                            return;
                        }
                        initJinbi();

                        // Only the type-1 button starts a new countdown after a reward; type 2,
                        // offered from the profile response, does not.
                        if (video_type == 1) {
                            initTime();
                        }
                    } else if (bean.getStatus() == 5) {

                    } else if (bean.getStatus() == 6) {

                    } else if (bean.getStatus() == 7) {
                        // Status 7 stores the ad's values for the later status-4 payout; with no
                        // type recorded they are not kept.
                        if (video_type == 0) {
                            return;
                        }
                        // Type 2 always pays a fixed coin amount instead of the ecpm the ad
                        // reports.
                        if (video_type == 2) {
                            ecpm = "57760";
                        } else {
                            ecpm = bean.getEcpm();
                        }
                        ad_id = bean.getAd_id();
                        Log.v("金币", ecpm);
                    }
                }
            }
        });
    }


    /**
     * Asks the server how long the video button stays locked. If the request fails, 30 seconds is
     * used, and a non-success code only shows the server message with no countdown.
     */
    private void initTime() {
        Map<String, String> map = new HashMap<>();
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getADTime", this, map, new JsonCallback<ResponseBean<TimeBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TimeBean>> response) {
                if (response.body().code == 1) {
                    setTime(response.body().data.getTime());
                } else {
                    TToastNew.show(getActivity(), response.body().info);

                }
            }

            @Override
            public void onError(Response<ResponseBean<TimeBean>> response) {
                // A failed request still locks the button, using 30 seconds, so an error never
                // leaves it usable straight away.
                super.onError(response);
                setTime("30");
            }
        });
    }

    /**
     * time is a count of seconds as a decimal string, for example "30" gives a 30000 ms timer
     * ticking every 1000 ms; a non-numeric value makes Long.parseLong throw before the timer
     * starts, after isCountdownOver has already been set false.
     */
    private void setTime(String time) {
        isCountdownOver = false;
        new CountDownTimer(Long.parseLong(time) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, so with a 30 s timer the label counts
                // down from about 29 and reaches 0 just before onFinish replaces it.
                tv_time.setText(millisUntilFinished / 1000 + "后可开");
            }

            @Override
            public void onFinish() {
                isCountdownOver = true;
                tv_time.setText("点击打开");

            }
        }.start();
    }

    /**
     * Posts the stored unionId and writes the total balance, formatted by Utils.numWw, into the
     * given view; on a non-success code only the server message is shown.
     */
    protected void initYue(TextView beanNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("unionId", userinfo().getUnionId());
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getbalance", this, map, new JsonCallback<ResponseBean<YeBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<YeBean>> response) {
                if (response.body().code == 1) {
                    beanNumber.setText(Utils.numWw(response.body().data.getTotalBalance()));
                } else {
                    TToastNew.show(getActivity(), response.body().info);
                }
            }
        });
    }

    /**
     * Returns the stored UserBean only when both openId and unionId are non-empty, otherwise null;
     * callers such as initYue and initJinbi call getUnionId on the result directly.
     */
    protected UserBean userinfo() {
        ListDataSave dataSave = new ListDataSave(getActivity());
        if (dataSave.getDataList() != null) {
            UserBean bean = dataSave.getDataList();
            if (!TextUtils.isEmpty(bean.getOpenId()) && !TextUtils.isEmpty(bean.getUnionId())) {
                return bean;
            }
        }
        return null;
    }


    /**
     * Same check as isLogin, but on failure it also opens the login dialog, so callers can gate an
     * action in one call.
     */
    protected boolean goLogin() {
        ListDataSave dataSave = new ListDataSave(getActivity());
        if (dataSave.getDataList() != null) {
            UserBean bean = dataSave.getDataList();
            if (!TextUtils.isEmpty(bean.getOpenId()) && !TextUtils.isEmpty(bean.getUnionId())) {
                return true;
            } else {
                login();
                return false;
            }

        } else {
            login();
            return false;
        }
    }

    private void wxLogin() {
        Utils.wxLogin(getActivity());
    }

    /**
     * Opens the login dialog; its single button starts Utils.wxLogin. The dialog does not refresh
     * this fragment itself.
     */
    protected void login() {
        LoginDialog dialog = new LoginDialog(getActivity());
        dialog.setItemOnClickInterface(new LoginDialog.ItemOnClickInterface() {
            @Override
            public void onItemClick() {
                wxLogin();
            }
        });
        dialog.show();
    }


    /**
     * Variant for a caller-supplied banner container: it has no video_type check and no countdown,
     * and status 4 pays through the initJinbi overload that also sends orderNo and phone_type.
     */
    protected void initClick(FrameLayout mBannerContainer) {
        AdUtils.getInstance(getActivity()).setCsjjhId(2, new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean bean) {
                if (bean.getStatus() == 3) {
                    TToastNew.show(getActivity(), "暂无广告可看/稍后重试");
                } else if (bean.getStatus() == 1) {
                } else {
                    // Status 4 posts the payout using the ecpm and ad_id stored by an earlier
                    // status-7 callback.
                    if (bean.getStatus() == 4) {
                        initJinbi(mBannerContainer);
                    } else if (bean.getStatus() == 5) {

                    } else if (bean.getStatus() == 6) {

                    } else if (bean.getStatus() == 7) {
                        ecpm = bean.getEcpm();
                        Log.v("金币", ecpm);
                        ad_id = bean.getAd_id();
                    }
                }

            }
        });
    }

    /**
     * Builds the payout request: a seconds timestamp is scaled, signed together with the user id
     * and coin amount, and posted with the ad order number and device info.
     */
    private void initJinbi(FrameLayout mBannerContainer) {
        String sj = System.currentTimeMillis() + "";
        Log.v("time1", sj);
        // The first 10 digits of the millisecond clock are the whole seconds, for example
        // 1700000000123 becomes "1700000000".
        sj = sj.substring(0, 10);
        Log.v("time2", sj);
        // The seconds value goes through Utils.div with 266.543 and 20, and the resulting string
        // is used both in the signature and as the price field, so both must come from this same
        // value.
        sj = Utils.div(Double.parseDouble(sj), 266.543, 20) + "";
        Log.v("time3", sj);

        // Request signature: MD5 over user id, keys, coin amount and scaled timestamp
        String signText = userinfo().getUnionId() + Key.NUM + "SIGN_SECRET_PLACEHOLDER" + ecpm + sj;
        Map<String, String> map = new HashMap<>();
        map.put("unionId", userinfo().getUnionId());
        map.put("coin", ecpm);
        // Only this overload sends orderNo and phone_type; the no-argument initJinbi leaves them
        // out.
        map.put("orderNo", ad_id);
        map.put("sign", Utils.stringToMD5(signText));
        map.put("price", sj);
        map.put("phone_type", SystemMsgUtil.getDeviceInfo());
        // type_of is "2" when ad_id equals one fixed ad-source name and "1" for any other value.
        map.put("type_of", ad_id.equals("kuaishou") ? "2" : "1");
        map.put("black_box", "");
        OkUtil.postRequest(Key.HttpUrl + "api/tj/orderAddIncome", this, map, new JsonCallback<ResponseBean<BaseBeanJinbi>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BaseBeanJinbi>> response) {
                if (response.body().code == 1) {
                    QiandaoSuccessDialog dialog = new QiandaoSuccessDialog(getActivity());
                    dialog.setItemOnClickInterface(new QiandaoSuccessDialog.ItemOnClickInterface() {
                        @Override
                        public void onItemQdClick(String yue) {
                            // Confirming the dialog refreshes the coin label, calls AdUtils.setCqp
                            // and clears the banner that initOpen added.
                            initYue(tvJb);
                            AdUtils.getInstance(getActivity()).setCqp();
                            mBannerContainer.removeAllViews();
                        }

                    });
                    // The dialog cannot be closed by the back key or by an outside touch, so its
                    // own button, which runs the clean-up above, is the way out.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();

                    dialog.setData(response.body().data, "恭喜您获得金币奖励");

                    // The banner is requested right after the dialog is shown and is added to the
                    // same container the dialog's button later clears.
                    initOpen(mBannerContainer);
                } else {
                    TToastNew.show(getActivity(), response.body().info);
                }
                // Clearing ecpm on every response stops a later status-4 callback from paying the
                // same amount again unless a new value has been set.
                ecpm = "";
            }

            @Override
            public void onError(Response<ResponseBean<BaseBeanJinbi>> response) {
                super.onError(response);
                ecpm = "";
            }
        });
    }

    /**
     * Loads a banner ad and adds its view to the given container only when AdUtils reports status
     * 2; the parameter shadows the field of the same name.
     */
    private void initOpen(ViewGroup mBannerContainer) {
        AdUtils.getInstance(getActivity()).setBanner(new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean bean) {
                if (bean.getStatus() == 2) {
                    mBannerContainer.addView(bean.getView());
                }

            }
        });
    }

    /**
     * A stored UserBean counts as logged in only when openId and unionId are both non-empty;
     * unlike goLogin, this check opens no dialog.
     */
    protected boolean isLogin() {
        ListDataSave dataSave = new ListDataSave(getActivity());
        if (dataSave.getDataList() != null) {
            UserBean bean = dataSave.getDataList();
            if (!TextUtils.isEmpty(bean.getOpenId()) && !TextUtils.isEmpty(bean.getUnionId())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Marks the shared XApplication state so the mRdidType == 0 check in the profile callbacks
     * fails from then on, and clears mRdidMsg.
     */
    public void initTD() {
        XApplication.mRdidType = 1;
        XApplication.mRdidMsg = "";
    }

    /**
     * Returns the SHA-1 of the first signing certificate as upper-case hex pairs joined by colons,
     * or null when the package or the digest algorithm is not found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte into 0..255, so for example byte -1
                // becomes "FF" and not a sign-extended value.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);

                // Single-digit values are padded, so 0x0A is written "0A" and every byte takes
                // exactly two characters.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Removes the colon added after the last byte, leaving "AB:CD:..." with no trailing
            // separator.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same payout as the overload above, minus orderNo and phone_type; the success dialog and the
     * banner use the mBannerContainer field set by initViewMain.
     */
    private void initJinbi() {
        String sj = System.currentTimeMillis() + "";
        Log.v("time1", sj);
        sj = sj.substring(0, 10);
        Log.v("time2", sj);
        sj = Utils.div(Double.parseDouble(sj), 266.543, 20) + "";
        Log.v("time3", sj);

        // The signed text and the price field must be built from the same sj string, as in the
        // overload above.
        String signText = userinfo().getUnionId() + Key.NUM + "SIGN_SECRET_PLACEHOLDER" + ecpm + sj;
        Map<String, String> map = new HashMap<>();
        map.put("unionId", userinfo().getUnionId());
        map.put("coin", ecpm);
        map.put("sign", Utils.stringToMD5(signText));
        map.put("price", sj);
        map.put("type_of", ad_id.equals("kuaishou") ? "2" : "1");
        map.put("black_box", "");
        OkUtil.postRequest(Key.HttpUrl + "api/tj/orderAddIncome", this, map, new JsonCallback<ResponseBean<BaseBeanJinbi>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BaseBeanJinbi>> response) {
                if (response.body().code == 1) {
                    QiandaoSuccessDialog dialog = new QiandaoSuccessDialog(getActivity());
                    dialog.setItemOnClickInterface(new QiandaoSuccessDialog.ItemOnClickInterface() {
                        @Override
                        public void onItemQdClick(String yue) {
                            initYue(tvJb);
                            AdUtils.getInstance(getActivity()).setCqp();
                            // Clears the field container, which must have been set through
                            // initViewMain before this runs.
                            mBannerContainer.removeAllViews();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();

                    dialog.setData(response.body().data, "恭喜您获得金币奖励");

                    initOpen(mBannerContainer);
                } else {
                    TToastNew.show(getActivity(), response.body().info);
                }
                // Reset on success, failure code and network error alike, so each payout uses an
                // ecpm set after it.
                ecpm = "";
            }

            @Override
            public void onError(Response<ResponseBean<BaseBeanJinbi>> response) {
                super.onError(response);
                ecpm = "";
            }
        });
    }

    /**
     * Full login: posts the stored WeChat-side profile, then copies the server's answer into the
     * stored UserBean, including a new unionId taken from the server id and the token, before
     * updating the screen.
     */
    public void initLoginData(String type) {
        ListDataSave dataSave = new ListDataSave(getActivity());
        UserBean bean = dataSave.getDataList();
        Map<String, String> map = new HashMap<>();
        map.put("openId", bean.getOpenId());
        map.put("name", bean.getName());
        map.put("avatar", bean.getAvatar());
        map.put("union_id", bean.getUnion_id());
        OkUtil.postRequest(Key.HttpUrl + "api/tj/login", this, map, new JsonCallback<ResponseBean<BaseBeanLogin>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BaseBeanLogin>> response) {
                if (response.body().code == 1) {
                    BaseBeanLogin data = response.body().data;
                    bean.setBalance(data.getBalance());
                    // Stores the numeric server id as unionId; from here on userinfo, initYue and
                    // the payout requests use it.
                    bean.setUnionId(data.getId() + "");
                    bean.setRecommend_code(data.getRecommend_code());
                    bean.setPrecommend_code(data.getPrecommend_code());
                    bean.setLevel(data.getLevel());
                    bean.setToken(data.getToken());
                    bean.setActive_value(data.getActive_value());
                    bean.setRecommend_code_link(data.getRecommend_code_link());
                    bean.setTeamnumber(data.getTeamnumber());
                    bean.setName(data.getTap_name());
                    bean.setAvatar(data.getAvatar());
                    bean.setZfb_name(data.getZfb_name());
                    bean.setLevel_name(response.body().data.getLevel_name());
                    bean.setZfb_number(data.getZfb_number());
                    // The updated bean is saved before the views are filled, because the "main"
                    // branch reads the id, level name and avatar back through userinfo().
                    dataSave.setDataList(bean);

                    // Shown for every successful answer; the header views are filled only when
                    // type is "main" and the three checked views are set.
                    grid_yibi.setVisibility(View.VISIBLE);
                    if (type.equals("main")) {
                        if (authorAvatar != null) {
                            if (tvNickname != null) {
                                if (tvTab != null) {
                                    tvNickname.setText("ID:" + userinfo().getUnionId());
                                    tvTab.setText(userinfo().getLevel_name());
                                    tvTab.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(userinfo().getAvatar()).error(R.mipmap.zhanweitouxiang).into(authorAvatar);
                                    tv_bfb.setVisibility(View.VISIBLE);
                                    tvJb.setVisibility(View.VISIBLE);
                                    tvTx.setVisibility(View.VISIBLE);
                                    initYue(tvJb);
                                    tv_bfb.setText(TextUtils.isEmpty(bean.getActive_value()) ? "广告进度:0%" : "广告进度:" + bean.getActive_value() + "%");

                                }
                            }
                        }
                    }


                    // Runs initTD and initGG once, guarded by the shared flags: initTD sets
                    // mRdidType to 1 and isFirst is cleared, so later profile loads skip this
                    // block.
                    if (XApplication.mRdidType == 0 && XApplication.isFirst) {
                        initTD();
                        XApplication.isFirst = false;
                        initGG(data);
                    }
                    // When the ad progress value reads "100" and the meiri count is 0, the type-2
                    // video dialog is offered automatically.
                    if (data.getActive_value().equals("100") && data.getMeiri() == 0) {
                        initSpClick(2);
                    }
                } else {
                    // A non-success code logs the user out locally and switches to the logged-out
                    // look before showing the server message.
                    outlogin();
                    initWdl();
                    TToastNew.show(getActivity(), response.body().info);
                }
            }

            @Override
            public void onError(Response<ResponseBean<BaseBeanLogin>> response) {
                super.onError(response);
                // A null raw response means no HTTP answer arrived, so only a network toast is
                // shown and the stored login is kept.
                if (response.getRawResponse() == null) {
                    // No answer arrived (no network): the stored login stays for the next start.
                    TToastNew.show(getActivity(), "网络异常,请检查网络后重试");
                    return;
                }
                // An HTTP answer that still failed clears the stored login, as a non-success code
                // does.
                outlogin();
                initWdl();
                TToastNew.show(getActivity(), response.getRawResponse().message());
            }
        });
    }

    /**
     * Profile refresh for an already logged-in user: same request fields and screen updates as
     * initLoginData, but a different endpoint, and the stored unionId and token are not
     * overwritten.
     */
    public void initInfoData(String type) {
        ListDataSave dataSave = new ListDataSave(getActivity());
        UserBean bean = dataSave.getDataList();
        Map<String, String> map = new HashMap<>();
        map.put("openId", bean.getOpenId());
        map.put("name", bean.getName());
        map.put("avatar", bean.getAvatar());
        map.put("union_id", bean.getUnion_id());
        OkUtil.postRequest(Key.HttpUrl + "api/tj/app_user_list", this, map, new JsonCallback<ResponseBean<BaseBeanLogin>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BaseBeanLogin>> response) {
                if (response.body().code == 1) {
                    BaseBeanLogin data = response.body().data;
                    // Unlike initLoginData, setUnionId and setToken are not called here, so the id
                    // and token stored at login stay in place.
                    bean.setBalance(data.getBalance());
                    bean.setRecommend_code(data.getRecommend_code());
                    bean.setPrecommend_code(data.getPrecommend_code());
                    bean.setLevel(data.getLevel());
                    bean.setActive_value(data.getActive_value());
                    bean.setRecommend_code_link(data.getRecommend_code_link());
                    bean.setTeamnumber(data.getTeamnumber());
                    bean.setName(data.getTap_name());
                    bean.setAvatar(data.getAvatar());
                    bean.setZfb_name(data.getZfb_name());
                    bean.setLevel_name(response.body().data.getLevel_name());
                    bean.setZfb_number(data.getZfb_number());
                    // Saved before the views read it back through userinfo().
                    dataSave.setDataList(bean);

                    grid_yibi.setVisibility(View.VISIBLE);
                    if (type.equals("main")) {
                        if (authorAvatar != null) {
                            if (tvNickname != null) {
                                if (tvTab != null) {
                                    tvNickname.setText("ID:" + userinfo().getUnionId());
                                    tvTab.setText(userinfo().getLevel_name());
                                    tvTab.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(userinfo().getAvatar()).error(R.mipmap.zhanweitouxiang).into(authorAvatar);
                                    tv_bfb.setVisibility(View.VISIBLE);
                                    tvJb.setVisibility(View.VISIBLE);
                                    tvTx.setVisibility(View.VISIBLE);
                                    initYue(tvJb);
                                    tv_bfb.setText(TextUtils.isEmpty(bean.getActive_value()) ? "广告进度:0%" : "广告进度:" + bean.getActive_value() + "%");

                                }
                            }
                        }
                    }

                    // Same once-only step as in initLoginData; whichever profile callback succeeds
                    // first runs it.
                    if (XApplication.mRdidType == 0 && XApplication.isFirst) {
                        initTD();
                        XApplication.isFirst = false;
                        initGG(data);
                    }
                    if (data.getActive_value().equals("100") && data.getMeiri() == 0) {
                        initSpClick(2);
                    }
                } else {
                    outlogin();
                    initWdl();
                    TToastNew.show(getActivity(), response.body().info);
                }
            }

            @Override
            public void onError(Response<ResponseBean<BaseBeanLogin>> response) {
                super.onError(response);
                if (response.getRawResponse() == null) {
                    // No answer arrived (no network): the stored login stays for the next start.
                    TToastNew.show(getActivity(), "网络异常,请检查网络后重试");
                    return;
                }
                outlogin();
                initWdl();
                TToastNew.show(getActivity(), response.getRawResponse().message());
            }
        });
    }

    /**
     * Runs once after the first successful profile load: shows the notice dialog when
     * XApplication.GG_NOTICE is non-empty, offers the type-3 dialog when xinren is 0, then starts
     * the check in initSm.
     */
    private void initGG(BaseBeanLogin beanLogin) {
        if (!TextUtils.isEmpty(XApplication.GG_NOTICE)) {
            FangchenmiDialog dialog = new FangchenmiDialog(getActivity());
            dialog.show();
            dialog.setData(XApplication.GG_NOTICE);
        }

        // Several dialogs can open in a row here: the notice, the type-3 offer and, after initSm's
        // requests, the name dialog.
        if (beanLogin.getXinren() == 0) {
            initSpClick(3);
        }
        initSm();

    }

    /**
     * Two-step check: the first request returns is_close, and only when it is 1 does a second
     * request ask whether the user has a real name recorded.
     */
    private void initSm() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userinfo().getUnionId());
        OkUtil.postRequest(Key.HttpUrl + "api/index/authentication_is_close", this, map, new JsonCallback<ResponseBean<CloseBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CloseBean>> response) {
                if (response.body().code == 1) {
                    // The inner map and response shadow the outer ones, so the uid is read again
                    // from userinfo() for the second request.
                    if (response.body().data.getIs_close() == 1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("uid", userinfo().getUnionId());
                        OkUtil.postRequest(Key.HttpUrl + "/api/index/get_real_name", this, map, new JsonCallback<ResponseBean<String>>() {
                            @Override
                            public void onSuccess(Response<ResponseBean<String>> response) {
                                if (response.body().code == 1) {
                                    // A data value of "0" opens the name dialog; any other value
                                    // leaves the screen as it is.
                                    if (response.body().data.equals("0")) {
                                        ShowShiMingDialog dialog = new ShowShiMingDialog(getActivity());
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(false);
                                        // The dialog cannot be dismissed by the back key or an
                                        // outside touch, and its submit passes the typed name and
                                        // ID number to initSmrz.
                                        dialog.setItemOnClickInterface(new ShowShiMingDialog.ItemOnClickInterface() {
                                            @Override
                                            public void onsmItemClick(String name, String shenfen) {
                                                initSmrz(name, shenfen);
                                            }
                                        });
                                        dialog.show();
                                    }
                                } else {
                                    TToastNew.show(getActivity(), response.body().info);
                                }
                            }

                            @Override
                            public void onError(Response<ResponseBean<String>> response) {
                                super.onError(response);
                            }
                        });
                    }
                } else {
                    TToastNew.show(getActivity(), response.body().info);
                }
            }

            @Override
            public void onError(Response<ResponseBean<CloseBean>> response) {
                super.onError(response);
            }
        });

    }

    /**
     * Submits the name and ID number for the stored uid and always shows the server message,
     * whether or not the code is 1.
     */
    private void initSmrz(String name, String shenfen) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userinfo().getUnionId());
        map.put("user_name", name);
        map.put("user_card", shenfen);
        OkUtil.postRequest(Key.HttpUrl + "api/index/real_name", this, map, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().code == 1) {
                    // On success the full login runs again with type "", which rewrites the stored
                    // bean but skips the header branch meant for "main".
                    initLoginData("");
                }
                TToastNew.show(getActivity(), response.body().info);
            }
        });
    }


    /**
     * Replaces the stored bean with a new UserBean; isLogin, goLogin and userinfo then treat the
     * user as logged out as long as its openId or unionId is empty.
     */
    protected void outlogin() {
        ListDataSave dataSave = new ListDataSave(getActivity());
        dataSave.setDataList(new UserBean());
    }
}
