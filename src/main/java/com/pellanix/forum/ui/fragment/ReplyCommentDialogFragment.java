/*
 * Shows a single-input dialog whose arguments decide what the text answers or replaces, and sends
 * the trimmed text with those arguments through BamenForumService. On success it closes and asks
 * its host activity to reload if that host is a TopicActivity or CommentDetailActivity; on a
 * refused answer or a network error it stays open with the text kept.
 */
package com.pellanix.forum.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.CommentDetailActivity;
import com.pellanix.forum.ui.TopicActivity;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.pellanix.mgame.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * The reply box: writes a reply to a comment (b_comment_id), to one of its replies
 * (b_reply_comments_id, state "2" with by_user_id/by_user_nick), or, with edit_type/edit_id, the
 * author's new text of a comment ("1") or reply ("2"). Once sent, the page's lists load again.
 */
public class ReplyCommentDialogFragment extends DialogFragment {

    private EditText mEtReply;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(requireContext(), R.layout.dz_dialog_reply_comment, null);
        mEtReply = view.findViewById(R.id.et_reply_comment);
        // Missing arguments act as an empty bundle, so every lookup below yields null or its
        // default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (!TextUtils.isEmpty(args.getString("by_user_nick"))) {
            mEtReply.setHint("回复 " + args.getString("by_user_nick"));
        }
        // content fills the box with the current text when editing.
        if (!TextUtils.isEmpty(args.getString("content"))) {
            mEtReply.setText(args.getString("content"));
        }
        // The same bundle is read again when sending, so the request carries the arguments the
        // dialog was opened with.
        view.findViewById(R.id.tv_reply_send).setOnClickListener(v -> send(args));
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    private void send(Bundle args) {
        String content = mEtReply.getText().toString().trim();
        FragmentActivity activity = getActivity();
        // A fragment already detached from its activity sends nothing.
        if (activity == null) {
            return;
        }
        // Whitespace-only input is empty after trim and is refused.
        if (TextUtils.isEmpty(content)) {
            BMToast.showSingleToast(activity, "请输入回复内容");
            return;
        }
        Map<String, String> params = RequestHelperUtils.getRequestMap(activity);
        // Every key is always sent, missing ones as "", so a comment reply opened from
        // TopicActivity carries b_comment_id and state "1" with the rest empty.
        for (String key : new String[]{"b_comment_id", "b_reply_comments_id", "state", "by_user_id", "by_user_nick", "edit_type", "edit_id"}) {
            params.put(key, args.getString(key, ""));
        }
        params.put("content", content);
        BamenForumService.api().addReplyComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    BMToast.showSingleToast(activity, info.msg);
                    // A refused answer keeps the dialog and its text after the toast.
                    if (info.state != Constant.KEY_SUCCESS_CODE) {
                        return;
                    }
                    dismissAllowingStateLoss();
                    // The reload depends on the host type; any other host only loses the dialog.
                    if (activity instanceof TopicActivity) {
                        ((TopicActivity) activity).refreshComments();
                    } else if (activity instanceof CommentDetailActivity) {
                        ((CommentDetailActivity) activity).reload();
                    }
                }, e -> BMToast.showSingleToast(activity, "请检查网络连接，然后重试！"));
    }
}
