/*
 * Routes ad requests from screens to TopOnAdUtils through one shared instance. Each getInstance
 * call replaces that instance's activity, so every request uses the activity passed most recently.
 * setCsjhId, setCqp and setBanner return silently when Utils.isZc(activity) is false. setSplash
 * and setCsjCqp skip that check. Each non-splash request passes the saved user's unionId, read
 * through ListDataSave, together with a numeric type.
 */
package com.wd.topon;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.lzy.okgo.model.Response;
import com.wd.topon.http.bean.ResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.AdRandomBean;
import com.wd.topon.models.UserBean;
import com.wd.topon.utils.ListDataSave;
import com.wd.topon.utils.Utils;

import java.util.HashMap;

public class AdUtils {

    private static AdUtils adUtils;

    public static AdUtils getInstance(Activity context) {
        if (adUtils == null) {
            adUtils = new AdUtils();
        }
        adUtils.activity = context;
        return adUtils;
    }

    public void setCsjjhId(int type, ICallBack<BackBean> iCallBack) {
        if (!Utils.isZc(activity)) {
            return;
        }
        initTD(type, iCallBack);
    }

    public void initTD(int type, ICallBack<BackBean> iCallBack) {
        // Type 102 skips the server check and is sent on as type 2. Any other type goes through
        // initRandomAd with its own number.
        if (type == 102) {
            initCsj(2, iCallBack);
        } else {
            initRandomAd(type, iCallBack);
            // These are reset as soon as the request is sent, before the server answers.
            BaseApp.mRdidType = 1;
            BaseApp.mRdidMsg = "";
        }
    }


    public void setCqp() {
        if (!Utils.isZc(activity)) {
            return;
        }
        setCsjCqp(new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean data) {

            }
        });
    }


    public void setSplash(ICallBack<BackBean> iCallBack, FrameLayout frameLayout) {
        initTopOnSplash(iCallBack, frameLayout);
    }


    public void setCsjCqp(ICallBack<BackBean> iCallBack) {
        initCsj(6, iCallBack);
    }


    public void setBanner(ICallBack<BackBean> iCallBack) {
        if (!Utils.isZc(activity)) {
            return;
        }
        initCsj(3, iCallBack);
    }

    private Activity activity;


    private void initTopOnSplash(ICallBack<BackBean> iCallBack, FrameLayout frameLayout) {
        TopOnAdUtils.getInstance(activity).topOnAdSplash(iCallBack, frameLayout);
    }

    private void initCsj(int type, ICallBack<BackBean> iCallBack) {
        TopOnAdUtils.getInstance(activity).topOnAd(userinfo().getUnionId(), type, iCallBack);
    }

    private void initRandomAd(int type, ICallBack<BackBean> iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("unionId", userinfo().getUnionId());
        OkUtil.postRequest(Key.HttpUrl + "api/cheat/get_random", this, map, new JsonCallback<ResponseBean<AdRandomBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AdRandomBean>> response) {
                // Only code 1 lets the ad load. Any other code shows the server's info text, and
                // iCallBack is never called.
                if (response.body().code == 1) {
                    initCsj(type, iCallBack);
                } else {
                    TToastNew.show(activity, response.body().info);
                }
            }
        });

    }


    /**
     * Returns null when nothing is saved, or when openId or unionId is empty. initCsj and
     * initRandomAd call getUnionId on the result, so they need a complete saved user.
     */
    protected UserBean userinfo() {

        ListDataSave listDataSave = new ListDataSave(activity);
        UserBean userBean;
        if (listDataSave.getDataList() != null) {
            userBean = listDataSave.getDataList();
            if (TextUtils.isEmpty(userBean.getOpenId()) || TextUtils.isEmpty(userBean.getUnionId())) {
                userBean = null;
            }
        } else {
            userBean = null;
        }
        return userBean;
    }

}
