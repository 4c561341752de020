package com.pellanix.basecommonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;

/**
 * 支付结果确认倒计时: while a payment is being confirmed, num counts the seconds left down from
 * 60 to 0 (callers keep asking for the result while more than 1 is left). The count starts when
 * the dialog is shown and stops when it is dismissed.
 */
public class BmTimerDialog extends Dialog {
    private static final int SECONDS = 60;

    public final TextView num;
    private CountDownTimer timer;

    public BmTimerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setContentView(View.inflate(context, R.layout.dialog_bm_timer, null));
        num = findViewById(R.id.tv_bm_timer_num);
        num.setText(String.valueOf(SECONDS));
    }

    @Override
    public void show() {
        super.show();
        // Calling show() again while counting keeps the running timer instead of starting over.
        if (timer == null) {
            timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up to whole seconds: 59,001 ms left shows 60, and 58,999 ms shows 59.
                    num.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }

                @Override
                public void onFinish() {
                    // onTick is not called at zero, so the final 0 is set here.
                    num.setText("0");
                }
            }.start();
        }
    }

    @Override
    public void dismiss() {
        // Cancelled before dismissing so no tick writes to the label afterwards; the next show()
        // starts a fresh 60-second count.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }
}
