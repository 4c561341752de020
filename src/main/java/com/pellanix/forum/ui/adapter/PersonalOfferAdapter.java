/*
 * Lists a user's forum replies as RecyclerView rows built from MyReplyItem entries.
 * onCreateViewHolder inflates the row and sends clicks, with the position taken from the row tag,
 * to itemClickListener. onBindViewHolder sets that tag and fills the avatar, the nickname line
 * saying the user replied to a post, the formatted reply time, the reply text with its link
 * styling removed, a deleted marker and the post title. An audit state of "3" on the comment or on
 * the post switches that part of the row to its deleted look.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.MyReplyItem;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalOfferAdapter extends BMBaseAdapter<MyReplyItem> {
    private Context mContext;//上下文

    public PersonalOfferAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dz_item_personal_offer, parent, false);
        // The handler reads the current tag, so a recycled row reports the position it was last
        // bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
            }
        });
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.itemView.setTag(position);
        MyReplyItem myReplyItem = getDataSet().get(position);
        BmImageLoader.displayImage(mContext,myReplyItem.new_head_url,viewHolder.mHv_HeadPhoto,R.drawable.bm_default_icon);
        // Adds a fixed Chinese suffix to the nickname, meaning "replied to the post".
        viewHolder.mTv_UserNick.setText(myReplyItem.user_nick+"回复了帖子");
        if(myReplyItem.reply_time != null && !TextUtils.isEmpty(myReplyItem.reply_time)){
            viewHolder.mTv_ReplyTime.setText(DateUtils.getTimeFormatText(myReplyItem.reply_time));
        }

        //去掉评论内容中的链接样式
        Spanned spanned = Html.fromHtml(myReplyItem.reply_content);
        SpannableStringBuilder spannableString = setText(spanned);
        viewHolder.mTv_ReplyContent.setText(spannableString);
        //评论是否删除
        if ("3".equals(myReplyItem.comment_audit_state)) {
            viewHolder.mIvDelState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvDelState.setVisibility(View.GONE);
        }
        //处理回帖对应的帖子已删除的逻辑
        if ("3".equals(myReplyItem.post_audit_state)) {
            viewHolder.mTv_PostName.setText("抱歉, 该条帖子已被删除!");
            viewHolder.mTv_PostName.setTextColor(mContext.getResources().getColor(com.torvenix.forum.R.color.gray_b6b5b5));
        } else {
            viewHolder.mTv_PostName.setText(myReplyItem.post_name);
            viewHolder.mTv_PostName.setTextColor(mContext.getResources().getColor(R.color.category_text_normal));
        }

    }
    /**
     * Copies the spanned text into a builder and removes every URLSpan in the range 0 to its
     * length. The characters and any other spans stay, so "<a href=…>see</a>" becomes "see" with
     * no link.
     */
    private SpannableStringBuilder setText(Spanned s) {
        SpannableStringBuilder str = new SpannableStringBuilder(s);
        int end = str.length();
        URLSpan urls[] = str.getSpans(0, end, URLSpan.class);
        // With no URL spans the copy is returned unchanged.
        if(urls != null && urls.length > 0) {
            for(int i = 0; i < urls.length; i++) {
                URLSpan span = urls[i];
                int start = str.getSpanStart(span);
                end = str.getSpanEnd(span);
                int flags = str.getSpanFlags(span);
                str.removeSpan(span);
            }
        }
        return str;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hv_myoffer_headphoto)
        CircleImageView mHv_HeadPhoto;
        @BindView(R.id.tv_myoffer_usernick)
        TextView mTv_UserNick;
        @BindView(R.id.tv_myoffer_replytime)
        TextView mTv_ReplyTime;
        @BindView(R.id.tv_myoffer_postname)
        TextView mTv_PostName;
        @BindView(R.id.tv_myoffer_replycontent)
        TextView mTv_ReplyContent;
        @BindView(R.id.iv_del_state)
        ImageView mIvDelState;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
