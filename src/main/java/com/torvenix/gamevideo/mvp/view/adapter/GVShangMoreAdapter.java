/*
 * Binds reward-list rows into a load-more list, with each row's views looked up once in
 * MyViewHolder. convert splits rows on the user id. A row whose id is "-1" is drawn as a system
 * row: it shows the channel logo and has no title strip, frame or message. Any other row shows the
 * sender's nickname, avatar, optional head frame, title images and message. Both kinds show the
 * reward amount and, when a reward time exists, a formatted time; because holders are recycled
 * between both kinds, each branch sets the visibility of every view it touches again.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVShangMoreBean;
import com.torvenix.gamevideo.utils.GvImagesView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 打赏列表
 */

public class GVShangMoreAdapter extends BaseQuickAdapter<GVShangMoreBean, GVShangMoreAdapter.MyViewHolder> implements LoadMoreModule {
    /**
     * Context passed in at construction; used for Glide requests, the logo lookup and building the
     * title images.
     */
    private Context context;

    public GVShangMoreAdapter(Context activity, List<GVShangMoreBean> beanList) {
        super(R.layout.shang_more_item,beanList);
        context = activity;

    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void convert(MyViewHolder myViewHolder, GVShangMoreBean o) {
        // getUser_id must not be null here, since equals is called on it; "-1" marks the system
        // row.
        if (o.getUser_id().equals("-1")){
            // The reward words take the name slot in this branch, so the separate message view is
            // hidden below.
            myViewHolder.mTv_name.setText(o.getReward_words());
            myViewHolder.mTv_bmbeans.setText("+ "+ String.valueOf(o.getBamen_dou_num())+"八门豆");
            myViewHolder.mTv_bmbeans.setVisibility(View.VISIBLE);
            myViewHolder.mIv_touxian.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the frame's space, so the avatar stays where it
            // sits in user rows.
            myViewHolder.mIvHeaFrame.setVisibility(View.INVISIBLE);
            myViewHolder.mTv_content.setVisibility(View.GONE);
            // An empty or null reward time hides the time view; otherwise the string is parsed as
            // a date and turned into display text.
            if(TextUtils.isEmpty(o.getReward_time())){
                myViewHolder.mTv_Sysbmbeans.setVisibility(View.GONE);
            }else{
                myViewHolder.mTv_Sysbmbeans.setVisibility(View.VISIBLE);
                myViewHolder.mTv_Sysbmbeans.setText(DateUtils.getTimeFormatTextReword(DateUtils.getDateByTimeYYYY_MM_DD_HH_MM(o.getReward_time())));
            }
            // Clearing first cancels any avatar load still pending from a recycled user row, so a
            // late image cannot replace the logo set next.
            Glide.with(context).clear(myViewHolder.mHv_headphoto);
            myViewHolder.mHv_headphoto.setImageResource(ChannelUtils.getLogoIcon(context));
        }else{
            myViewHolder.mTv_name.setText(o.getUser_nick());
            myViewHolder.mTv_content.setText(o.getReward_words());
            Glide.with(context).load(o.getHead_url()).into( myViewHolder.mHv_headphoto);
            // A frame is loaded only when the frame object exists and has a non-empty URL;
            // otherwise the view is hidden but keeps its space.
            if (o.getUser_head_frame()!= null && !TextUtils.isEmpty(o.getUser_head_frame().getUrl())){
                Glide.with(context).load(o.getUser_head_frame().getUrl()).into(myViewHolder.mIvHeaFrame);
                myViewHolder.mIvHeaFrame.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.mIvHeaFrame.setVisibility(View.INVISIBLE);
            }
            if(o.getList_title_img()!=null){
                // The images view fills the title container from the bean's title image data; the
                // constructed object is not kept.
                new GvImagesView("", context,o.getList_title_img(), myViewHolder.mIv_touxian);
                myViewHolder.mIv_touxian.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.mIv_touxian.setVisibility(View.GONE);
            }
            myViewHolder.mTv_bmbeans.setVisibility(View.VISIBLE);
            myViewHolder.mTv_content.setVisibility(View.VISIBLE);
            myViewHolder.mTv_bmbeans.setText("+ "+ String.valueOf(o.getBamen_dou_num())+"八门豆");

            if(TextUtils.isEmpty(o.getReward_time())){
                myViewHolder.mTv_Sysbmbeans.setVisibility(View.GONE);
            }else{
                myViewHolder.mTv_Sysbmbeans.setVisibility(View.VISIBLE);
                myViewHolder.mTv_Sysbmbeans.setText(DateUtils.getTimeFormatTextReword(DateUtils.getDateByTimeYYYY_MM_DD_HH_MM(o.getReward_time())));
            }
            // Returning true consumes every touch on the title scroll strip, so the user can
            // neither scroll it nor tap through it.
            myViewHolder.mScrollTouxian.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true ;
                }

            });


        }
    }

    /**
     * Caches the row's child views by id so that convert does not search the layout on each bind.
     */
    public class MyViewHolder extends BaseViewHolder {
        CircleImageView mHv_headphoto;
        TextView mTv_name;
        LinearLayout mIv_touxian;
        TextView mTv_bmbeans;
        TextView mTv_Sysbmbeans;
        TextView mTv_content;
        ImageView mIvHeaFrame;
        HorizontalScrollView mScrollTouxian;

        public MyViewHolder( View view) {
            super(view);
            mHv_headphoto = view.findViewById(R.id.gv_shang_more_item_headphoto);
            mTv_name = view.findViewById(R.id.gv_shang_more_item__name);
            mTv_bmbeans = view.findViewById(R.id.gv_shang_more_item_bmbeans);
            mTv_Sysbmbeans = view.findViewById(R.id.gv_shang_more_item_sys_bmbeans);
            mTv_content = view.findViewById(R.id.gv_shang_more_item_content);
            mIv_touxian = view.findViewById(R.id.gv_shang_more_item_touxian);
            mIvHeaFrame = view.findViewById(R.id.gv_shang_more_item_head_frame);
            mScrollTouxian = view.findViewById(R.id.gv_shang_more_item_scroll_touxian);
        }
    }
}
