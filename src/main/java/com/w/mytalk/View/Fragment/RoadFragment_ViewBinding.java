/*
 * Binds the fields of a RoadFragment to views in an inflated layout and releases them again. The
 * constructor resolves twenty resource ids in source, casting each view to the class its field
 * expects. unbind then nulls the same twenty fields. The binding object keeps its target only
 * until unbind, which may run once.
 */
package com.w.mytalk.View.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.w.mytalk.R;
import com.w.mytalk.View.UtilView.Grid_Yibi;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoadFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the views have already been released.
     */
    private RoadFragment target;

    public RoadFragment_ViewBinding(RoadFragment target, View source) {
        this.target = target;

        // Each call requires the id to exist in source with a view of the stated class; the quoted
        // field name appears in the error, and a failure leaves later fields unset.
        target.grid_yibi = Utils.findRequiredViewAsType(source, R.id.grid_yibi, "field 'grid_yibi'", Grid_Yibi.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", ImageButton.class);
        target.qiandao = Utils.findRequiredViewAsType(source, R.id.iv_qiandao, "field 'qiandao'", ImageView.class);
        target.wode = Utils.findRequiredViewAsType(source, R.id.iv_wode, "field 'wode'", ImageView.class);
        target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", ImageButton.class);
        // The returnButton field is filled from the iv_shouye id and cast to ImageView rather than
        // ImageButton, so the fragment's field must accept an ImageView.
        target.returnButton = Utils.findRequiredViewAsType(source, R.id.iv_shouye, "field 'returnButton'", ImageView.class);
        target.helpButton = Utils.findRequiredViewAsType(source, R.id.helpButton, "field 'helpButton'", ImageButton.class);
        target.homeButton = Utils.findRequiredViewAsType(source, R.id.homeButton, "field 'homeButton'", ImageButton.class);
        target.tvTx = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tvTx'", TextView.class);
        // This view must be a CircleImageView from the de.hdodenhof library, or the cast check
        // fails.
        target.authorAvatar = Utils.findRequiredViewAsType(source, R.id.author_avatar, "field 'authorAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvJb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tvJb'", TextView.class);
        target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
        // The element with bannerContainer as its id must be a FrameLayout or a subclass of it.
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'mBannerContainer'", FrameLayout.class);
        target.tv_bfb = Utils.findRequiredViewAsType(source, R.id.tv_bfb, "field 'tv_bfb'", TextView.class);
        target.iv_shipinhongbao = Utils.findRequiredViewAsType(source, R.id.iv_shipinhongbao, "field 'iv_shipinhongbao'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // These three ids are cast to TextView, so the layout must give each of them a TextView or
        // a subclass.
        target.iv_qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'iv_qq'", TextView.class);
        target.iv_qq1 = Utils.findRequiredViewAsType(source, R.id.iv_qq1, "field 'iv_qq1'", TextView.class);
        target.iv_qq2 = Utils.findRequiredViewAsType(source, R.id.iv_qq2, "field 'iv_qq2'", TextView.class);
    }

    @Override
    public void unbind() {
        RoadFragment target = this.target;
        // Reading and clearing target before nulling the fields means a repeated unbind always
        // throws instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the fragment stops referring to
        // views of a layout it no longer shows.
        target.grid_yibi = null;
        target.nextButton = null;
        target.qiandao = null;
        target.wode = null;
        target.refreshButton = null;
        target.returnButton = null;
        target.helpButton = null;
        target.homeButton = null;
        target.tvTx = null;
        target.authorAvatar = null;
        target.tvNickname = null;
        target.tvJb = null;
        target.tvTab = null;
        target.mBannerContainer = null;
        target.tv_bfb = null;
        target.iv_shipinhongbao = null;
        target.tv_time = null;
        target.iv_qq = null;
        target.iv_qq1 = null;
        target.iv_qq2 = null;
    }
}
