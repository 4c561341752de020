/*
 * Collects static factories that build preconfigured dialogs and popups without showing them, so
 * callers call show themselves, or create on the returned AlertDialog.Builder. Most overloads
 * create a BmCommonDialog of a given type, which decides which buttons, checkbox or input field
 * are visible, and then chain the title, content, button text and click listener setters. Because
 * those setters skip null arguments, any text left null keeps what the layout defines. The XPopup
 * helpers forward to that library's builder, and createProgressDialog assembles a progress view
 * inside an AlertDialog.Builder.
 */
package com.pellanix.basecommonlib.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pellanix.basecommonlib.R;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class BMDialogUtils {

    /**
     * Anchors a list popup to atView; dataArray and iconArray pass unchanged to XPopup's attach
     * list, and onSelectListener receives the selection.
     */
    public static AttachListPopupView getAttachListPopupView(Context context, View atView, String[] dataArray, int[] iconArray, final OnSelectListener onSelectListener) {
        return new XPopup.Builder(context).atView(atView).asAttachList(dataArray, iconArray, onSelectListener);
    }

    /**
     * RIGHT_VIEW hides the cancel button, so only confirm is shown, carrying whatever text the
     * layout gives it.
     */
    public static BmCommonDialog getDialogOneBtn(Context context, String title, String content, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.RIGHT_VIEW).setTitleText(title).setContent(content).setOnClickListener(onClickListener);
    }

    /**
     * A SpannableStringBuilder selects the setContent overload that enables link movement, so
     * ClickableSpans in the content respond to taps.
     */
    public static BmCommonDialog getDialogOneBtn(Context context, String title, SpannableStringBuilder content, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.RIGHT_VIEW).setTitleText(title).setContent(content).setOnClickListener(onClickListener);
    }

    public static BmCommonDialog getDialogOneBtn(Context context, String title, String content, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.RIGHT_VIEW).setTitleText(title).setContent(content).setConfirm(btnRight).setOnClickListener(onClickListener);
    }

    /**
     * isTrue is passed as canceledOnTouchOutside.
     */
    public static BmCommonDialog getDialogOneBtn(Context context, String title, String content, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener,boolean isTrue) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.RIGHT_VIEW, isTrue).setTitleText(title).setContent(content).setConfirm(btnRight).setOnClickListener(onClickListener);
    }

    public static BmCommonDialog getDialogOneBtnCheck(Context context, String title, String content, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        // Type 7 shows cb_nomore and hides cancel, and the content is parsed as HTML. No
        // setCheckStr call is made here, so the checkbox keeps the layout's label.
        return BmCommonDialog.createNewDialog(context, 7).setTitleText(title).setContentHtml(content).setConfirm(btnRight).setOnClickListener(onClickListener);
    }

    public static BmCommonDialog getDialogTwoBtnCheck(Context context, String title, String content, String btnRight, String checkStr, String btnLeft, final BmCommonDialog.OnDialogClickListener onClickListener) {
        // Type 8 shows cb_nomore alongside confirm and cancel; an empty checkStr leaves the
        // checkbox label from the layout.
        return BmCommonDialog.createNewDialog(context, 8).setTitleText(title).setContentHtml(content).setConfirm(btnRight).setCancel(btnLeft).setCheckStr(checkStr).setOnClickListener(onClickListener);
    }


    /**
     * Type 9 also makes the third button visible, but its text is not set here, and its click
     * reports THIRD_VIEW to the same listener.
     */
    public static BmCommonDialog getDialogThreeBtnCheck(Context context, String title, String content, String btnRight, String checkStr, String btnLeft, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, 9).setTitleText(title).setContentHtml(content).setConfirm(btnRight).setCancel(btnLeft).setCheckStr(checkStr).setOnClickListener(onClickListener);
    }


    public static BmCommonDialog getDialogTwoBtn(Context context, String content, final BmCommonDialog.OnDialogClickListener onClickListener) {
        // The title comes from the warm_prompt string resource, and both buttons keep their layout
        // texts.
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(context.getString(R.string.warm_prompt)).setContent(content).setOnClickListener(onClickListener);
    }
    public static BmCommonDialog getDialogTwoBtn(Context context, String content, String btnLeft, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return getDialogTwoBtn(context, content, btnLeft, btnRight, onClickListener, true);

    }
    public static BmCommonDialog getDialogTwoBtn(Context context, String content, String btnLeft, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener, boolean canceledOnTouchOutside) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW, canceledOnTouchOutside).setTitleText(context.getString(R.string.warm_prompt)).setContent(content).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }
    public static BmCommonDialog getDialogTwoBtnEdit(Context context, String title,String content,String inputHint, final BmCommonDialog.OnDialogClickListener onClickListener) {
        // Type 6 is the only type that leaves et_input at its layout visibility, and it hides the
        // third button and checkbox. Read the typed value in the listener through
        // dialog.getTextInput().
        return BmCommonDialog.createNewDialog(context, 6, true).setTitleText(title).setContent(content).setInputHintText(inputHint).setOnClickListener(onClickListener);
    }
    public static BmCommonDialog getDialogTwoBtn(Context context, String title, String content, String btnLeft, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(title).setContent(content).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }
    public static BmCommonDialog getDialogTwoBtnHtml(Context context, String title, String content, String btnLeft, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(title).setContentHtml(content).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }

    /**
     * Overloads are picked by the argument's static type. A String goes to the String version and
     * a SpannableStringBuilder to the one further down. Only a value typed as CharSequence lands
     * here, which calls setContent(CharSequence) and so does not enable link movement, even if the
     * object is a SpannableStringBuilder at runtime.
     */
    public static BmCommonDialog getDialogTwoBtn(Context context, String title, CharSequence content, String btnLeft, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(title).setContent(content).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }

    public static BmCommonDialog getDialogTwoBtn(Context context, String title, CharSequence content, String btnLeft, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener, boolean isCanClose) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW, isCanClose).setTitleText(title).setContent(content).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }

    /**
     * Returns a BmBuyDialog, not a BmCommonDialog, passing BmCommonDialog.LEFT_VIEW as its type
     * value; contentDetail goes to setContentTwo.
     */
    public static BmBuyDialog getDialogTwoBtn(Context context, String title, CharSequence contentMain, CharSequence contentDetail, String btnLeft, String btnRight, final BmBuyDialog.OnDialogClickListener onClickListener) {
        return BmBuyDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(title).setContent(contentMain).setContentTwo(contentDetail).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }

    public static BmCommonDialog getDialogTwoBtn(Context context, String title, String content, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(title).setContent(content).setOnClickListener(onClickListener);
    }

    /**
     * isTrue is the canceledOnTouchOutside flag. With false, only a button or a dismiss call can
     * close the dialog, since BmCommonDialog also ignores the back key.
     */
    public static BmCommonDialog getDialogTwoBtn(Context context, String title, String content, final BmCommonDialog.OnDialogClickListener onClickListener, boolean isTrue) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW, isTrue).setTitleText(title).setContent(content).setOnClickListener(onClickListener);
    }

    public static BmCommonDialog getDialogTwoBtn(Context context, String title, SpannableStringBuilder content, String btnLeft, String btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(title).setContent(content).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }

    /**
     * Button texts go through the SpannableStringBuilder overloads of setConfirm and setCancel, so
     * spans on the labels are kept.
     */
    public static BmCommonDialog getDialogTwoBtn(Context context, String title, SpannableStringBuilder content, SpannableStringBuilder btnLeft, SpannableStringBuilder btnRight, final BmCommonDialog.OnDialogClickListener onClickListener) {
        return BmCommonDialog.createNewDialog(context, BmCommonDialog.LEFT_VIEW).setTitleText(title).setContent(content).setConfirm(btnRight).setCancel(btnLeft).setOnClickListener(onClickListener);
    }

    public static ImageViewerPopupView getImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> srcViewList, OnSrcViewUpdateListener onSrcViewUpdateListener, XPopupImageLoader imageLoader) {
        // All arguments pass straight to XPopup's image viewer; position should be the index in
        // srcViewList of the image shown in srcView.
        return new XPopup.Builder(context).asImageViewer(srcView, position, srcViewList, onSrcViewUpdateListener, imageLoader);
    }

    public static AlertDialog.Builder createProgressDialog(Context context, String message) {
        // The BMDialog style supplies the dialog theme, and the returned builder still needs
        // create() or show().
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.BMDialog);
        View dialogXMl = View.inflate(context, R.layout.dialog_progress, null);
        CommonProgressBar progressView = dialogXMl.findViewById(R.id.id_cpb_dialog_progress_progress);
        TextView tipsView = dialogXMl.findViewById(R.id.id_tv_dialog_progress_tips);

        tipsView.setText(message);
        // The progress animation starts here, when the builder is made, not when a dialog is later
        // shown.
        progressView.startProgress();

        dialogBuilder.setView(dialogXMl);
        return dialogBuilder;
    }

    /**
     * 显示用户名密码
     */
    public static ShowUserPwDialog getShowUserPwDialog(Context context, String userName,String password,final ShowUserPwDialog.OnDialogClickListener onClickListener) {
        // The title and the explanatory content text are fixed; only userName and password vary,
        // each set through its own setter.
        return ShowUserPwDialog.createNewDialog(context, true).setTitleText(context.getString(R.string.warm_prompt)).setContent("已为您自动分配用户名和密码，便于游戏内登录，建议您重新设置密码。")
                .setUserName(userName)
                .setPassword(password).setOnClickListener(onClickListener);
    }
    public static BmPriceReminderDialog getPriceReminderDialog(Context context, String title, String content,String imbPic, final BmPriceReminderDialog.OnDialogClickListener onClickListener) {
        // The content is parsed as HTML, and imbPic goes to setEtInputText.
        return BmPriceReminderDialog.createNewDialog(context).setTitleText(title).setContentHtml(content).setEtInputText(imbPic).setOnClickListener(onClickListener);

    }
}
