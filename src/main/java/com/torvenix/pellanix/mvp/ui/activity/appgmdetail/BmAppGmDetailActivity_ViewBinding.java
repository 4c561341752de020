/*
 * Connects twelve views of BmAppGmDetailActivity to its fields by resource id, and clears those
 * fields again on unbind. The one-argument constructor uses the window's decor view as the root,
 * so the lookups search the whole activity layout. Utils.findRequiredViewAsType throws when a view
 * with that id is missing or has a different type, so binding fails at once rather than leaving a
 * field null. unbind works once and marks itself used by clearing target.
 */
package com.torvenix.pellanix.mvp.ui.activity.appgmdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageDetailHeaderView;

public class BmAppGmDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; null means unbind has already run.
     */
    private BmAppGmDetailActivity target;

    @UiThread
    public BmAppGmDetailActivity_ViewBinding(BmAppGmDetailActivity target) {
        // Passes the decor view as the search root, so every view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BmAppGmDetailActivity_ViewBinding(BmAppGmDetailActivity target, View source) {
        this.target = target;

        // The quoted field name in each call names the field in the exception message when the
        // lookup fails.
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
        target.homeDetailVp = Utils.findRequiredViewAsType(source, R.id.home_detail_vp, "field 'homeDetailVp'", ViewPager.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.detail_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.id_homepageDetail_headView, "field 'headerView'", BmHomepageDetailHeaderView.class);
        target.homeDetailsMagic = Utils.findRequiredViewAsType(source, R.id.home_details_magic, "field 'homeDetailsMagic'", MagicIndicator.class);
        target.homeDetailTitle = Utils.findRequiredViewAsType(source, R.id.home_detail_title, "field 'homeDetailTitle'", BamenActionBar.class);
        target.collectView = Utils.findRequiredViewAsType(source, R.id.home_detail_collection, "field 'collectView'", ImageView.class);
        target.linearDownloadingMode = Utils.findRequiredViewAsType(source, R.id.linear_downloading_mode, "field 'linearDownloadingMode'", LinearLayout.class);
        target.detailBottomDown = Utils.findRequiredViewAsType(source, R.id.id_detail_bottom_down, "field 'detailBottomDown'", BmDetailProgressButton.class);
        target.inputJurisdiction = Utils.findRequiredViewAsType(source, R.id.btn_input_jurisdiction, "field 'inputJurisdiction'", Button.class);
        target.bottomComment = Utils.findRequiredViewAsType(source, R.id.id_detail_bottom_comment, "field 'bottomComment'", Button.class);
        target.homeDetailShare = Utils.findRequiredViewAsType(source, R.id.home_detail_share, "field 'homeDetailShare'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BmAppGmDetailActivity target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first; the fields are then nulled through the local copy.
        this.target = null;

        // Nulling each field drops the activity's references to these views, so none of them can
        // be used after unbinding.
        target.mRelativeLayout = null;
        target.homeDetailVp = null;
        target.mAppBarLayout = null;
        target.headerView = null;
        target.homeDetailsMagic = null;
        target.homeDetailTitle = null;
        target.collectView = null;
        target.linearDownloadingMode = null;
        target.detailBottomDown = null;
        target.inputJurisdiction = null;
        target.bottomComment = null;
        target.homeDetailShare = null;
    }
}
