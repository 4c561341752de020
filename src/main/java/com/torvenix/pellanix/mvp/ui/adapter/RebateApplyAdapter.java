/*
 * Binds rebate application rows by setting the app icon and name when the entry has an app, and
 * always setting the corner mark and the rebate hint text.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class RebateApplyAdapter extends BaseQuickAdapter<RebateApplyBean.ContentBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The caller supplies the layout, which must contain the ids used in convert; the context
     * argument is not kept.
     */
    public RebateApplyAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RebateApplyBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateApplyBean.ContentBean item) {
        BmRoundCardImageView ivIcon = helper.getViewOrNull(R.id.img_parent_layout);
        // Without an app, the icon and name keep the recycled row's earlier content while the
        // corner mark and hint are still updated.
        if (item.getApp() != null) {
            ivIcon.setIconImage(item.getApp().getIcon());
            helper.setText(R.id.tv_rebate_app_name, item.getApp().getName());
        }
        ivIcon.setTagImage(item.getAppCornerMarks());
        helper.setText(R.id.tv_rebate_content, item.getRebateHint());
    }
}
