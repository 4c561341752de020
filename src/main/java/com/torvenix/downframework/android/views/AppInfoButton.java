/*
 * A FrameLayout that inflates a layout holding one TextView label and restyles its background and
 * label to match an app's install or download state. Each constructor reads a `status` style code
 * from XML attributes before inflating, because `initView` picks the first background and text
 * colour from it. Later, `setText(Context, AppInfo)` maps the app status and download state to a
 * label, a text colour and a background. That method also reads the stored `status` for the
 * waiting state. `setStatus` only stores the value and does not restyle the view.
 */
package com.torvenix.downframework.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downloadframework.R;

public class AppInfoButton extends FrameLayout {
    private TextView label;
    /**
     * Style code from the `status` attribute, 0 when not set; it picks the first look in initView
     * and the waiting-state background in setText(Context, AppInfo).
     */
    private int status;


    public AppInfoButton(Context context) {
        super(context);
        // Attributes must be loaded before initView, since initView switches on status.
        loadAttributes(context, null);
        initView(context);
    }

    public AppInfoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initView(context);
    }

    public AppInfoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        initView(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BmAppInfoButtonAttr);
        status = mTypedArray.getInteger(R.styleable.BmAppInfoButtonAttr_status, 0);
        // The TypedArray is recycled once the single value has been read.
        mTypedArray.recycle();
    }

    private void initView(Context context) {
        inflate(context, R.layout.app_info_item, this);
        // The label exists only after inflate has attached the layout as children of this view.
        label = (TextView) findViewById(R.id.id_btn_progressButton_button);

        // Codes 1 to 4 keep the layout's own text colour, and any code outside -1..5 leaves the
        // background unchanged too.
        switch (status) {
            case -1:
                setBackgroundResource(R.drawable.bm_selector_button_white_transparent);
                label.setTextColor(getResources().getColor(R.color.white_fafafa));
                break;
            case 0:
                setBackgroundResource(R.drawable.bm_selector_button_newblue);
                label.setTextColor(getResources().getColor(R.color.white_fafafa));
                break;
            case 1:
                setBackgroundResource(R.drawable.bm_selector_button_newblue);
                break;
            case 2:
                setBackgroundResource(R.drawable.bm_selector_button_newblue);
                break;
            case 3:
                setBackgroundResource(R.drawable.bm_selector_button_newblue);
                break;
            case 4:
                setBackgroundResource(R.drawable.bm_selector_button_newblue);
                break;
            case 5:
                setBackgroundResource(R.drawable.bm_selector_button_newblue);
                label.setTextColor(getResources().getColor(R.color.white_fafafa));
                break;
        }
    }

    /**
     * Only stores the code; the view is not restyled, but the next setText(Context, AppInfo) call
     * with state 0 will use it.
     */
    public void setStatus(int status){
        this.status = status;
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /**
     * A null appInfo leaves the view unchanged. An appstatus of 1 or 2 takes precedence, so
     * getState() is read only for other appstatus values. A state outside 0..7 and not -1 changes
     * nothing.
     */
    public void setText(Context context, AppInfo appInfo) {
        if (appInfo == null) return;
        int progress = appInfo.getProgress();
        int appstatus = appInfo.getAppstatus();

        if (appstatus == 1) {
            updateLabel("安装中", progress, Color.parseColor("#ffa200"));
            setBackgroundResource(R.drawable.bm_selector_button_yellow_white);
        } else if (appstatus == 2) {
            updateLabel("启动", progress, Color.parseColor("#fafafa"));
            setBackgroundResource(R.drawable.bm_selector_button_newgreen);
        } else {
            switch (appInfo.getState()) {
                case -1:
                    updateLabel("下载", progress, Color.parseColor("#fafafa"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue);
                    break;
                case 0:
                    updateLabel("等待", progress, Color.parseColor("#00b6ec"));
                    // For example, status -1 from XML with state 0 gives the white transparent
                    // background, and any other status gives the blue one.
                    if(status == -1){
                        setBackgroundResource(R.drawable.bm_selector_button_white_transparent);
                    }else {
                        setBackgroundResource(R.drawable.bm_selector_button_newblue);
                    }
                    // The alpha must come after setBackgroundResource, because it applies to the
                    // drawable that call just installed; 10 out of 255 leaves the background
                    // nearly transparent.
                    getBackground().setAlpha(10);
                    break;
                case 1:
                    updateLabel("暂停", progress, Color.parseColor("#00b6ec"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue);
                    getBackground().setAlpha(10);
                    break;
                case 2:
                    updateLabel("暂停", progress, Color.parseColor("#00b6ec"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue);
                    getBackground().setAlpha(10);
                    break;
                case 3:
                    updateLabel("重试", progress, Color.parseColor("#00b6ec"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
                    break;
                case 4:
                    updateLabel("继续", progress, Color.parseColor("#00b6ec"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue);
                    getBackground().setAlpha(10);
                    break;
                case 5:
                    updateLabel("安装", progress, Color.parseColor("#fafafa"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue);
                    break;
                // State 6 uses the same label and look as state 3.
                case 6:
                    updateLabel("重试", progress, Color.parseColor("#00b6ec"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue_white);
                    break;
                case 7:
                    updateLabel("更新", progress, Color.parseColor("#fafafa"));
                    setBackgroundResource(R.drawable.bm_selector_button_newblue);
                    break;
            }
        }

    }


    /**
     * Goes through the public setters, setting the colour and then the text; progress is passed in
     * but not read here.
     */
    private void updateLabel(String labelText, int progress, int Color) {
        setTextColor(Color);//设置字体颜色
        setText(labelText);//更新text
    }

}
