/*
 * Shows content awaiting moderation, one row per AuditInfo, with author avatar, nickname, relative
 * time and the post name rendered from HTML. A tap on the row goes to the base adapter's item
 * click listener with the position stored in the row's tag. The admin icon opens a two-button
 * dialog whose choice is sent to the presenter with the item id and this adapter's audit type.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.AuditInfo;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.presenter.impl.AuditPresenter;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuditAdapter extends BMBaseAdapter<AuditInfo> {
    Context mContext;
    /**
     * Receives every review decision made through the dialog.
     */
    AuditPresenter mPresenter;
    /**
     * Sent unchanged with each decision, so one adapter instance serves one audit type.
     */
    String mAuditType;

    public AuditAdapter(Context context, AuditPresenter presenter, String auditType) {
        this.mContext = context;
        this.mPresenter = presenter;
        this.mAuditType = auditType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dz_recycler_audit_item, parent, false);
        // The listener is attached once per created view and reads the position from the tag, so
        // it depends on onBindViewHolder having set that tag first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });
        return new AuditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AuditViewHolder auditHolder = (AuditViewHolder) holder;
        // The tag is refreshed on every bind, so a recycled view reports its current position.
        auditHolder.itemView.setTag(position);
        AuditInfo info = getDataSet().get(position);
        // A null entry returns here, leaving the row's views and admin listener as they were.
        if (info == null) return;
        // Empty URLs and empty texts are reset to defaults so a recycled row does not show another
        // entry's avatar or text.
        if (!TextUtils.isEmpty(info.new_head_url))
            BmImageLoader.displayImage(mContext, info.new_head_url, auditHolder.mIvAuditItemHead, R.drawable.bm_default_icon);
        else
            auditHolder.mIvAuditItemHead.setImageResource(R.drawable.bm_default_icon);
        if (!TextUtils.isEmpty(info.user_nick))
            auditHolder.mTvAuditItemName.setText(info.user_nick);
        else
            auditHolder.mTvAuditItemName.setText("");
        if (!TextUtils.isEmpty(info.create_time))
            auditHolder.mTvAuditItemTime.setText(DateUtils.getTimeFormatText(info.create_time));
        else
            auditHolder.mTvAuditItemTime.setText("");
        if (!TextUtils.isEmpty(info.post_name))
            auditHolder.mTvAuditItemContent.setText(Html.fromHtml(info.post_name));
        else
            auditHolder.mTvAuditItemContent.setText("");

        // A new listener is set on each bind and captures this row's info, so the dialog always
        // acts on the currently bound entry.
        auditHolder.mIvAuditItemAdmin.setOnClickListener(v ->
                BMDialogUtils.getDialogTwoBtn(mContext,"是否审核通过?","不通过","通过", (dialog, which) -> {
                    // RIGHT_VIEW sends status "0", MIDDLE_VIEW sends "1", and any other value
                    // sends nothing.
                    if(which == BmCommonDialog.RIGHT_VIEW){
                        mPresenter.setCheckContent(info.id, mAuditType, "0");
                    }else if(which == BmCommonDialog.MIDDLE_VIEW){
                        mPresenter.setCheckContent(info.id, mAuditType, "1");
                    }
                }).show()
        );
    }

    class AuditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_audit_item_head)
        CircleImageView mIvAuditItemHead;
        @BindView(R.id.tv_audit_item_name)
        TextView mTvAuditItemName;
        @BindView(R.id.tv_audit_item_time)
        TextView mTvAuditItemTime;
        @BindView(R.id.iv_audit_item_admin)
        ImageView mIvAuditItemAdmin;
        @BindView(R.id.tv_audit_item_content)
        TextView mTvAuditItemContent;

        AuditViewHolder(View itemView) {
            super(itemView);
            // Filled in through the generated AuditAdapter$AuditViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
