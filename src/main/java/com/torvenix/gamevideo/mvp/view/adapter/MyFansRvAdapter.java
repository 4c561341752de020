/*
 * Binds one follower row per GVFansBean: name, like count, video count, avatar, an optional avatar
 * frame, and a follow-state button whose text and styling come from the bean's follow_state
 * string. The button is hidden, and the avatar area does nothing, on the row of the signed-in
 * user, found by comparing with the id in SystemUserCache. A click on the button only hands the
 * bean, the holder and FANS_ATTENTION to the listener kept by MyBaseQuickAdapter, so any follow
 * change is left to that caller. A click on the avatar area opens the forum user page.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVFansBean;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFansRvAdapter extends MyBaseQuickAdapter<GVFansBean, MyFansRvAdapter.MyHolder>{
    /**
     * Type code passed as the third argument of the item-view listener, so the receiver can tell
     * that the click came from the follow button.
     */
    public static final int FANS_ATTENTION = 10000;

    public MyFansRvAdapter(Context context, List<GVFansBean> list) {
        super(R.layout.adapter_fans_item, list, context);
    }

    /**
     * Holder created once per inflated row; the constructor caches every child view of
     * adapter_fans_item, so convert does no view lookups.
     */
    public class MyHolder extends BaseViewHolder {
        public TextView mTvName;
        public TextView mTvFansNum;
        public TextView mTvVideoNum;
        public TextView mTvIsAttention;
        public RelativeLayout mRlHead;
        public ImageView mImgHeadFrame;
        public CircleImageView mImgHead;
        public MyHolder(View view) {
            super(view);
            mRlHead = (RelativeLayout) view.findViewById(R.id.ll_gv_fans_head);
            mTvName = (TextView) view.findViewById(R.id.tv_gv_fans_user_name);
            mTvFansNum = (TextView) view.findViewById(R.id.tv_gv_fans_fans_num);
            mTvVideoNum = (TextView) view.findViewById(R.id.tv_gv_fans_video_num);
            mTvIsAttention = (TextView) view.findViewById(R.id.tv_gv_fans_isattention);
            mImgHeadFrame = (ImageView) view.findViewById(R.id.img_gv_att_headframe);
            mImgHead = (CircleImageView) view.findViewById(R.id.img_gv_att_head);
        }
    }

    @Override
    protected void convert(MyHolder holder, final GVFansBean bean) {
        holder.mTvName.setText(bean.getUser_nick());
        // The fans column shows getLike_num.
        holder.mTvFansNum.setText(String.valueOf(bean.getLike_num()));
        holder.mTvVideoNum.setText(String.valueOf(bean.getVideo_num()));

        Resources res = mContext.getResources();
        // A null or empty state is written back into the bean as "0", so this row is styled like
        // "0" and later readers, such as the click listener, see "0" instead of an empty value.
        if(TextUtils.isEmpty(bean.getFollow_state())) {
            bean.setFollow_state("0");
            holder.mTvIsAttention.setText(res.getString(R.string.gv_fans_attention_no));
            holder.mTvIsAttention.setBackground(res.getDrawable(R.drawable.shape_tv_attention_no));
            holder.mTvIsAttention.setTextColor(res.getColor(R.color.gamevideo_txt_ffffff));
        }else if(bean.getFollow_state().equals("0")) {
            holder.mTvIsAttention.setText(res.getString(R.string.gv_fans_attention_no));
            holder.mTvIsAttention.setBackground(res.getDrawable(R.drawable.shape_tv_attention_no));
            holder.mTvIsAttention.setTextColor(res.getColor(R.color.gamevideo_txt_ffffff));
        }else if(bean.getFollow_state().equals("1")) {
            holder.mTvIsAttention.setText(res.getString(R.string.gv_fans_attention_yes));
            holder.mTvIsAttention.setBackground(res.getDrawable(R.drawable.shape_tv_attention_yes));
            holder.mTvIsAttention.setTextColor(res.getColor(R.color.gamevideo_txt_505050));
        }else if(bean.getFollow_state().equals("2")) {
            holder.mTvIsAttention.setText(res.getString(R.string.gv_fans_attention_both));
            holder.mTvIsAttention.setBackground(res.getDrawable(R.drawable.shape_tv_attention_yes));
            holder.mTvIsAttention.setTextColor(res.getColor(R.color.gamevideo_txt_505050));
        }
        // The cached id is turned into a string and compared with the bean's string id; for
        // example, cache id 42 and user_id "42" match, and the button is hidden.
        if(!TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id), bean.getUser_id())) {
            holder.mTvIsAttention.setVisibility(View.VISIBLE);
        }else {
            holder.mTvIsAttention.setVisibility(View.GONE);//自己的暂时不显示
        }
        BmImageLoader.displayImage(mContext, bean.getHead_url(), holder.mImgHead, -1);
        // A missing frame object and an empty frame URL both give an empty string, and the frame
        // is then set INVISIBLE, so the avatar keeps its layout space.
        String headUrl = bean.getHead_frame() == null? "" : bean.getHead_frame().getUrl();
        if(TextUtils.isEmpty(headUrl)) {
            holder.mImgHeadFrame.setVisibility(View.INVISIBLE);
        }else {
            holder.mImgHeadFrame.setVisibility(View.VISIBLE);
            BmImageLoader.displayImage(mContext, headUrl, holder.mImgHeadFrame, -1);
        }
        // Listeners are set again on every bind, so a recycled row always reports the bean it
        // shows now.
        holder.mTvIsAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(bean, holder, FANS_ATTENTION);
                }
            }
        });
        holder.mRlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the bean id is parsed to an int with 0 as the fallback, so an id that
                // cannot be parsed becomes 0 and matches only a cached id of 0.
                if(SystemUserCache.getSystemUserCache().id != CommonUtils.getStringToInt(bean.getUser_id(), 0)) {//自己不能进入论坛界面
                    Bundle bundle = new Bundle();
                    bundle.putString("byUserId", String.valueOf(bean.getUser_id()));
                    ARouter.getInstance().build("/forum/ForumUserActivity").with(bundle).navigation();
                }
            }
        });
    }
}
