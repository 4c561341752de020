/*
 * A RelativeLayout action bar that inflates its layout and binds its child views through
 * ButterKnife, so the fields are ready once any constructor returns. Its setters share one
 * pattern: valid input sets image, text or colour and shows the view, while empty text or a zero
 * resource id hides it with INVISIBLE, keeping its space. Colours arrive either as strings such as
 * "#FFFFFF", parsed with Color.parseColor, or as colour resource ids, resolved with
 * ContextCompat.getColor. Getters hand out the live child views so callers can attach listeners or
 * change them directly.
 */
package com.torvenix.pellanix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.pellanix.mgame.R;

public class BamenActionBar extends RelativeLayout {

    /**
     * Bound fields are package-visible because BamenActionBar_ViewBinding in the same package
     * assigns them directly; they stay null until bindViews runs.
     */
    @BindView(R.id.id_ib_view_actionBar_back)
    ImageButton backBtn;

    @BindView(R.id.id_tv_view_actionBar_rightBtn)
    ImageButton rightBtn;

    @BindView(R.id.id_tv_view_actionBar_leftTitle)
    TextView leftTitle;

    @BindView(R.id.id_tv_view_actionBar_middleTitle)
    TextView middleTitle;

    @BindView(R.id.id_tv_view_actionBar_rightTitle)
    TextView rightTitle;

    @BindView(R.id.id_check_box_actionBar_rightCb)
    CheckBox checkBox;

    @BindView(R.id.id_rl_view_actionBar_container)
    RelativeLayout backContainer;


    @BindView(R.id.id_iv_have_download)
    ImageView idIvHaveDownload;

    /**
     * true shows the indicator and false removes it with GONE, unlike the other setters, which
     * hide with INVISIBLE and keep the space.
     */
    public void setHasDownload(boolean flag){
        if(flag){
            idIvHaveDownload.setVisibility(VISIBLE);
        }else{
            idIvHaveDownload.setVisibility(GONE);
        }
    }

    public BamenActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public BamenActionBar(Context context) {
        super(context);
        bindViews(context);
    }

    public BamenActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public BamenActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // With this as root, inflate attaches the layout as children and returns this view, so the
        // binding looks up ids among those children.
        View view = inflate(context, R.layout.view_action_bar, this);
        ButterKnife.bind(this, view);
    }

    /**
     * 设置左侧按钮的显示图片
     *
     * @param resId
     */
    public void setBackBtnResource(@DrawableRes int resId) {
        // A resource id of 0 means no image, so the button is hidden but still takes up its space.
        if (resId != 0) {
            backBtn.setVisibility(VISIBLE);
            backBtn.setImageResource(resId);
        } else {
            backBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧按钮的显示图片
     *
     * @param resId
     */
    public void setRightBtnResource(@DrawableRes int resId) {
        if (resId != 0) {
            rightBtn.setVisibility(VISIBLE);
            rightBtn.setImageResource(resId);
        } else {
            rightBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置背景的颜色
     *
     * @param colorString "#FFFFFF"
     */
    public void setActionBarBackgroundColor(String colorString) {
        // setBackground exists from API 16, which is the first level above ICE_CREAM_SANDWICH_MR1,
        // and older levels fall back to setBackgroundDrawable. A string that Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            backContainer.setBackground(new ColorDrawable(Color.parseColor(colorString)));
        } else {
            backContainer.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorString)));
        }
    }

    /**
     * 设置左侧标题内容，标题颜色
     *
     * @param title
     * @param colorString "#FFFFFF"
     */
    public void setLeftTitle(String title, String colorString) {
        // Both values must be non-empty; an empty colour hides the title even when text is given.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(colorString)) {
            leftTitle.setText(title);
            leftTitle.setTextColor(Color.parseColor(colorString));
            leftTitle.setVisibility(VISIBLE);
        } else {
            leftTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置中间标题内容，标题颜色
     *
     * @param title
     * @param colorStr
     */
    public void setMiddleTitle(String title, int colorStr) {
        // Here the int is a colour resource id, resolved against the current context; an unknown
        // id throws Resources.NotFoundException.
        if (!TextUtils.isEmpty(title)) {
            middleTitle.setText(title);
            middleTitle.setTextColor(ContextCompat.getColor(getContext(), colorStr));

            middleTitle.setVisibility(VISIBLE);
        } else {
            middleTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置中间标题内容，标题颜色
     *
     * @param title
     * @param colorString "#FFFFFF"
     */
    public void setMiddleTitle(String title, String colorString) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(colorString)) {
            middleTitle.setText(title);
            middleTitle.setTextColor(Color.parseColor(colorString));

            middleTitle.setVisibility(VISIBLE);
        } else {
            middleTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置中间标题内容，标题颜色
     *
     * @param title
     * @param colorString
     */
    public void setMiddleTitle(@StringRes int title, String colorString) {
        // title is a string resource id and 0 hides the view. colorString is parsed without an
        // emptiness check, so it must be a valid colour whenever title is non-zero.
        if (title != 0) {
            middleTitle.setText(title);
            middleTitle.setTextColor(Color.parseColor(colorString));
            middleTitle.setVisibility(VISIBLE);
        } else {
            middleTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧复选框的内容,颜色
     *
     * @param checkBoxText  复选框
     * @param checkBoxColor 复选框的字体颜色
     */
    public void setCheckBoxText(String checkBoxText, int checkBoxColor) {
        // checkBoxColor is a colour resource id, not a packed colour value.
        if (!TextUtils.isEmpty(checkBoxText)) {
            checkBox.setText(checkBoxText);
            checkBox.setTextColor(ContextCompat.getColor(getContext(), checkBoxColor));
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧标题内容，标题颜色
     *
     * @param title
     * @param colorString
     */
    public void setRightTitle(@StringRes int title, String colorString) {
        // Same rule as the int-title middle overload: colorString must parse whenever title is
        // non-zero.
        if (title != 0) {
            rightTitle.setText(title);
            rightTitle.setTextColor(Color.parseColor(colorString));
            rightTitle.setVisibility(VISIBLE);
        } else {
            rightTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧标题内容，标题颜色
     *
     * @param title
     * @param colorStr
     */
    public void setRightTitle(String title, int colorStr) {
        if (!TextUtils.isEmpty(title)) {
            rightTitle.setText(title);
            // colorStr is a colour resource id, resolved the same way as in setMiddleTitle(String,
            // int).
            rightTitle.setTextColor(ContextCompat.getColor(getContext(), colorStr));
            rightTitle.setVisibility(VISIBLE);
        } else {
            rightTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧标题内容，标题颜色
     *
     * @param rightTitle   标题
     * @param colorStr     颜色
     * @param isShowBottom 为0时显示标题
     */
    public void setRightTitleVisible(String rightTitle, int colorStr, int isShowBottom) {
        // When rightTitle is non-empty, the text and colour are set even when the view stays
        // hidden, so a later setVisibility(VISIBLE) on getRightTitle() shows them. isShowBottom 0
        // shows it, and any other value hides it.
        if (!TextUtils.isEmpty(rightTitle)) {
            this.rightTitle.setText(rightTitle);
            this.rightTitle.setTextColor(ContextCompat.getColor(getContext(), colorStr));
            if (isShowBottom == 0) {
                this.rightTitle.setVisibility(VISIBLE);
            } else {
                this.rightTitle.setVisibility(INVISIBLE);
            }
        } else {
            this.rightTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * These getters return the bound child views themselves, and each is null once the binding has
     * been unbound.
     */
    public ImageButton getBackBtn(){
        return backBtn;
    }

    public ImageButton getRightBtn(){
        return rightBtn;
    }

    public TextView getRightTitle(){
        return rightTitle;
    }

    public CheckBox getCheckBox(){
        return checkBox;
    }

    public RelativeLayout getParentView(){
        return backContainer;
    }


    public TextView getMiddleTitle(){
        return middleTitle;
    }
}
