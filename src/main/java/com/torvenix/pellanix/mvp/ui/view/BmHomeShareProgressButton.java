/*
 * Shows one app's download or install status as a text label over a progress bar inside a frame,
 * and serves as a DownloadStatusView for the download framework. Each constructor reads a status
 * attribute, then inflates the layout and sets the first bar visibility and text colour from that
 * status. Later updates arrive through updateStatus or setText(AppInfo), which store appStatus and
 * state and then pick the label, text colour, progress and background. updateProgress only moves
 * the bar. setBtnShapeBg reads the stored appStatus and state, so its result follows the most
 * recent setText(AppInfo) call.
 */
package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.ResourceUtils;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.downframework.android.interfaces.DownloadStatusView;
import com.torvenix.downframework.data.entity.AppInfo;

/**
 * @description：app 的状态操作
 */
public class BmHomeShareProgressButton extends FrameLayout implements DownloadStatusView{
    /**
     * Looked up in initView from the inflated layout; every setter below writes through it.
     */
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Download state taken from the last AppInfo. It is not updated when appStatus is 1 or 2,
     * because those branches return first.
     */
    private int state;//状态
    /**
     * Comes from the BmProgressButton attribute and is read once in initView; setText(AppInfo)
     * also checks it in cases 0 and 8.
     */
    private int status;
    private int appStatus;//是否已经本地已安装


    public BmHomeShareProgressButton(Context context) {
        super(context);
        // readAttributes must run before initView, because initView switches on status; with null
        // attrs the value read is the default 0.
        readAttributes(context,null);
        initView(context);
    }

    public BmHomeShareProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
        initView(context);
    }

    public BmHomeShareProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Uses a styleable from another R class and reads the integer at index 0, with 0 when the
        // attribute is absent.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, com.zhangkongapp.joke.pellanix.R.styleable.BmProgressButton);
        status=typedArray.getInteger(0,0);
        typedArray.recycle();
    }

    private void initView(Context context) {
        inflate(context, R.layout.bm_view_progress_newbutton,this);
        textView=findViewById(R.id.id_btn_progressButton_button);
        progressBar=findViewById(R.id.id_pb_progressButton_progressBar);

        // Statuses -1 to 6, except 2, hide the bar and turn the text white. Status 2 shows the bar
        // and keeps the layout's text colour. Any other value leaves the inflated defaults.
        switch (status){
            case -1:
                progressBar.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 0:
                progressBar.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 1:
                progressBar.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 2:
                progressBar.setVisibility(VISIBLE);
                break;
            case 3:
                progressBar.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 4:
                progressBar.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 5:
                progressBar.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 6:
                progressBar.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
    }

    /**
     * Only stores the value; initView has already run during construction, so the initial
     * visibility and colour are not applied again.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(CharSequence sequence){
        textView.setText(sequence);
    }
    public void setTextColor(int color){
        textView.setTextColor(color);
    }
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    public void setText(AppInfo msideAppInfo){
        if (msideAppInfo==null){
            return;
        }
        // The progress is read once and passed to every branch, so the bar keeps the value even
        // where it is hidden.
        int progress=msideAppInfo.getProgress();
        appStatus=msideAppInfo.getAppstatus();
        // The installed and launch checks come first and return before state is read, so they win
        // over any download state.
        if (appStatus== 1){//已经安装
            updateAppearance(getResources().getString(R.string.string_download_success),progress,Color.parseColor("#00b88d"));
            setBackgroundResource(R.drawable.bm_selector_button_green_white);
            return;
        }
        if (appStatus == 2){//启动
            updateAppearance("\u542f\u52a8", progress, Color.parseColor("#fafafa"));
            setBackgroundResource(R.drawable.bm_selector_button_newgreen);
            return;
        }
        state=msideAppInfo.getState();
        // A state not listed below leaves the label, colour, background and bar as they were.
        switch (state){
            // States -1, 0 and 8 call setText(String,int), which changes neither text colour nor
            // background, so those stay as the previous call or setBtnShapeBg left them.
            case -1:
                progressBar.setVisibility(GONE);
                setText("\u4e0b\u8f7d",progress);
                break;
            case 0://等待
                progressBar.setVisibility(GONE);
                if (status == -1) {
                    setText("\u7b49\u5f85",progress);
                } else {
                    setText("\u7b49\u5f85",progress);
                }
                break;
            case 1:
                progressBar.setVisibility(GONE);
                updateAppearance("\u6682\u505c",progress,Color.parseColor("#00b6ec"));
                setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
                break;
            case 2://下载中
                progressBar.setVisibility(VISIBLE);
                // For example, progress 45 gives the label "45%".
                updateAppearance(msideAppInfo.getProgress()+"%",progress,Color.parseColor("#00b6ec"));
                setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
                break;
            case 5://安装
                progressBar.setVisibility(GONE);
                updateAppearance("\u5b89\u88c5",progress,Color.parseColor("#ffffff"));
                setBackgroundResource(R.drawable.bm_selector_button_newblue);
                break;
            case 4:
                // State 4 keeps the bar visible with its current progress, unlike the retry states
                // 3 and 6, which hide it.
                progressBar.setVisibility(VISIBLE);
                updateAppearance("\u7ee7\u7eed",progress,Color.parseColor("#00b6ec"));
                setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
                break;
            case 3:
                progressBar.setVisibility(GONE);
                updateAppearance("\u91cd\u8bd5",progress,Color.parseColor("#00b6ec"));
                setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
                break;
            // Gets the same label, colour and outline as state 3.
            case 6:
                progressBar.setVisibility(GONE);
                updateAppearance("\u91cd\u8bd5",progress,Color.parseColor("#00b6ec"));
                setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
                break;
            case 7://已有更新
                progressBar.setVisibility(GONE);
                updateAppearance("\u66f4\u65b0",progress,Color.parseColor("#ffffff"));
                setBackgroundResource(R.drawable.bm_selector_button_blue);
                break;
            case 8:
                progressBar.setVisibility(GONE);
                if (status==-1){
                    setText("\u4e0b\u8f7d",progress);
                }else {
                    setText("\u4e0b\u8f7d",progress);
                }
                break;
        }
    }

    /**
     * Sets colour, then text, then progress through the public setters, so each acts on the inner
     * TextView and ProgressBar.
     */
    private void updateAppearance(String text,int progress,int color){
        setTextColor(color);
        setText(text);
        setProgress(progress);
    }

    @Override
    public void updateProgress(int progress) {
        // Guarded against a null bar, unlike setProgress and setProgressBarVisibility.
        if(progressBar != null){
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void updateStatus(AppInfo msideAppInfo) {
        // The framework's status callback reuses the full AppInfo mapping above.
        setText(msideAppInfo);
    }

    @Override
    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void setOnButtonListener(OnClickListener listener) {
        // Clicks go to the inner TextView, not the frame. A null listener is ignored, so an
        // earlier listener stays attached.
        if(listener != null){
            textView.setOnClickListener(listener);
        }
    }

    /**
     * Changes only text and progress, leaving colour, background and bar visibility as they were.
     */
    public void setText(String text, int progress) {
        textView.setText(text);
        progressBar.setProgress(progress);
    }

    /**
     * 背景形状颜色.
     *
     */
    int[]colors=new int[]{
            R.color.color_9268F5,
            R.color.color_2269FB,
            R.color.color_BD68F5,
            R.color.color_F8867A,
            R.color.color_7A63FF,
            R.color.color_d07599,
            R.color.color_e17474,
            R.color.color_95C54D,
            R.color.color_94809e,
            R.color.color_b276d0};



    /**
     * Depends on state and appStatus from the last setText(AppInfo). appStatus 1 shows installed and
     * 2 shows launch, ahead of the state. Otherwise states 2 and 4 keep the blue outline, 5 shows
     * install, and anything else gets a palette colour.
     */
    public void setBtnShapeBg(int position) {
        // Both state branches exclude appStatus 1 and 2, so installed and launch always reach the
        // last branch, whatever state holds.
        if (appStatus != 1 && appStatus != 2 && (state == 4 || state == 2)){
            textView.setTextColor(Color.parseColor("#00b6ec"));
            setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
        } else if (appStatus != 1 && appStatus != 2 && state == 5){
            setTextColor(Color.parseColor("#ffffff"));
            setText("\u5b89\u88c5");
            setBackgroundResource(R.drawable.bm_selector_button_newblue);
        } else {
            if (appStatus==2){
                setText("\u542f\u52a8");
                setBackgroundResource(R.drawable.bm_selector_button_newgreen);
            }else if (appStatus==1){
                setTextColor(Color.parseColor("#00b88d"));
                setBackgroundResource(R.drawable.bm_selector_button_green_white);
            }else {
                textView.setTextColor(getContext().getResources().getColor(R.color.white));
                // A new rounded drawable is built on each call, with the corner radius taken from
                // the dp14 dimension.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ResourceUtils.getDimension(R.dimen.dp14));
                // position picks one of the ten palette colours by remainder, for example position
                // 13 picks index 3. position must be 0 or more, because Java's % keeps the sign of
                // a negative operand and the index would then be out of range.
                gradientDrawable.setColor(getContext().getResources().getColor(colors[position % 10]));
                setBackground(gradientDrawable);
            }
        }


    }
}
