/*
 * Lists other apps fetched from the server, each as a row with an icon, a name and a button that
 * opens the app's link, with a banner ad below. onCreate requests the list and the banner, and
 * registers a setCsjCqp callback. The banner callback and that callback share mBannerContainer:
 * status 2 from the banner adds the ad view, and status 8 from setCsjCqp empties and hides the
 * container.
 */
package com.w.mytalk.ty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.w.mytalk.R;
import com.wd.topon.AdUtils;
import com.wd.topon.BackBean;
import com.wd.topon.ICallBack;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.bean.ResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.MoreBean;
import com.wd.topon.utils.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends MyBaseActivity {

    FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more);
        StatusBarUtil.transparencyBar(_activity);
        StatusBarUtil.StatusBarHeiZi(_activity);

        LinearLayout llYxlb = findViewById(R.id.ll_yxlb);
        mBannerContainer = findViewById(R.id.bannerContainer);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());


        initMore(llYxlb);
        initOpen();

        // The status 8 work is posted to mBannerContainer, so the view changes run on the UI
        // thread whichever thread delivers the callback.
        AdUtils.getInstance(this).setCsjCqp(new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean data) {
                if (data.getStatus() == 8) {
                    mBannerContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            mBannerContainer.removeAllViews();
                            mBannerContainer.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });

    }

    private void initOpen() {
        AdUtils.getInstance(_activity).setBanner(new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean data) {
                // Only status 2 adds a view, and each such callback adds one more; every other
                // status is ignored.
                if (data.getStatus() == 2) {
                    mBannerContainer.addView(data.getView());

                }

            }
        });
    }


    public void initMore(LinearLayout llYxlb) {
        Map<String, String> params = new HashMap<>();
        // The request carries only the user's unionId.
        params.put("unionId", userinfo().getUnionId());
        //填充参数
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getMoreGame", this, params, new JsonCallback<ResponseBean<List<MoreBean>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<MoreBean>>> response) {


                if (response.body().code == 1) {
                    // Old rows are removed before rebuilding, so a repeated response replaces the
                    // list instead of appending to it; an empty data list leaves the layout empty.
                    llYxlb.removeAllViews();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        View view = LayoutInflater.from(MoreActivity.this).inflate(R.layout.nav_item_more, null);
                        TextView tvNickname = view.findViewById(R.id.tv_nickname);
                        TextView tv_xz = view.findViewById(R.id.tv_xz);
                        CircleImageView authorAvatar = view.findViewById(R.id.author_avatar);
                        tvNickname.setText(response.body().data.get(i).getAppname());


                        Glide.with(MoreActivity.this)
                                .load(response.body().data.get(i).getImg())
                                .error(R.mipmap.zhanweitouxiang)
                                .into(authorAvatar);

                        // finalI copies the loop index because the listener can only capture
                        // effectively final locals; the href is read from the same response when
                        // the button is pressed.
                        int finalI = i;
                        tv_xz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // ACTION_VIEW with the parsed href lets the system choose which
                                // app handles the link, such as a browser for an http address.
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(response.body().data.get(finalI).getHref());
                                intent.setData(uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // An empty or unknown link has nothing to open it.
                                    TToastNew.show(_activity, "无法打开该链接");
                                }
                            }
                        });

                        llYxlb.addView(view);
                    }


                } else {

                    // Any code other than 1 keeps the existing rows and shows the server's info
                    // text.
                    TToastNew.show(_activity, response.body().info);
                }


            }
        });
    }

}
