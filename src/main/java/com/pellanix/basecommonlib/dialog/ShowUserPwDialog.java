/*
 * Shows an assigned user name and password from the dialog_show_user_pw layout, and can save that
 * layout as a picture in the gallery. The inflated root is kept in contentView so saveScreen() can
 * draw it later. Each button reports to the listener and then dismisses, so a listener that calls
 * saveScreen() on LEFT_VIEW does so while the dialog is still showing and laid out.
 */
package com.pellanix.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;
import com.pellanix.basecommonlib.utils.BMToast;

/**
 * Shows a user name and password the app has assigned. The left button reports
 * BmCommonDialog.LEFT_VIEW (the caller saves a screenshot with saveScreen()), the right one
 * BmCommonDialog.RIGHT_VIEW; either then closes the dialog.
 */
public class ShowUserPwDialog extends Dialog {
    /**
     * The same root view that is passed to setContentView(); saveScreen() renders it.
     */
    private final View contentView;
    private final TextView tv_title, tv_content, tv_user_name, tv_password, tv_left, tv_right;
    private OnDialogClickListener listener;

    public static ShowUserPwDialog createNewDialog(Context context, boolean canceledOnTouchOutside) {
        return new ShowUserPwDialog(context, canceledOnTouchOutside);
    }

    private ShowUserPwDialog(Context context, boolean canceledOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        contentView = View.inflate(context, R.layout.dialog_show_user_pw, null);
        setContentView(contentView);
        // Decides whether a tap outside the dialog closes it without any callback.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        tv_title = findViewById(R.id.tv_user_pw_title);
        tv_content = findViewById(R.id.tv_user_pw_content);
        tv_user_name = findViewById(R.id.tv_user_pw_name);
        tv_password = findViewById(R.id.tv_user_pw_password);
        tv_left = findViewById(R.id.tv_user_pw_save);
        tv_right = findViewById(R.id.tv_user_pw_set);
        tv_left.setOnClickListener(v -> {
            if (listener != null) listener.OnViewClick(this, BmCommonDialog.LEFT_VIEW);
            dismiss();
        });
        tv_right.setOnClickListener(v -> {
            if (listener != null) listener.OnViewClick(this, BmCommonDialog.RIGHT_VIEW);
            dismiss();
        });
    }

    public ShowUserPwDialog setTitleText(String title) {
        if (title != null) tv_title.setText(title);
        return this;
    }

    public ShowUserPwDialog setContent(String content) {
        if (content != null) tv_content.setText(content);
        return this;
    }

    public ShowUserPwDialog setUserName(String userName) {
        if (userName != null) tv_user_name.setText(userName);
        return this;
    }

    public ShowUserPwDialog setPassword(String password) {
        if (password != null) tv_password.setText(password);
        return this;
    }

    /**
     * 保存截图: draws the dialog's content into a picture and adds it to the gallery.
     */
    public void saveScreen() {
        // Before the dialog is shown and laid out, the width and height are 0, so a call that
        // early only shows the failure toast.
        if (contentView.getWidth() <= 0 || contentView.getHeight() <= 0) {
            BMToast.show(getContext(), "截图保存失败");
            return;
        }
        // ARGB_8888 takes 4 bytes per pixel: an 800×600 view needs 800 × 600 × 4 = 1,920,000
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view tree as it currently looks, including the name and password text.
        contentView.draw(new Canvas(bitmap));
        // The title is made unique with the current milliseconds, and the user name text becomes
        // the description. insertImage answers null when the image cannot be stored.
        String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                "account_" + System.currentTimeMillis(), tv_user_name.getText().toString());
        BMToast.show(getContext(), uri != null ? "截图已保存到相册" : "截图保存失败");
    }

    public ShowUserPwDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDialogClickListener {
        void OnViewClick(ShowUserPwDialog dialog, int position);
    }
}
