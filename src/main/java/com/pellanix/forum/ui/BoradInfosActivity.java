/*
 * Shows one board's details. initViewsAndEvents reads the board id from the intent, hands it to a
 * BoradDetailPresenterImpl together with the activity itself, and calls initialized. Results come
 * back through the BoradDetailView methods below. showBoradInfo fills the header and rebuilds the
 * moderator list, failures appear as toasts, and the topic, audit, speech and video callbacks do
 * nothing on this screen.
 */
package com.pellanix.forum.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.ForumUser;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.ui.view.BoradDetailView;
import com.torvenix.pellanix.mgame.R;

import android.widget.LinearLayout;

/** 版块详情：a board's picture, name, post count, introduction and moderators (extra "b_forum_id"). */
public class BoradInfosActivity extends BaseAppCompatActivity implements BoradDetailView {

    /**
     * Created in initViewsAndEvents and detached in onDestroy.
     */
    private BoradDetailPresenterImpl presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_borad_infos;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.borad_infos_back).setOnClickListener(v -> finish());
        String forumId = getIntent().getStringExtra("b_forum_id");
        // The two empty strings fill the presenter's other constructor arguments, and the activity
        // itself is passed twice.
        presenter = new BoradDetailPresenterImpl(forumId, "", "", this, this);
        presenter.initialized();
    }

    @Override
    public void showBoradInfo(ForumsInfo info) {
        ((ForumRoundCardImageView) findViewById(R.id.borad_infos_icon)).setIconImage(info.data.b_forum.head_img_url);
        ((TextView) findViewById(R.id.borad_infos_name)).setText(info.data.b_forum.forum_name);
        ((TextView) findViewById(R.id.borad_infos_num)).setText(getString(R.string.borad_post_number, info.data.b_forum.forum_all_speak_num));
        ((TextView) findViewById(R.id.borad_infos_introduction)).setText(info.data.b_forum.forum_introduction);
        // Reads info.data.b_forum without a null check, so the answer passed in must be populated;
        // only list_forum_admin is allowed to be null.
        LinearLayout admins = findViewById(R.id.borad_infos_admins);
        // Cleared first so that a repeated callback replaces the moderators instead of appending a
        // second copy.
        admins.removeAllViews();
        if (info.data.list_forum_admin != null) {
            for (ForumUser user : info.data.list_forum_admin) {
                TextView name = new TextView(this);
                // TextUtils.isEmpty treats null and empty alike, so a moderator with no nickname
                // is shown by bamen_user_id.
                name.setText(TextUtils.isEmpty(user.user_nick) ? user.bamen_user_id : user.user_nick);
                admins.addView(name);
            }
        }
    }

    @Override
    public void showEmpty(String code) {
        // Code "101" gets the no-permission message; any other code, including null, reports that
        // the board does not exist.
        BMToast.showSingleToast(this, "101".equals(code) ? "没有权限查看该版块" : "版块不存在");
    }

    @Override
    public void showError(String message) {
        // The message argument is ignored; the toast always asks the user to check the network and
        // retry.
        BMToast.showSingleToast(this, "请检查网络连接，然后重试！");
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * The remaining BoradDetailView callbacks have no use on this screen and are left empty.
     */
    @Override
    public void showTopicInfo(TopicListInfo info) {
    }

    @Override
    public void showAuditNum(AuditBean bean) {
    }

    @Override
    public void showUserSpeechState(MsgInfo info) {
    }

    @Override
    public void showVideoBrowseSuccess(String msg) {
    }

    @Override
    public void showVideoBrowseFailed(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from reporting back to this
        // activity once it is closed.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return "版块详情";
    }
}
