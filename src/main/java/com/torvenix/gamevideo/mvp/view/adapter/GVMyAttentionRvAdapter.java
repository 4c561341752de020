/*
 * Binds a list of followed users to rows showing nickname, two counts, avatar with optional frame
 * and a follow-state button. The button's text and style follow the item's follow state, and the
 * button is hidden on the row of the currently logged-in user. Tapping the button forwards the
 * item, the holder and ATTENTION_ATTENTION to the listener inherited from MyBaseQuickAdapter,
 * which performs the follow change. Tapping the avatar opens the user's forum page unless it is
 * the current user's own row.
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

public class GVMyAttentionRvAdapter extends MyBaseQuickAdapter<GVFansBean, GVMyAttentionRvAdapter.MyHolder> {

    /**
     * Action code sent to the item-view listener so that it can tell a follow-button tap from
     * other row actions.
     */
    public static final int ATTENTION_ATTENTION = 10000;    //关注/取消关注
    private Context mContext;

    /**
     * The context goes to the base adapter and is also kept for resource and image-loading calls
     * in convert.
     */
    public GVMyAttentionRvAdapter(Context context, List<GVFansBean> data) {
        super(R.layout.adapter_fans_item, data,context);
        this.mContext = context;
    }


    @Override
    protected void convert(MyHolder helper, GVFansBean item) {
        helper.mTvName.setText(item.getUser_nick());
        helper.mTvFansNum.setText(String.valueOf(item.getLike_num()));
        helper.mTvVideoNum.setText(String.valueOf(item.getVideo_num()));
        final Resources resources = mContext.getResources();

        // An empty follow state is written back into the bean as "1", so this and every later bind
        // show the row as followed.
        if(TextUtils.isEmpty(item.getFollow_state())){
            item.setFollow_state("1");
            helper.mTvIsAttention.setText(resources.getString(R.string.gv_fans_attention_yes));
            helper.mTvIsAttention.setBackground(resources.getDrawable(R.drawable.shape_tv_attention_yes));
            helper.mTvIsAttention.setTextColor(resources.getColor(R.color.gamevideo_txt_505050));
        }else{
            if(item.getFollow_state().equals("1")) {	//0 未关注 1 已关注 2 已互相关注
                helper.mTvIsAttention.setText(resources.getString(R.string.gv_fans_attention_yes));
                helper.mTvIsAttention.setBackground(resources.getDrawable(R.drawable.shape_tv_attention_yes));
                helper.mTvIsAttention.setTextColor(resources.getColor(R.color.gamevideo_txt_505050));
            }else if(item.getFollow_state().equals("2")){	//0 未关注 1 已关注 2 已互相关注
                helper.mTvIsAttention.setText(resources.getString(R.string.gv_fans_attention_both));
                helper.mTvIsAttention.setBackground(resources.getDrawable(R.drawable.shape_tv_attention_yes));
                helper.mTvIsAttention.setTextColor(resources.getColor(R.color.gamevideo_txt_505050));
            }else if(item.getFollow_state().equals("0")){	//0 未关注 1 已关注 2 已互相关注
                helper.mTvIsAttention.setText(resources.getString(R.string.gv_fans_attention_no));
                helper.mTvIsAttention.setBackground(resources.getDrawable(R.drawable.shape_tv_attention_no));		//设置为未关注的背景
                helper.mTvIsAttention.setTextColor(resources.getColor(R.color.gamevideo_txt_ffffff));
            }
        }

        // The cached user id is compared as a string with the item's user id. A match means the
        // row is the current user, who cannot follow themselves.
        if(!TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id), item.getUser_id()) ) {

            helper.mTvIsAttention.setVisibility(View.VISIBLE);
        } else{
            helper.mTvIsAttention.setVisibility(View.GONE);
        }
        BmImageLoader.displayImage(mContext, item.getHead_url(), helper.mImgHead, -1);
        // A missing head frame object is treated like an empty URL, hiding the frame while keeping
        // its space.
        String headFrameUrl = item.getHead_frame() == null ? "" : item.getHead_frame().getUrl();
        if (TextUtils.isEmpty(headFrameUrl)) {
            helper.mImgHeadFrame.setVisibility(View.INVISIBLE);
        } else {
            helper.mImgHeadFrame.setVisibility(View.VISIBLE);
            BmImageLoader.displayImage(mContext, headFrameUrl, helper.mImgHeadFrame, -1);
        }

        // The listener is set again on each bind, so it always captures the item and holder
        // currently shown in this row.
        helper.mTvIsAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(item, helper, ATTENTION_ATTENTION);
                }
            }
        });

        helper.mRlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's user id is parsed with 0 as the fallback. Tapping one's own avatar
                // does nothing.
                if (SystemUserCache.getSystemUserCache().id == CommonUtils.getStringToInt(item.getUser_id(), 0)){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("byUserId",String.valueOf(item.getUser_id()));
                ARouter.getInstance().build("/forum/ForumUserActivity").with(bundle).navigation();
            }
        });
    }

    /**
     * Looks up every row view once when the holder is created, so convert only sets values. The
     * avatar container is the click target for opening the user page.
     */
    public class MyHolder extends BaseViewHolder {
        public TextView mTvName;
        public TextView mTvFansNum;
        public TextView mTvVideoNum;
        public TextView mTvIsAttention;
        public ImageView mImgHeadFrame;
        public CircleImageView mImgHead;
        public RelativeLayout mRlHead;

        public MyHolder(View convertView) {
            super(convertView);
            mRlHead = (RelativeLayout) convertView.findViewById(R.id.ll_gv_fans_head);
            mTvName = (TextView) convertView.findViewById(R.id.tv_gv_fans_user_name);
            mTvFansNum = (TextView) convertView.findViewById(R.id.tv_gv_fans_fans_num);
            mTvVideoNum = (TextView) convertView.findViewById(R.id.tv_gv_fans_video_num);
            mTvIsAttention = (TextView) convertView.findViewById(R.id.tv_gv_fans_isattention);
            mImgHeadFrame = (ImageView) convertView.findViewById(R.id.img_gv_att_headframe);
            mImgHead = (CircleImageView) convertView.findViewById(R.id.img_gv_att_head);
        }
    }
}
