/*
 * Provides one dialog template with a title, content text, an input field, a checkbox and up to
 * three buttons, whose visible parts are chosen by the type passed at construction. The private
 * constructor inflates dialog_common_template, binds the views and applies the type in initView,
 * then attaches throttled click handlers; the chained setters fill in texts afterwards. Clicks
 * report MIDDLE_VIEW for cancel, RIGHT_VIEW for confirm and THIRD_VIEW for the third button to a
 * single OnDialogClickListener, which runs before any dismissal. The back key is ignored, so only
 * a button, an outside touch when allowed, or a dismiss call closes the dialog.
 */
package com.pellanix.basecommonlib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class BmCommonDialog extends Dialog {
    /**
     * These values serve twice: as the type passed to createNewDialog and as the position reported
     * to OnDialogClickListener. The click handlers here never report LEFT_VIEW.
     */
    public static final int LEFT_VIEW = 1;
    public static final int MIDDLE_VIEW = 2;

    public static final int RIGHT_VIEW = 3;
    public static final int THIRD_VIEW = 4;

    private Context mContext;
    private TextView tv_title, tv_confirm, tv_cancel,tv_third;
    private TextView tv_content;
    private EditText et_input;
    /**
     * False by default, so confirm and third-button clicks dismiss; setConfirmDissom(true) keeps
     * the dialog open after those clicks.
     */
    private boolean isConfirmDissom;
    private RelativeLayout rl_click;
    private int type = LEFT_VIEW;
    private boolean canceledOnTouchOutside;

    public int getType() {
        return type;
    }
    private CheckBox cb_nomore;
    private View contentView;

    public static BmCommonDialog createNewDialog(Context mContext, int type, boolean canceledOnTouchOutside) {
        return new BmCommonDialog(mContext, type, canceledOnTouchOutside);
    }
    public static BmCommonDialog createNewDialog(Context mContext, int type) {
        return new BmCommonDialog(mContext, type, true);
    }

    private BmCommonDialog(Context context, int type, boolean canceledOnTouchOutside) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.canceledOnTouchOutside = canceledOnTouchOutside;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent ColorDrawable replaces the default window background, so only the
        // inflated layout's own background is visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        contentView = View.inflate(context, R.layout.dialog_common_template, null);
        setContentView(contentView);

        initView();
        setListener();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_third = (TextView) findViewById(R.id.tv_third);
        cb_nomore = (CheckBox) findViewById(R.id.cb_nomore);
        rl_click = (RelativeLayout) findViewById(R.id.rl_click);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        // Each case changes only the views it names, and the rest keep the layout's visibility.
        // For example, type 6 touches neither et_input nor the buttons, so the input shows if the
        // layout shows it, while every other type hides et_input. Unknown types fall to default
        // and hide the input and checkbox.
        switch (type) {
            case LEFT_VIEW:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                break;
            // THIRD_VIEW as a type hides only the input, leaving the checkbox, cancel and third
            // button as the layout has them.
            case THIRD_VIEW:
                et_input.setVisibility(View.GONE);
                break;
            case RIGHT_VIEW:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                break;
            // Type 5 hides cancel and confirm as well as the input and checkbox; tv_third keeps
            // its layout visibility.
            case 5:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                break;
            case 6:
                tv_third.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                break;
            case 7:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                break;
            case 8:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.VISIBLE);
                break;
            case 9:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);
                break;
            default:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                break;
        }
    }

    //设置的ConfirmButton的topMargin
    private void setRLMarginTop(int topMargin) {
        // The cast requires rl_click's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; topMargin is in dp and is converted with ConvertUtils.dip2px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_click.getLayoutParams();
        params.setMargins(0, ConvertUtils.dip2px(topMargin), 0, 0);
        rl_click.setLayoutParams(params);
    }

    public BmCommonDialog setTitleText(String title) {
        // Null leaves the current title, but an empty string still clears it.
        if (title == null) return this;
        tv_title.setText(title);
        return this;
    }
    public void setConfirmDissom(boolean confirmDissom) {
        isConfirmDissom = confirmDissom;
    }
    public BmCommonDialog setTitleText(int title) {
        tv_title.setText(title);
        return this;
    }

    public BmCommonDialog setCancel(String cancelText) {
        if (cancelText == null) return this;
        tv_cancel.setText(cancelText);
        return this;
    }
    public BmCommonDialog setThird(String cancelText) {
        if (cancelText == null) return this;
        tv_third.setText(cancelText);
        return this;
    }

    public BmCommonDialog setCancel(SpannableStringBuilder cancelText) {
        if (cancelText == null) return this;
        tv_cancel.setText(cancelText);
        return this;
    }

    public BmCommonDialog setCancel(int cancelText) {
        tv_cancel.setText(cancelText);
        return this;
    }

    public BmCommonDialog setGoneCancel() {
        tv_cancel.setVisibility(View.GONE);
        return this;
    }

    public BmCommonDialog setConfirm(String confirmText) {
        if (confirmText == null) return this;
        tv_confirm.setText(confirmText);
        return this;
    }

    public BmCommonDialog setConfirm(SpannableStringBuilder confirmText) {
        if (confirmText == null) return this;
        tv_confirm.setText(confirmText);
        return this;
    }

    public BmCommonDialog setConfirm(int confirmText) {
        tv_confirm.setText(confirmText);
        return this;
    }

    public BmCommonDialog setContent(CharSequence contentText) {
        if (contentText == null) return this;
        tv_content.setText(contentText);
        return this;
    }
    public BmCommonDialog setContentHtml(CharSequence contentText) {
        if (contentText == null) return this;
        // String.valueOf turns the argument into plain text before parsing, so spans already on a
        // Spanned argument are dropped and only the HTML markup shapes the result.
        tv_content.setText(Html.fromHtml(String.valueOf(contentText)));
        return this;
    }

    public BmCommonDialog setContent(SpannableStringBuilder contentText) {
        if (contentText == null) return this;
        // Only this overload enables link movement. The CharSequence overload just sets the text,
        // so a SpannableStringBuilder held in a CharSequence-typed variable gets no clickable
        // links.
        tv_content.setText(contentText);
        //可点击的文字
        tv_content.setHighlightColor(Color.TRANSPARENT);//点击后背景颜色
        // LinkMovementMethod routes taps to ClickableSpans in the text; without it those spans do
        // not react.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());//监听
        return this;
    }

    public BmCommonDialog setContent(int contentText) {
        tv_content.setText(contentText);
        return this;
    }

    public BmCommonDialog setInputText(String inputText) {
        if (inputText == null) return this;
        et_input.setText(inputText);
        // Places the cursor after the last character, for example at index 3 for "abc".
        et_input.setSelection(inputText.length());
        return this;
    }

    public BmCommonDialog setInputHintText(String inputText) {
        if (inputText == null) return this;
        et_input.setHint(inputText);
        return this;
    }

    public String getTextInput() {
        // Surrounding whitespace is removed, so "  ab " returns "ab".
        return et_input.getText().toString().trim();
    }

    public EditText getEtInput() {
        return et_input;
    }

    public boolean isChecked() {
        // Reads cb_nomore whatever its visibility, so types that hide it still return its current
        // state.
        return cb_nomore.isChecked();
    }
    public BmCommonDialog setCheckStr(String checkStr) {
        // Empty or null leaves the layout's label.
        if(TextUtils.isEmpty(checkStr)) return this;
        cb_nomore.setText(checkStr);
        return this;
    }

    @Override
    public void onBackPressed() {

    }

    @SuppressLint("CheckResult")
    private void setListener() {
        // throttleFirst passes the first click and drops any others for the next 2 seconds: taps
        // at 0 s and 1.5 s give one callback, and a tap at 2.5 s gives another. The callback runs
        // before dismiss, so the listener can still read getTextInput or isChecked. Cancel always
        // dismisses, regardless of isConfirmDissom.
        RxView.clicks(tv_cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (listener != null) listener.OnViewClick(this, MIDDLE_VIEW);
                    this.dismiss();
                });

        RxView.clicks(tv_confirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (listener != null) listener.OnViewClick(this, RIGHT_VIEW);
                    // Unlike cancel, confirm dismisses only while isConfirmDissom is false;
                    // otherwise the listener must dismiss the dialog itself.
                    if(!isConfirmDissom) this.dismiss();
                });
        RxView.clicks(tv_third)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (listener != null) listener.OnViewClick(this, THIRD_VIEW);
                    // The third button shares isConfirmDissom with confirm.
                    if(!isConfirmDissom) this.dismiss();
                });
    }

    /**
     * Read at click time, so a listener set after construction is still used; when it is null,
     * clicks only dismiss as described above.
     */
    OnDialogClickListener listener;

    public BmCommonDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDialogClickListener {
        void OnViewClick(BmCommonDialog dialog, int position);
    }

    /**
     * show前先调用requestLayout，重新测量内容布局，
     * 避免内容宽高未确定时弹窗尺寸异常。
     */
    @Override
    public void show() {
        contentView.requestLayout();
        super.show();
    }
}
