/*
 * Shows a list of comment entries, each with counts, text, relative time and the cover image of
 * the commented video. Row taps are handed to the click listener held by MyBaseQuickAdapter.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVCommentBean;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;

import java.util.List;

public class GVCommentRvAdapter extends MyBaseQuickAdapter<GVCommentBean, GVCommentRvAdapter.MyHolder> {
    public GVCommentRvAdapter(Context context, List<GVCommentBean> listData) {
        super(R.layout.adapter_comment_item, listData, context);
    }

    @Override
    protected void convert(final MyHolder holder, final GVCommentBean item) {
        // Both counts go through getDoubleNum, so large values show in short form.
        holder.tvCommentNum.setText(getDoubleNum(item.getComment_num()));
        holder.tvPraiseNum.setText(getDoubleNum(item.getLike_num()));
        holder.tvContent.setText(item.getContent());
        DateUtils.getDateByTimeYYYY_MM_DD_HH_MM(item.getCreate_time());
        String timeFormatText = DateUtils.getTimeFormatText(item.getCreate_time());
        holder.tvCreateTime.setText(timeFormatText);
        Glide.with(mContext).load(item.getVideo_cover_img()).into(holder.imgCover);
        // The listener is read at tap time, so one set after binding still applies; 1 is passed as
        // the last argument.
        holder.mLlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(item, holder, 1);
                }
            }
        });
    }

    /**
     * Counts under 10000 are cut to a whole number, so 9999.9 gives "9999". Larger counts are
     * divided by 10000, shown with one decimal and a "w" suffix, so 12345 gives "1.2w". The
     * decimal mark follows the default locale.
     */
    public String getDoubleNum(float input){
        if(input <10000){
            return (int)input+"";
        }
        return String.format("%.1f",input/10000f)+"w";
    }

    public class MyHolder extends BaseViewHolder {
        public LinearLayout mLlLayout;
        public TextView tvCommentNum;
        public TextView tvPraiseNum;
        public TextView tvUser;
        public TextView tvContent;
        public TextView tvReply;
        public TextView tvCreateTime;
        public ImageView imgCover;
        public ImageView imgPraise;
        public TextView tvBeReplyUser;

        /**
         * Only seven of the ten fields are looked up here; tvUser, tvReply and tvBeReplyUser stay
         * null.
         */
        public MyHolder(View view) {
            super(view);
            mLlLayout = (LinearLayout) view.findViewById(R.id.ll_gv_comment_layout);
            tvCreateTime = (TextView) view.findViewById(R.id.tv_gv_comment_createtime);
            tvContent = (TextView) view.findViewById(R.id.tv_gv_comment_content);
            imgCover = (ImageView) view.findViewById(R.id.img_gv_comment_cover);
            tvCommentNum = (TextView) view.findViewById(R.id.tv_gv_comment_comment_num);
            tvPraiseNum = (TextView) view.findViewById(R.id.tv_gv_comment_praise_num);
            imgPraise = (ImageView) view.findViewById(R.id.img_gv_comment_praise);
        }
    }
}
