/*
 * Two-button dialog whose title and click handler are set by newInstance before it is shown;
 * onCreate inflates the layout and binds the views. Either button dismisses the dialog first and
 * then tells the DialogListener which side was pressed.
 */
package com.calsator.libs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsator.libs.R;

public class AdvertDialog extends Dialog implements View.OnClickListener {

    private TextView        bn_left;
    private TextView        bn_right;
    private DialogListener  listener;
    private TextView        tv_title;
    private String          title;

    /**
     * Fields are set directly rather than in the constructor, so a dialog built with the plain
     * constructor shows the default title and reports no clicks.
     */
    public static AdvertDialog newInstance(Context context, String title, DialogListener listener) {
        AdvertDialog dialog = new AdvertDialog(context);
        dialog.listener = listener;
        dialog.title = title;
        return dialog;
    }

    public AdvertDialog(Context context) {
        super(context, R.style.qys_transparent_style_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dialog_advert_normal);
        initViews();
    }

    private void initViews() {
        tv_title = findViewById(R.id.tv_title);
        bn_left = findViewById(R.id.bn_left);
        bn_right = findViewById(R.id.bn_right);

        // Null or empty titles fall back to the default string resource.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText(R.string.qys_dialog_video);
        } else {
            tv_title.setText(title);
        }

        bn_left.setOnClickListener(this);
        bn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bn_left) {
            this.dismiss();
            // A null listener is allowed; the click then only dismisses.
            if (listener != null) listener.onLeftClick();
        } else if (view.getId() == R.id.bn_right) {
            this.dismiss();
            if (listener != null) listener.onRightClick();
        }
    }


    public interface DialogListener {

        void onLeftClick();

        void onRightClick();
    }

}
