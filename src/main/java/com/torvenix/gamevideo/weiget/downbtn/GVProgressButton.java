/*
 * Shows an app's download state as a text button over a progress bar, following the same
 * IUpdateDownloadButton contract as the Bm variant but inflating gv_view_progress_button and
 * keeping the layout's own progress drawable. setText(AppInfo), reached through updateStatus, lets
 * appstatus 1 or 2 override and then maps getState() -1 to 8 onto a label and progress value.
 * Every branch uses the single gvprogress_btn_bg background, and all but the not-supported and
 * plain download labels in state -1 with mtype set use an off-white text color. updateProgress
 * logs each value under the application tag before moving the bar.
 */
package com.torvenix.gamevideo.weiget.downbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 带进度条的下载按钮
 */

public class GVProgressButton extends FrameLayout implements IUpdateDownloadButton {

    private TextView button;
    public String mtype;

    private Context mcontext;
    private ProgressBar progressBar;
    /**
     * Read from the status attribute, default 0; initViews branches on it once, and setText checks
     * it again only in states 0 and 8.
     */
    private int status;
    private int msign = -1;

    public GVProgressButton(Context context) {
        super(context);
        getAttrs(context, null);
        initViews(context);
    }

    public GVProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        // Attributes are read before initViews because the initial bar visibility depends on
        // status.
        initViews(context);
    }

    public GVProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initViews(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        // Uses the BmProgressButton styleable, so this button and the Bm variant share one status
        // attribute definition.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BmProgressButton);
        status = typedArray.getInteger(R.styleable.BmProgressButton_status, 0);
        typedArray.recycle();
    }

    public void setType(String type) {
        mtype = type;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.gv_view_progress_button, this);
        button = (TextView) findViewById(R.id.gv_progressButton_button);
        // No progress drawable is set here, so the bar keeps whatever the layout defines.
        progressBar = (ProgressBar) findViewById(R.id.gv_progressButton_progressBar);
        mcontext = context;
        // Only status 2 starts with the bar visible; other listed values hide it and set white
        // text, and unlisted values keep the inflated defaults.
        switch (status) {
            //此处根据Status设置不同的初始状态
            case -1:
                progressBar.setVisibility(View.GONE);
                button.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 0:
                progressBar.setVisibility(View.GONE);
                button.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                button.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                button.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 4:
                progressBar.setVisibility(View.GONE);
                button.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 5:
                progressBar.setVisibility(View.GONE);
                button.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 6:
                progressBar.setVisibility(View.GONE);
                button.setTextColor(getResources().getColor(R.color.color_white));
                break;
            default:
                break;
        }
    }

    /**
     * Records sign in msign as a side effect; any value other than -1 changes what state -1 shows
     * when mtype is set.
     */
    public TextView getTextView(int sign) {
        msign = sign;
        return button;
    }

    /**
     * Only stores the value; in this class both branches of the status checks in states 0 and 8
     * pick the same drawable, so it does not change the result.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(CharSequence charSequence) {
        button.setText(charSequence);
    }

    public void setTextColor(int color) {
        button.setTextColor(color);
    }

    public void setProgress(int length) {
        progressBar.setProgress(length);
    }

    /**
     * Null input is ignored. appstatus 1 or 2 takes precedence over getState and returns before
     * the switch.
     */
    public void setText(AppInfo appInfo) {

        if (appInfo == null) return;

        int length = appInfo.getProgress();//完成百分比

        int appstatus = appInfo.getAppstatus();

        //TextView以应用状态为准，渲染不同状态的UI
        if (appstatus == 1) {
            // The success label comes from the download framework's resources; unlike appstatus 2,
            // the bar's visibility is not touched here.
            setStyle(getResources().getString(com.torvenix.downloadframework.R.string.string_download_success), length, Color.parseColor("#fafafa"));
            setBackgroundResource(R.drawable.gvprogress_btn_bg);
            return;
        }


        if (appstatus == 2) {
            progressBar.setVisibility(View.GONE);
            setStyle("启动", length, Color.parseColor("#fafafa"));
            setBackgroundResource(R.drawable.gvprogress_btn_bg);
            return;
        }


        // Example: state 4 with progress 60 keeps the bar visible at 60 and labels the button
        // continue.
        switch (appInfo.getState()) {
            //显示“下载”
            case -1:
                progressBar.setVisibility(View.GONE);
                // With empty mtype the analytics event is sent on every refresh that reaches this
                // branch, carrying the app name.
                if (TextUtils.isEmpty(mtype)) {
                    setStyle("下载", length, Color.parseColor("#fafafa"));
                    setBackgroundResource(R.drawable.gvprogress_btn_bg);
                    TCAgent.onEvent(mcontext, "游戏-下载", appInfo.getAppname());
                } else {
                    // With mtype set, an msign other than -1 shows the label for download not
                    // supported yet.
                    if (msign != -1) {
                        setStyle("暂不支持下载", length, Color.parseColor("#ffffff"));
                    } else {
                        setStyle("下载", length, Color.parseColor("#ffffff"));
                    }
                    setBackgroundResource(R.drawable.gvprogress_btn_bg);
                }
                break;

            //显示“等待”
            case 0:
                progressBar.setVisibility(View.GONE);
                setStyle("等待", length, Color.parseColor("#fafafa"));
                if (status == -1) {
                    setBackgroundResource(R.drawable.gvprogress_btn_bg);
                } else {
                    setBackgroundResource(R.drawable.gvprogress_btn_bg);
                }
                break;

            //显示“暂停”
            case 1:
                progressBar.setVisibility(View.GONE);
                setStyle("暂停", length, Color.parseColor("#fafafa"));
                setBackgroundResource(R.drawable.gvprogress_btn_bg);
                break;

            //下载中
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                // The same percentage is shown as text and passed to the bar, so 45 gives the
                // label 45% and a bar value of 45.
                setStyle(appInfo.getProgress() + "%", length, Color.parseColor("#fafafa"));
                setBackgroundResource(R.drawable.gvprogress_btn_bg);
                break;

            //下载失败
            case 3:
                progressBar.setVisibility(View.GONE);
                setStyle("重试", length, Color.parseColor("#fafafa"));
                setBackgroundResource(R.drawable.gvprogress_btn_bg);
                break;

            //续传
            case 4:
                // Resume keeps the bar visible so the partial progress stays shown beside the
                // continue label.
                progressBar.setVisibility(View.VISIBLE);
                setStyle("继续", length, Color.parseColor("#fafafa"));
                setBackgroundResource(R.drawable.gvprogress_btn_bg);
                break;

            //下载完成
            case 5:
                progressBar.setVisibility(View.GONE);
                setStyle("安装", length, Color.parseColor("#fafafa"));
                setBackgroundResource(R.drawable.gvprogress_btn_bg);
                break;

            //显示“重试”
            case 6:
                progressBar.setVisibility(View.GONE);
                setStyle("重试", length, Color.parseColor("#fafafa"));
                setBackgroundResource(R.drawable.gvprogress_btn_bg);
                break;

            //显示“更新”
            case 7:
                progressBar.setVisibility(View.GONE);
                setStyle("更新", length, Color.parseColor("#fafafa"));
                setBackgroundResource(R.drawable.gvprogress_btn_bg);
                break;

            //显示“下载”
            case 8:
                progressBar.setVisibility(View.GONE);
                setStyle("下载", length, Color.parseColor("#fafafa"));
                if (status == -1) {
                    setBackgroundResource(R.drawable.gvprogress_btn_bg);
                } else {
                    setBackgroundResource(R.drawable.gvprogress_btn_bg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets text color, label and bar progress in one call, so each branch updates all three.
     */
    private void setStyle(String text, int progress, int color) {
        setTextColor(color);
        setText(text);
        setProgress(progress);
    }

    @Override
    public void updateProgress(int position) {
        if (progressBar != null) {
            // Logs at info level on every call, so frequent progress updates produce one log line
            // each.
            Log.i(GameVideoApplication.TAG, "GVP updateProgress: " + position);

            progressBar.setProgress(position);
        }

    }

    @Override
    public void updateStatus(AppInfo task) {
        setText(task);
    }

    @Override
    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void setOnButtonListener(OnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared here; clicks land
        // on the inner TextView rather than on this FrameLayout.
        if (listener != null) {
            button.setOnClickListener(listener);
        }
    }
}
