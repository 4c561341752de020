/*
 * Shows complaint options through BaseQuickAdapter with the same row layout ComplaintAdapter uses.
 * convert writes the option text and sets the checkbox from the item's isSelected flag, so
 * selection lives in the data list, and the caller must change it and refresh the rows.
 * LoadMoreModule turns on the library's load-more support.
 */
package com.pellanix.forum.ui.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.pellanix.forum.http.bean.forum.ComplaintOptionsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * 投诉adapter
 */
public class ForumComplaintAdapter extends BaseQuickAdapter<ComplaintOptionsInfo, BaseViewHolder> implements LoadMoreModule {

    public ForumComplaintAdapter(@Nullable List<ComplaintOptionsInfo> data) {
        super(R.layout.dz_complaint_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintOptionsInfo item) {
        helper.setText(R.id.tv_complaint_type, item.option_content);
        ((CheckBox)helper.getViewOrNull(R.id.cb_complaint)).setChecked(item.isSelected());
    }
}
