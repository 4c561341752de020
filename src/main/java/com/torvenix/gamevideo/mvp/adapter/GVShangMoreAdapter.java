/*
 * Binds reward-list rows, using the user id to choose between two ways of filling the same views.
 * A user id of "-1" marks a system entry: its reward words go in the name slot, a bundled logo
 * replaces the avatar, and the frame, titles and content line are hidden. Any other id is a user
 * entry with a nick, the reward words as content, a loaded avatar, an optional head frame and
 * title badges. Both kinds show the bean amount, plus the reward time parsed and reformatted
 * through DateUtils when one is present.
 */
package com.torvenix.gamevideo.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVShangMoreBean;
import com.torvenix.gamevideo.utils.TitleInfoHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GVShangMoreAdapter extends BaseQuickAdapter<GVShangMoreBean,GVShangMoreAdapter.MyViewHolder> {

    private Context context;

    public GVShangMoreAdapter(Context context, List<GVShangMoreBean> data) {
        super(R.layout.shang_more_item, data);
        this.context = context;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void convert(MyViewHolder holder, GVShangMoreBean shangMoreBean) {
        bindItem(holder,shangMoreBean);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    protected void bindItem(final MyViewHolder holder, GVShangMoreBean shangMoreBean){
        // getUser_id() is the receiver of equals, so it must be non-null. The string "-1" selects
        // the system branch.
        if( shangMoreBean.getUser_id().equals("-1")){
            //系统消息
            holder.userName.setText(shangMoreBean.getReward_words());
            // The amount label is "+ ", then the number, then a fixed unit string; for example, 20
            // gives "+ 20" followed by the unit.
            holder.bamenBeans.setText("+ " + String.valueOf(shangMoreBean.getBamen_dou_num()) + "八门豆" );
            holder.bamenBeans.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the frame's layout space in system rows.
            holder.headFrame.setVisibility(View.INVISIBLE);
            holder.content.setVisibility(View.GONE);
            // An empty reward time hides the time line; otherwise the string is parsed and
            // reformatted for display.
            if(TextUtils.isEmpty(shangMoreBean.getReward_time()))
                holder.sysBeans.setVisibility(View.GONE);
            else {
                holder.sysBeans.setVisibility(View.VISIBLE);
                holder.sysBeans.setText(DateUtils.formatDate(DateUtils.parseDate(shangMoreBean.getReward_time())));
            }
            // System entries show a bundled drawable instead of an avatar loaded by URL.
            holder.headPhoto.setImageResource(R.drawable.logo_test);
        } else {
            holder.userName.setText(shangMoreBean.getUser_nick());
            holder.content.setText(shangMoreBean.getReward_words());
            Glide
                    .with(context)
                    .load(shangMoreBean.getHead_url())
                    .into(holder.headPhoto);
            // The frame is shown only when a frame object exists and has a non-empty URL.
            if(shangMoreBean.getUser_head_frame() != null && !TextUtils.isEmpty(shangMoreBean.getUser_head_frame().getUrl())){
                Glide
                        .with(context)
                        .load(shangMoreBean.getUser_head_frame().getUrl())
                        .into(holder.headFrame);
                holder.headFrame.setVisibility(View.VISIBLE);
            }else
                holder.headFrame.setVisibility(View.INVISIBLE);
            // Titles are built for any non-null list, so an empty list still shows the title
            // container.
            if(shangMoreBean.getList_title_img() != null) {
                new TitleInfoHelper("",context,shangMoreBean.getList_title_img(),holder.titleLayout);
                holder.titleLayout.setVisibility(View.VISIBLE);
            } else
                holder.titleLayout.setVisibility(View.GONE);
            // Visibility is set in both branches because a recycled row may previously have shown
            // the other kind of entry.
            holder.bamenBeans.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.bamenBeans.setText("+ " + String.valueOf(shangMoreBean.getBamen_dou_num()) + "八门豆" );
            if(TextUtils.isEmpty(shangMoreBean.getReward_time()))
                holder.sysBeans.setVisibility(View.GONE);
            else {
                holder.sysBeans.setVisibility(View.VISIBLE);
                holder.sysBeans.setText(DateUtils.formatDate(DateUtils.parseDate(shangMoreBean.getReward_time())));
            }
            // 拦截头衔栏的触摸事件
            holder.titleScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch on the title strip, so the
                    // HorizontalScrollView never handles it and the badges cannot be scrolled by
                    // hand.
                    return true;
                }
            });
        }
    }

    /**
     * Holds the row views; system and user entries both reuse this same set.
     */
    public class MyViewHolder extends BaseViewHolder {
        CircleImageView headPhoto;
        TextView userName,bamenBeans,sysBeans,content;
        LinearLayout titleLayout;
        HorizontalScrollView titleScroll;
        ImageView headFrame;
        public MyViewHolder(View convertView) {
            super(convertView);
            headPhoto = (CircleImageView) convertView.findViewById(R.id.gv_shang_more_item_headphoto);
            userName = (TextView) convertView.findViewById(R.id.gv_shang_more_item__name);
            bamenBeans = (TextView) convertView.findViewById(R.id.gv_shang_more_item_bmbeans);
            sysBeans = (TextView) convertView.findViewById(R.id.gv_shang_more_item_sys_bmbeans);
            content = (TextView) convertView.findViewById(R.id.gv_shang_more_item_content);
            titleLayout = (LinearLayout) convertView.findViewById(R.id.gv_shang_more_item_touxian);
            headFrame = (ImageView) convertView.findViewById(R.id.gv_shang_more_item_head_frame);
            titleScroll = (HorizontalScrollView) convertView.findViewById(R.id.gv_shang_more_item_scroll_touxian);
        }
    }
}
