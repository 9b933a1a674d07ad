/*
 * Test screen with three buttons that trigger ad calls through AdUtils. tv_1 calls setCsjCqp with
 * a callback that ignores every result. tv_2 requests a banner and adds its view at status 2. tv_3
 * calls setCsjjhId with 2, and the ecpm field links its callbacks: status 7 stores the value and
 * status 4 shows it in a toast.
 */
package com.w.mytalk.ty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.w.mytalk.R;
import com.wd.topon.AdUtils;
import com.wd.topon.BackBean;
import com.wd.topon.ICallBack;
import com.wd.topon.TToastNew;

public class TextActivity extends BaseActivity {

    FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_text);
        mBannerContainer = findViewById(R.id.bannerContainer);

        findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.getInstance(_activity).setCsjCqp(new ICallBack<BackBean>() {
                    @Override
                    public void onCallBack(BackBean data) {


                    }
                });
            }
        });

        findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.getInstance(_activity).setBanner(new ICallBack<BackBean>() {
                    @Override
                    public void onCallBack(BackBean data) {
                        // Each status 2 result adds another view, so repeated presses stack
                        // banners in the container.
                        if (data.getStatus() == 2) {
                            mBannerContainer.addView(data.getView());

                        }

                    }
                });
            }
        });

        findViewById(R.id.tv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.getInstance(_activity).setCsjjhId(2, new ICallBack<BackBean>() {


                    @Override
                    public void onCallBack(BackBean data) {
                        // Status 3 shows a retry toast; statuses 1, 5 and 6 do nothing.
                        if (data.getStatus() == 3) {
                            TToastNew.show(_activity, "暂无广告可看/稍后重试");
                        } else if (data.getStatus() == 1) {
                        } else if (data.getStatus() == 4) {
                            // ecpm is appended as it stands; if no status 7 arrived first it is
                            // still null, and the toast shows the text null.
                            TToastNew.show(_activity, "广告关闭,金币"+ecpm);

                        } else if (data.getStatus() == 5) {

                        } else if (data.getStatus() == 6) {

                        } else if (data.getStatus() == 7) {
                            ecpm = data.getEcpm();

                            Log.v("金币", ecpm);


                        }

                    }
                });
            }
        });


    }

    /**
     * Holds the last ecpm from a status 7 callback and persists across tv_3 presses.
     */
    String ecpm;
}
