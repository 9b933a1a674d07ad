/*
 * Shows the current user's recommend code as text and as a 190dp square image that
 * CodeUtils.createImage builds from the recommend-code link. A second, detached copy of the card
 * (app_share) gets the same text and the same Bitmap. That copy is rendered off screen by
 * createViewBitmap: on save it goes straight to Utils.viewSaveToImage on the UI thread, and on
 * share a worker thread writes it to a cache PNG and then hands it to PlatformUtil.shareImages on
 * the UI thread. The copy button puts the code on the clipboard through Utils.numCopy.
 */
package com.w.mytalk.ty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.w.mytalk.R;
import com.wd.topon.utils.BitmapUtil;
import com.wd.topon.utils.CodeUtils;
import com.wd.topon.utils.PlatformUtil;
import com.wd.topon.utils.StatusBarUtil;
import com.wd.topon.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YqmActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_yqm);

        StatusBarUtil.transparencyBar(_activity);
        StatusBarUtil.StatusBarHeiZi(_activity);

        tvYqm = findViewById(R.id.tv_yqm);
        // The same prefix and code are set on the share layout's tv_yqm, so the saved or shared
        // image matches what is on screen.
        tvYqm.setText("邀请码："+userinfo().getRecommend_code());
        findViewById(R.id.iv_back).setOnClickListener((v)->finish());
        ivYqm = findViewById(R.id.iv_yqm);
      copy = findViewById(R.id.copy);

        // Built once here and set on both image views, so saving and sharing reuse it instead of
        // generating it again.
        Bitmap bitmap = CodeUtils.createImage( userinfo().getRecommend_code_link(), PlatformUtil.dip2px(this,190), PlatformUtil.dip2px(this,190), null);
        ivYqm.setImageBitmap(bitmap);

        // Inflated with no parent, so this view is never measured or laid out until createViewBitmap
        // does it.
        viewShare = LayoutInflater.from(_activity).inflate(R.layout.app_share, null);

        ImageView ivYqm2 = viewShare.findViewById(R.id.iv_yqm);
        TextView tvYqm2 = viewShare.findViewById(R.id.tv_yqm);
        tvYqm2.setText("邀请码："+userinfo().getRecommend_code());
        ivYqm2.setImageBitmap(bitmap);
        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rendered on the UI thread at click time. The millisecond suffix gives each save
                // a different name.
                Bitmap bm = createViewBitmap(viewShare);
                Utils.viewSaveToImage(bm,YqmActivity.this,"我的邀请码"+System.currentTimeMillis());
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShare();

            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.numCopy(userinfo().getRecommend_code(),_activity);
            }
        });
    }
    ImageView ivYqm;
    TextView tvYqm;
    View viewShare;
    ImageView copy;
    //分享弹窗
    private void initShare() {
        // Rendering and writing the file run on this worker thread, and only the share call is
        // posted back with runOnUiThread. If getShareImage returns null, shareImages is still
        // called, with an empty list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> files = new ArrayList<>();
                    File file = getShareImage();
                    if (file != null) {
                        files.add(file);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlatformUtil.shareImages(_activity, files);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Returns null when saveCacheFile throws IOException. Otherwise the file is named
     * a_<millis>.png, so repeated shares do not reuse a name.
     */
    private File getShareImage() {
        File file = null;
        try {
            Bitmap bitmap = createViewBitmap(viewShare);
            file = BitmapUtil.saveCacheFile(bitmap, "a_" + System.currentTimeMillis() + ".png");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Measures and lays out the detached view at exactly 375x850dp, then draws it into a new
     * bitmap. At density 2 that is 750x1700 px, about 5.1 MB in ARGB_8888. Synchronized, as the
     * share worker and a save on the UI thread render the same view.
     */
    private synchronized Bitmap createViewBitmap(View cv){
        int width = PlatformUtil.dpToPx(375);
        int height = PlatformUtil.dpToPx(850);
        int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        cv.measure(w, h);
        // Lays out at the measured size, so getWidth and getHeight below equal the two EXACTLY
        // specs.
        cv.layout(0, 0, cv.getMeasuredWidth(), cv.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the bitmap white before drawing, so areas the layout leaves transparent come out
        // white in the saved PNG.
        canvas.drawColor(Color.WHITE);
        cv.draw(canvas);
        return bitmap;
    }
}
