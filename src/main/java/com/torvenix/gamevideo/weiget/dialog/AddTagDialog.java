/*
 * Dialog that collects a short tag and hands it to a Callback. The confirm button trims the input
 * and shows a toast, keeping the dialog open, when the text is empty or longer than 10 characters.
 * Otherwise it passes the trimmed text to the callback and closes.
 */
package com.torvenix.gamevideo.weiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.torvenix.downframework.base.BamenAbsDialog;
import com.torvenix.gamevideo.R;

public class AddTagDialog extends BamenAbsDialog {

    Callback callback;

    EditText tagEdit;
    TextView confirm;
    Context context;

    public AddTagDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        // The layout is inflated and bound in the constructor, so the views exist before the
        // dialog is shown.
        View inflate = View.inflate(context, R.layout.gv_dialog_add_tag, null);
        setContentView(inflate);
        initView(inflate);
    }

    private void initView(View view) {
        tagEdit = view.findViewById(R.id.gv_add_tag_edit);
        confirm = view.findViewById(R.id.gv_add_tag_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty. For example, "  abc "
                // becomes "abc", with length 3.
                String content = tagEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    BMToast.show(context,"标签内容不能为空");
                    return;
                }
                // The limit applies to the trimmed text: 10 characters pass and 11 are rejected.
                if (content.toString().length() > 10) {
                    BMToast.show(context,"标签内容过长");
                } else {
                    // The callback runs before dismiss and receives the trimmed text.
                    callback.confirmClick(content.toString());
                    dismiss();
                }

            }
        });
    }


    public interface Callback {
        void confirmClick(String content);
    }
}
