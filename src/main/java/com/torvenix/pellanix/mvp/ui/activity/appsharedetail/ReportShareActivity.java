/*
 * Builds a report form from intent extras: a game header, a radio group of fixed reasons and a
 * text field. On submit, the chosen reason, the text and two long target ids go to
 * ReportSharePresenter. The report callback shows the outcome and closes the page only on success.
 * Radio button ids are tied to positions in REASONS, which links the setup and submit steps.
 */
package com.torvenix.pellanix.mvp.ui.activity.appsharedetail;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.ReportShareContract;
import com.torvenix.pellanix.mvp.presenter.ReportSharePresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;

import java.util.Map;

/**
 * 举报游戏：选原因、写说明后提交；举报对象为 targetId（游戏id）/ targetUserId。
 */
public class ReportShareActivity extends BamenActivity implements ReportShareContract.View {

    /**
     * Button ids are index + 1 and submit maps them back with checked - 1, so reordering this
     * array changes which reason text is sent.
     */
    private static final String[] REASONS = {"含有病毒/无法安装", "色情低俗", "侵权", "诱导充值", "其他"};

    private RadioGroup mRgReason;
    private EditText mEtContent;
    private ReportShareContract.Presenter mPresenter;

    @Override
    public int layoutId() {
        return R.layout.activity_report_share;
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        actionBar.setMiddleTitle("举报");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        BmImageLoader.displayImage(this, getIntent().getStringExtra("gameIcon"), (ImageView) findViewById(R.id.iv_report_game_icon), R.drawable.default_icon);
        ((TextView) findViewById(R.id.tv_report_game_name)).setText(getIntent().getStringExtra("gameName"));
        String size = getIntent().getStringExtra("gameSize");
        int downloads = getIntent().getIntExtra("gameDownloads", 0);
        boolean newGame = getIntent().getBooleanExtra("newGame", false);
        ((TextView) findViewById(R.id.tv_report_game_info)).setText(downloads + (newGame ? "人预约" : "次下载") + (size == null ? "" : "  " + size));
        mRgReason = findViewById(R.id.rg_report_reason);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids run from 1 to REASONS.length, which keeps them clear of the -1 that RadioGroup
            // returns when nothing is checked.
            button.setId(i + 1);
            button.setText(REASONS[i]);
            mRgReason.addView(button);
        }
        mEtContent = findViewById(R.id.et_report_content);
        mPresenter = new ReportSharePresenter(this);
        findViewById(R.id.btn_report_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        int checked = mRgReason.getCheckedRadioButtonId();
        // -1 means no reason was chosen, so nothing is sent.
        if (checked <= 0) {
            BMToast.show(this, "请选择举报原因");
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(this);
        // getLongExtra returns the default 0 when the key is missing or was stored as another
        // type, so senders must put these ids as long.
        params.put("targetId", getIntent().getLongExtra("targetId", 0));
        params.put("targetUserId", getIntent().getLongExtra("targetUserId", 0));
        // Reverses the index + 1 id set in initView.
        params.put("reason", REASONS[checked - 1]);
        params.put("content", mEtContent.getText().toString());
        mPresenter.report(params);
    }

    @Override
    public void report(boolean success, String msg) {
        // On failure the server message is shown and the form stays open for another try.
        BMToast.show(this, success ? "举报成功，我们会尽快处理" : msg);
        if (success) {
            finish();
        }
    }
}
