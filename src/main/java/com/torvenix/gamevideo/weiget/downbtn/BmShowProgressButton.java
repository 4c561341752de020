/*
 * Shows an app's download state as a text button stacked over a progress bar, and implements
 * IUpdateDownloadButton so the download framework can push AppInfo updates and progress values
 * into it. Construction reads the status attribute and then inflates the layout, picking the bar's
 * initial visibility and text color from that status. Each updateStatus call goes through
 * setText(AppInfo): appstatus 1 or 2 wins and returns early, otherwise getState() from -1 to 8
 * picks the label, text color, progress and background. The mtype, msign and status fields, set
 * through their setters before an update, change what states -1, 0 and 8 display.
 */
package com.torvenix.gamevideo.weiget.downbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.utils.UIUtil;
import com.noober.background.drawable.DrawableCreator;
import com.tendcloud.tenddata.TCAgent;

/**
 * 带progressbar的button
 */

public class BmShowProgressButton extends FrameLayout implements IUpdateDownloadButton {

    private TextView button;
    /**
     * When non-empty, state -1 uses a main-color/grey background instead of the blue one, skips
     * the analytics event, and may show the not-supported label depending on msign.
     */
    public String mtype;

    private Context mcontext;
    private ProgressBar progressBar;
    /**
     * Read from the status attribute (default 0) and later overwritable by setStatus; initViews
     * uses it once, and setText checks it again for states 0 and 8 only.
     */
    private int status;
    /**
     * Stays -1 until getTextView is called; any other value makes state -1 with a non-empty mtype
     * show the not-supported label.
     */
    private int msign = -1;

    public BmShowProgressButton(Context context) {
        super(context);
        // getAttrs must run before initViews because initViews branches on status. A null
        // AttributeSet yields no values, so status falls back to 0.
        getAttrs(context, null);
        initViews(context);
    }

    public BmShowProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        initViews(context);
    }

    public BmShowProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initViews(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        // TypedArray instances are pooled, so recycle is called once the value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BmProgressButton);
        status = typedArray.getInteger(R.styleable.BmProgressButton_status, 0);
        typedArray.recycle();
    }

    public void setType(String type) {
        mtype = type;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.bm_view_progress_button, this);
        button = (TextView) findViewById(R.id.id_btn_progressButton_button);
        progressBar = (ProgressBar) findViewById(R.id.id_pb_progressButton_progressBar);
        // Replaces the layout's progress drawable with the bm_follow shape before any state is
        // applied.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bm_follow_shape_progress_drawable));
        mcontext = context;
        // Every listed status except 2 hides the bar and sets white text; status 2 shows the bar
        // and keeps the layout's text color; values outside -1 to 6 leave the inflated defaults.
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
     * Besides returning the inner TextView, this records sign in msign, so calling it with
     * anything but -1 changes what state -1 later displays.
     */
    public TextView getTextView(int sign) {
        msign = sign;
        return button;
    }

    /**
     * Only stores the value; it does not redo the initViews setup, so it affects the next setText
     * for states 0 and 8.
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
     * Null input is ignored and the current display stays. appstatus is checked before the
     * download state, so an app with appstatus 1 or 2 shows that label whatever getState returns.
     */
    public void setText(AppInfo appInfo) {

        if (appInfo == null) return;

        // The completion percentage feeds the bar in every branch and, in state 2, also becomes
        // the label text.
        int length = appInfo.getProgress();//完成百分比

        int appstatus = appInfo.getAppstatus();

        //TextView以应用状态为准，渲染不同状态的UI
        if (appstatus == 1) {
            // The success label comes from the download framework's string resources rather than a
            // literal; the bar's visibility is left as it was.
            setStyle(getResources().getString(com.torvenix.downloadframework.R.string.string_download_success), length, Color.parseColor("#00b88d"));
            setBackgroundResource(R.drawable.bm_selector_button_green_white);
            return;
        }


        if (appstatus == 2) {
            // Hides the bar explicitly, since an earlier downloading or resume state may have left
            // it visible; the label reads launch.
            progressBar.setVisibility(View.GONE);
            setStyle("启动", length, Color.parseColor("#fafafa"));
            setBackground(setStateBg(mcontext, Color.parseColor("#ffeaeaea"), Color.parseColor("#ff5ac634")));
            return;
        }


        // Example: state 2 with progress 37 shows the bar, sets the label to 37% and the bar to
        // 37.
        switch (appInfo.getState()) {
            //显示“下载”
            case -1:
                progressBar.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mtype)) {
                    setStyle("下载", length, Color.parseColor("#ffffff"));
                    setBackground(setStateBg(mcontext, Color.parseColor("#ffeaeaea"), Color.parseColor("#ff0089FF")));
                    // Fires on every refresh that lands in this branch, not once per app, and
                    // sends the app name with the event.
                    TCAgent.onEvent(mcontext, "游戏-下载", appInfo.getAppname());
                } else {
                    // With mtype set, an msign other than -1 shows the label for download not
                    // supported yet instead of the download label.
                    if (msign != -1) {
                        setStyle("暂不支持下载", length, Color.parseColor("#ffffff"));
                    } else {
                        setStyle("下载", length, Color.parseColor("#ffffff"));
                    }
                    setBackground(setStateBg(mcontext, getResources().getColor(R.color.main_color), Color.parseColor("#ffeaeaea")));
                }
                break;

            //显示“等待”
            case 0:
                progressBar.setVisibility(View.GONE);
                setStyle("等待", length, getResources().getColor(R.color.main_color));
                // A status of -1 gets the white transparent selector; any other status gets the
                // blue/white background. State 8 makes the same choice.
                if (status == -1) {
                    setBackgroundResource(R.drawable.bm_selector_button_white_transparent_h_btn);
                } else {
                    setBackgroundResource(R.drawable.bm_button_blue_white);
                }
                break;

            //显示“暂停”
            case 1:
                progressBar.setVisibility(View.GONE);
                setStyle("暂停", length, Color.parseColor("#ffffff"));
                setBackground(setStateBg(mcontext, Color.parseColor("#ffc4c4c4"), Color.parseColor("#ffc4c4c4")));
                break;

            //下载中
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                setStyle(appInfo.getProgress() + "%", length, Color.parseColor("#ffffff"));
                setBackgroundResource(R.drawable.bm_button_blue_white);
                break;

            //下载失败
            case 3:
                progressBar.setVisibility(View.GONE);
                setStyle("重试", length, getResources().getColor(R.color.main_color));
                setBackgroundResource(R.drawable.bm_button_blue_white);
                break;

            //续传
            case 4:
                // The resume state keeps the bar visible so the partial progress stays shown
                // beside the continue label.
                progressBar.setVisibility(View.VISIBLE);
                setStyle("继续", length, Color.parseColor("#ffffff"));
                setBackground(setStateBg(mcontext, Color.parseColor("#ffc4c4c4"), Color.parseColor("#ffc4c4c4")));
                break;

            //下载完成
            case 5:
                progressBar.setVisibility(View.GONE);
                setStyle("安装", length, Color.parseColor("#ffffff"));
                setBackground(setStateBg(mcontext, getResources().getColor(R.color.main_color), Color.parseColor("#9ce8ff")));
                break;

            //显示“重试”
            case 6:
                progressBar.setVisibility(View.GONE);
                setStyle("重试", length, Color.parseColor("#ffffff"));
                setBackgroundResource(R.drawable.bm_button_blue_white);
                break;

            //显示“更新”
            case 7:
                progressBar.setVisibility(View.GONE);
                setStyle("更新", length, Color.parseColor("#ffffff"));
                setBackgroundResource(R.drawable.bm_selector_button_blue);
                break;

            //显示“下载”
            case 8:
                progressBar.setVisibility(View.GONE);
                setStyle("下载", length, getResources().getColor(R.color.main_color));
                if (status == -1) {
                    setBackgroundResource(R.drawable.bm_selector_button_white_transparent_h_btn);
                } else {
                    setBackgroundResource(R.drawable.bm_button_blue_white);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies color, label and bar progress together, so every branch of setText updates all
     * three.
     */
    private void setStyle(String text, int progress, int color) {
        setTextColor(color);
        setText(text);
        setProgress(progress);
    }

    @Override
    public void updateProgress(int position) {
        // The bar's visibility is not changed here, so a hidden bar still receives the new value
        // and shows it once made visible.
        if (progressBar != null) {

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
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method; clicks are taken by the inner TextView, not by this FrameLayout.
        if (listener != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Builds pressed and unpressed solid fills with 3dp corners, converted to pixels by
     * UIUtil.dip2px. The first color is the pressed one, so in state -1 with empty mtype the
     * button is blue and turns grey while pressed.
     */
    private Drawable setStateBg(Context context, int pressedColor, int unPressedColor) {
        return new DrawableCreator.Builder()
                .setPressedDrawable(new DrawableCreator.Builder()
                        .setCornersRadius(UIUtil.dip2px(context, 3))
                        .setSolidColor(pressedColor)
                        .build())
                .setUnPressedDrawable(new DrawableCreator.Builder()
                        .setCornersRadius(UIUtil.dip2px(context, 3))
                        .setSolidColor(unPressedColor)
                        .build()
                ).build();
    }


}
