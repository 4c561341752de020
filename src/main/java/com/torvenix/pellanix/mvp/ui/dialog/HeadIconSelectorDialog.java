/*
 * Dialog that lays out default avatar options in a four-column grid and reports the URL of the one
 * picked. The constructor inflates the layout, binds the title and grid with ButterKnife, and
 * fills the adapter with the caller's DefaultHeadInfo list. Tapping a cell hands its URL to the
 * OnSelectListener, if one is set, and the dialog is dismissed either way.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvenix.pellanix.data.model.userinfo.DefaultHeadInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.HeadIconAdapter;
import com.torvenix.downframework.base.BamenAbsDialog;

import java.util.List;

/**
 * 描述  默认头像选择器
 *
 */
public class HeadIconSelectorDialog extends BamenAbsDialog implements OnItemClickListener {
    @BindView(R.id.id_tv_dialog_headIconSelector_title)
    TextView titleTv;
    @BindView(R.id.id_rv_dialog_headIconSelector_headIconContainer)
    RecyclerView containerRecycler;

    Unbinder unbinder;
    /**
     * Set through setOnSelectListener, which ignores null, so once a listener is given it cannot
     * be cleared that way.
     */
    OnSelectListener listener;

    private HeadIconAdapter mAdapter;


    public HeadIconSelectorDialog(Context context, List<DefaultHeadInfo> list) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_head_icon_selector, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        init(list);
    }

    private void init(List<DefaultHeadInfo> list) {
        // Four columns: a list of ten icons fills three rows, and the last row holds two icons.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mAdapter = new HeadIconAdapter(null);
        mAdapter.setNewData(list);
        containerRecycler.setLayoutManager(layoutManager);
        containerRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null)
            unbinder.unbind();
    }

    public interface OnSelectListener {
        void onSelect(String url);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (listener != null) {
            // The data lookup happens only when a listener exists, but every tap still reaches
            // dismiss below.
            DefaultHeadInfo headInfo = mAdapter.getData().get(position);
            listener.onSelect(headInfo.getUrl());
        }
        dismiss();
    }
}
