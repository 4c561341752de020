/*
 * Binds each row of a user's reply list: the reply text, the original title prefixed by a coloured
 * @nickname, the time, a forum line that depends on the state field, and the praise and reply
 * counters. BaseQuickAdapter calls convert, which casts each item to ReplyBean and passes it to
 * bindItem. bindItem calls buildBelongsText only for state "2".
 */
package com.torvenix.forum.user.reply.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.reply.bean.ReplyBean;
import com.torvenix.forum.user.reply.contract.ReplyContract;
import com.torvenix.forum.utils.HtmlUtils;

import java.util.List;

/**
 * Items arrive as Object and are cast in convert, so the list must hold only ReplyBean instances.
 */
public class ReplyAdapter extends BaseQuickAdapter {
    private Context context;

    private ReplyContract.Presenter callback;

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ReplyBean) item);
    }

    public ReplyAdapter(Context context, int layoutResId, @Nullable List<ReplyBean> data, ReplyContract.Presenter callback) {
        super(layoutResId, data);
        // Taps on the praise checkbox and the comment area go to the adapter's child-click
        // listener rather than the row click.
        addChildClickViewIds(R.id.cb_forum_user_comment_thumbs_num, R.id.cl_user_comment);
        this.context = context;
        this.callback = callback;
    }

    @SuppressLint("CheckResult")
    protected void bindItem(BaseViewHolder helper, ReplyBean item) {
        // The content text below is set whatever the visibility, so even a hidden view is
        // overwritten for this row.
        if (TextUtils.isEmpty(item.getComment_content())) {
            helper.getView(R.id.tv_forum_user_comment_reply_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_forum_user_comment_reply_content).setVisibility(View.VISIBLE);
        }
        //原始评论
        helper.setText(R.id.tv_forum_user_comment_reply_content, HtmlUtils.fromHtml(context, item.getComment_content()));
        //原始评论人昵称＋原始评论
        String topHtml;
        String nickName = item.getUser_nick();
        if (!TextUtils.isEmpty(nickName)) {
            // The @ is only added to a non-empty nickname, so an empty one never yields a bare @.
            nickName = "@" + nickName;
        }
        // The nickname is wrapped in a font tag and rendered by HtmlUtils.fromHtml, so it shows in
        // #00b6ec ahead of the title. The title is inserted as it is, so any markup in it is
        // rendered too.
        topHtml ="<font color='#00b6ec'>" + nickName + "</font> " + item.getTitle();
        helper.setText(R.id.tv_forum_user_comment_title, HtmlUtils.fromHtml(context, topHtml));
        //评论时间
        helper.setText(R.id.tv_forum_user_comment_time, TimeUtils.formatTime(item.getCreate_time()));
        //顶部标签信息 state 帖子类型  1视频   2帖子
        if ("1".equals(item.getState())) {
            // Videos get a fixed label with no forum name. A state other than 1 or 2 leaves the
            // recycled belongs text in place.
            helper.setText(R.id.tv_forum_user_comment_belongs, "\u8bc4\u8bba\u4e86\u89c6\u9891");
        } else if ("2".equals(item.getState())) {
            //拼接所属字段
            SpannableString span = buildBelongsText(item.getForum_name());
            helper.setText(R.id.tv_forum_user_comment_belongs, span);
        }
        CheckBox checkBox = (CheckBox)helper.getView(R.id.cb_forum_user_comment_thumbs_num);
        //点赞数量
        checkBox.setText(String.valueOf(item.getPraise_num()));
        //评论数量
        TextView tv_commentNum = (TextView)helper.getView(R.id.tv_forum_user_comment_comment_num);
        tv_commentNum.setText(String.valueOf(item.getReply_num()));
        //点赞状态
        if ("1".equals(item.getIs_praise())) {
            // Both branches set the checked state and the colour, so a recycled row never keeps
            // another item's praise look.
            checkBox.setChecked(true);
            checkBox.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(context.getResources().getColor(R.color.color_C4C4C4));
        }

    }

    /**
     * The prefix literal is 4 characters and the suffix is 6, so for a name of length n the spans
     * cover 0-4, 4-(n+4) and (n+4)-(n+10), with a 12dp size over all n+10 characters; for example,
     * "Cars" gives 0-4, 4-8 and 8-14. forum_name must be non-null because its length is read.
     */
    private SpannableString buildBelongsText(String forum_name) {
        SpannableString span = null;
        span = new SpannableString("\u5728\u7248\u5757 " + forum_name + " \u56de\u590d\u4e86\u5e16\u5b50");
        //0-4 为灰色前缀，版块名为蓝色，其后为灰色后缀
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#00B6ED")), 4, forum_name.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), forum_name.length() + 4, forum_name.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(12,true), 0, forum_name.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
