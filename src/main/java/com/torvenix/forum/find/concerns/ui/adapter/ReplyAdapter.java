/*
 * Binds a user's replies into list rows. Each row shows the reply text, a title line that leads
 * with a blue "@nickname", a formatted time, a caption for where the reply was made, and the like
 * and reply counts. Reply text and title are both passed through HtmlParseUtils. A state "1" item
 * gets a fixed "commented on a video" caption. A state "2" item gets a styled "replied in forum"
 * caption from getFromStyleStr.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.reply.bean.ReplyBean;
import com.torvenix.forum.user.reply.mvp.ReplyContract;
import com.torvenix.forum.utils.HtmlParseUtils;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    /**
     * Stored by the constructor; convert and getFromStyleStr do not read it.
     */
    private ReplyContract.Presenter mPresenter;

    public ReplyAdapter(Context context, int layoutResId, @Nullable List<ReplyBean> data, ReplyContract.Presenter presenter) {
        super(layoutResId, data);
        mContext = context;
        mPresenter = presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // An empty comment hides the content view. The parsed text is still set below, so hidden
        // rows hold empty text.
        if (TextUtils.isEmpty(item.getComment_content()))
            helper.getViewOrNull(R.id.tv_forum_user_comment_reply_content).setVisibility(View.GONE);
        else
            helper.getViewOrNull(R.id.tv_forum_user_comment_reply_content).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_forum_user_comment_reply_content, HtmlParseUtils.parseHtmlTextDeleteImage(mContext, item.getComment_content()));

        // The "@" is added only to a non-empty nickname, so an empty one does not leave a lone
        // "@".
        String replyName = item.getUser_nick();
        if (!TextUtils.isEmpty(replyName))
            replyName = "@" + replyName;
        // The nickname is wrapped in a blue font tag and joined to the title by a space. The
        // joined string is then parsed as HTML so the color takes effect.
        String content = "<font color='#0089FF'>" + replyName + "</font> " + item.getTitle();
        helper.setText(R.id.tv_forum_user_comment_title, HtmlParseUtils.parseHtmlTextDeleteImage(mContext, content));
        helper.setText(R.id.tv_forum_user_comment_time, DateUtils.getTimeFormatText(item.getCreate_time()));

        // States other than "1" and "2" leave the caption from the row's previous bind.
        if ("1".equals(item.getState()))
            helper.setText(R.id.tv_forum_user_comment_belongs, "评论了视频");
        else if ("2".equals(item.getState())) {
            SpannableString spannable = getFromStyleStr(item.getForum_name());
            helper.setText(R.id.tv_forum_user_comment_belongs, spannable);
        }

        CheckBox cb_forum_user_comment_thumbs_num = helper.getViewOrNull(R.id.cb_forum_user_comment_thumbs_num);
        cb_forum_user_comment_thumbs_num.setText(String.valueOf(item.getPraise_num()));
        ((TextView) helper.getViewOrNull(R.id.tv_forum_user_comment_comment_num)).setText(String.valueOf(item.getReply_num()));

        // The like box is checked and colored with the main color only when is_praise is "1".
        // Otherwise it is unchecked and grey, which resets recycled rows.
        if ("1".equals(item.getIs_praise())) {
            cb_forum_user_comment_thumbs_num.setChecked(true);
            cb_forum_user_comment_thumbs_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            cb_forum_user_comment_thumbs_num.setChecked(false);
            cb_forum_user_comment_thumbs_num.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
        }
    }

    /**
     * 回复帖子所在版块的样式文本
     */
    private SpannableString getFromStyleStr(String forumName) {
        SpannableString str = new SpannableString("在版块 " + forumName + " 回复了帖子");
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#0089FF")), 4, 4 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 4 + forumName.length(), 10 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan(12, true), 0, 10 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
