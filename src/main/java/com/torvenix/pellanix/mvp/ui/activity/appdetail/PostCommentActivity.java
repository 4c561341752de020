/*
 * Collects a star rating and comment text for one app, adds the app id to MD5Util's public
 * parameter map and sends it through AppCommentPresenter. The presenter answers through
 * postComment. On failure the message is shown and the form stays open; on success the page sets
 * result code 3003 and finishes. The app id and game name come from intent extras read once in
 * initView.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.AppThreeCommentVosEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppCommentContract;
import com.torvenix.pellanix.mvp.presenter.AppCommentPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;

import java.util.List;
import java.util.Map;

/**
 * 发表游戏评论：打分（5星，提交为10分制）并写评论。成功后以 resultCode 3003 返回详情页。
 */
public class PostCommentActivity extends BamenActivity implements AppCommentContract.View {

    /** 详情页据此刷新评论tab */
    public static final int RESULT_COMMENT_POSTED = 3003;

    private int mAppId;
    private RatingBar mRatingBar;
    private EditText mEtContent;
    private AppCommentContract.Presenter mPresenter;

    @Override
    public int layoutId() {
        return R.layout.activity_post_comment;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when "appId" is missing, so the id is 0 both with no extras and
        // with no key. The sender must store it with putInt.
        mAppId = extras == null ? 0 : extras.getInt("appId");
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        actionBar.setMiddleTitle("发表评论");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        TextView tvGame = findViewById(R.id.tv_post_comment_game);
        // Shows an empty name when there are no extras.
        tvGame.setText(extras == null ? "" : extras.getString("name"));
        mRatingBar = findViewById(R.id.rb_post_comment_score);
        mEtContent = findViewById(R.id.et_post_comment_content);
        // The presenter keeps this activity as its view, and its results come back through
        // postComment.
        mPresenter = new AppCommentPresenter(this);
        findViewById(R.id.btn_post_comment_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("appId", mAppId);
        // Doubles the star rating and rounds it to an int. For example 3.5 stars gives 7 and 4
        // stars gives 8, so five stars span 0 to 10.
        params.put("score", Math.round(mRatingBar.getRating() * 2));
        // The text is sent as typed; an empty comment is not blocked here.
        params.put("content", mEtContent.getText().toString());
        mPresenter.postComment(params);
    }

    @Override
    public void commentList(boolean isFirstPage, List<AppThreeCommentVosEntity> list) {
    }

    @Override
    public void postComment(boolean success, String msg) {
        if (!success) {
            // On failure the server message is shown and the page stays open, so the user can
            // submit again.
            BMToast.show(this, msg);
            return;
        }
        BMToast.show(this, "评论成功");
        // The result is set before finish so that it reaches a caller that used
        // startActivityForResult; a caller using plain startActivity never sees it.
        setResult(RESULT_COMMENT_POSTED);
        finish();
    }
}
