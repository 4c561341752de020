/*
 * Shows a bottom-anchored dialog that the user cannot cancel, with one message line and two
 * buttons. Its layout, style and view ids are looked up by resource name at runtime through
 * MResource. Both buttons dismiss the dialog until a caller replaces their listeners. After
 * construction, callers can change only the message text and the second button's label.
 */
package com.pelnefen.game.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnefen.game.base.util.MResource;

public class ErrorDialog extends Dialog {
    private TextView textMessage;
    private Button button1;
    private Button button2;

    public ErrorDialog(@NonNull Context context) {
        super(context, MResource.getIdByName(context, "R.style.leto_error_dialog"));
        // The back key and taps outside do nothing, so the dialog closes only through a button
        // listener.
        setCancelable(false);
        setContentView(MResource.getIdByName(context, "R.layout.leto_error_dialog"));
        getWindow().setGravity(Gravity.BOTTOM);
        textMessage = (TextView) findViewById(MResource.getIdByName(context, "R.id.leto_text_dialog"));
        button1 = (Button) findViewById(MResource.getIdByName(context, "R.id.leto_btn1"));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErrorDialog.this.dismiss();
            }
        });
        button2 = (Button) findViewById(MResource.getIdByName(context, "R.id.leto_btn2"));
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErrorDialog.this.dismiss();
            }
        });
    }

    public void setMessage(String message) {
        textMessage.setText(message);
    }

    public void setButton2Text(String text) {
        button2.setText(text);
    }

    /**
     * This replaces the default dismiss listener, so the new listener must dismiss the dialog
     * itself if the dialog should close.
     */
    public void setButton1Listener(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
    }

    public void setButton2Listener(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
    }

}
