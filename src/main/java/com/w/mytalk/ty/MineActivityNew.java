/*
 * Shows the logged-in user's profile screen: avatar, name, ID and recommend code come from
 * userinfo(), and the rows below open other screens, a dialog, logout, or a config request.
 * initShare renders an off-screen layout holding an image built from the recommend-code link,
 * saves it as a PNG and passes it to PlatformUtil.shareImages. The rendering goes through
 * getShareImage, which inflates and fills the layout, and createViewBitmap, which measures, lays
 * out and draws it onto a bitmap. The screen also observes isCheckUser and closes itself when the
 * value is true.
 */
package com.w.mytalk.ty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.w.mytalk.R;
import com.w.mytalk.ty.dialog.ShowWanfaDialog;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.bean.ResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.UpdataBean;
import com.wd.topon.utils.BitmapUtil;
import com.wd.topon.utils.CodeUtils;
import com.wd.topon.utils.PlatformUtil;
import com.wd.topon.utils.StatusBarUtil;
import com.wd.topon.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineActivityNew extends MyBaseActivity implements View.OnClickListener {

    CircleImageView authorAvatar;
    TextView tvNickname;
    TextView tvId, tvYqm;
    TextView tvPrice;
    TextView  tv_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mine_new);
        StatusBarUtil.transparencyBar(_activity);
        StatusBarUtil.StatusBarHeiZi(_activity);
        authorAvatar = findViewById(R.id.author_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvId = findViewById(R.id.tv_id);
        tvYqm = findViewById(R.id.tv_yqm);
        tvPrice = findViewById(R.id.tv_jine);
        tv_num = findViewById(R.id.tv_num);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // A failed or missing avatar load falls back to the zhanweitouxiang mipmap.
        Glide.with(this)
                .load(userinfo().getAvatar())
                .error(R.mipmap.zhanweitouxiang)
                .into(authorAvatar);
        tvNickname.setText(userinfo().getName());
        tvId.setText("ID："+userinfo().getUnionId());
        tvYqm.setText(userinfo().getRecommend_code());


        initYue(tvPrice, 1);
        initOnClick();




        //检测退出登录
        XApplication.getInstance().isCheckUser.observe(this, isCheck -> {
            // Only a true value closes the screen; any exception thrown by finish is swallowed.
            if (isCheck) {
                try {
                    finish();
                } catch (Exception e) {

                }
            }
        });


    }


    /**
     * Builds the share image off the main thread, then shares on the UI thread. If getShareImage
     * returns null the list is empty but sharing still runs. If it throws, nothing is shared.
     */
    private void initShare() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<File> url = new ArrayList<>();

                    File file = getShareImage();
                    if (file != null)
                        url.add(file);

                    // The list is built before this post and captured by the inner Runnable; only
                    // the shareImages call runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlatformUtil.shareImages(MineActivityNew.this, url);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private File getShareImage() {
        try {
            // The layout is inflated without a parent and never attached, so createViewBitmap has
            // to measure and lay it out before it can be drawn.
            View view = LayoutInflater.from(this).inflate(R.layout.view_share, null, false);
            ImageView iv_yqm = view.findViewById(R.id.iv_yqm);
            // The image is 110 dp on each side, converted to pixels for the current screen
            // density; the last argument is passed as null.
            Bitmap mBitmap = CodeUtils.createImage(userinfo().getRecommend_code_link(),
                    PlatformUtil.dip2px(this, 110),
                    PlatformUtil.dip2px(this, 110), null);
            iv_yqm.setImageBitmap(mBitmap);

            // The saved file name includes the current time in milliseconds, so each share writes
            // a new cache file instead of overwriting the previous one. Only IOException is caught
            // here; any other exception reaches the catch in initShare.
            Bitmap bit = createViewBitmap(view);
            //保存
            return BitmapUtil.saveCacheFile(bit, "a_" + System.currentTimeMillis() + ".png");
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }

    private Bitmap createViewBitmap(View view) {
        // EXACTLY 380 dp on both axes forces a square size whatever the layout asks for; without
        // measure and layout a detached view has zero width and height, and createBitmap would
        // throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(PlatformUtil.dpToPx(380), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(PlatformUtil.dpToPx(380), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Filling with white first makes any transparent part of the layout come out white in the
        // PNG.
        c.drawColor(Color.WHITE);
        view.draw(c);
        return b;
    }


    private void initOnClick() {
        findViewById(R.id.tv_yqm_text).setOnClickListener(this);
        findViewById(R.id.tv_fenxiang).setOnClickListener(this);
        findViewById(R.id.tv_tuandui).setOnClickListener(this);
        findViewById(R.id.tv_qianbao).setOnClickListener(this);
        findViewById(R.id.tv_jine).setOnClickListener(this);
        findViewById(R.id.tv_wanfajieshao).setOnClickListener(this);
        findViewById(R.id.tv_tuichu).setOnClickListener(this);
        findViewById(R.id.tv_yqm).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);


    }

    int code = 0;

    @Override
    public void onClick(View v) {
        // The recommend-code label, its value and tv_fenxiang all open YqmActivity.
        if (v.getId() == R.id.tv_yqm_text || v.getId() == R.id.tv_yqm) {
            startActivity(new Intent(_activity, YqmActivity.class));
        } else if (v.getId() == R.id.tv_fenxiang) {
            startActivity(new Intent(_activity, YqmActivity.class));
        } else if (v.getId() == R.id.tv_tuandui) {
            startActivity(new Intent(this, TuanDuiActivity.class));
        } else if (v.getId() == R.id.tv_wanfajieshao) {
            new ShowWanfaDialog(this).show();

        } else if (v.getId() == R.id.tv_qianbao || v.getId() == R.id.tv_jine) {
            // The wallet row and the amount view open the same TxActivity.
            startActivity(new Intent(this, TxActivity.class));

        } else if (v.getId() == R.id.tv_tuichu) {
            // The screen closes right here, without waiting for the isCheckUser observer.
            outlogin();
            finish();

        } else if (v.getId() == R.id.tv_more) {

            startActivity(new Intent(this, MoreActivity.class));

        } else if (v.getId() == R.id.tv_qq) {

            initQQ();
        }

    }

    private void initQQ() {
        Map<String, String> params = new HashMap<>();

        // Posts an empty parameter map. Only code 1 counts as success: the qq value is then passed
        // to Utils.numCopy and shown in a toast. Any other code shows the server's info text
        // instead.
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getAppConfig", this, params, new JsonCallback<ResponseBean<UpdataBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UpdataBean>> response) {


                if (response.body().code == 1) {
                    Utils.numCopy(response.body().data.getQq(), _activity);
                    TToastNew.show("QQ群号:" + response.body().data.getQq() + "已复制");
                } else {

                    TToastNew.show(_activity, response.body().info);
                }


            }
        });
    }


}
