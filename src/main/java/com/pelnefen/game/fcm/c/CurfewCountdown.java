/*
 * On every tick, records play time through FcmPrefs.recordTick and shows an FcmDialog while the
 * local clock is outside the configured start and end times. When the countdown ends, it shows
 * another dialog chosen by the holiday flag. Start time, end time and the holiday flag are read
 * from FcmConfig once at construction. The activity is held weakly, so dialogs are skipped after
 * it has been collected.
 */
package com.pelnefen.game.fcm.c;

import android.app.Activity;
import android.text.TextUtils;

import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.fcm.FcmDialog;
import com.pelnefen.game.fcm.FcmPrefs;
import com.pelnefen.game.fcm.FcmUtils;
import com.pelnefen.game.fcm.R;
import com.pelnefen.game.fcm.model.FcmConfig;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CurfewCountdown extends CountdownTimer {
    public static final String TAG3 = "d";

    public WeakReference activityRef;
    boolean useDialog;
    long maxMillis;
    long intervalMillis3;
    FcmConfig config;
    int startTime;
    int endTime;
    FcmDialog dialog = null;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
    boolean holidayFlag = false;

    public CurfewCountdown(Activity activity, boolean useDialog, long total, long interval3, FcmConfig config) {
        super(total, interval3);
        activityRef = new WeakReference(activity);
        this.useDialog = useDialog;
        maxMillis = total;
        intervalMillis3 = interval3;
        this.config = config;
        // config must be non-null, since its times and is_holiday are read here.
        startTime = config.obtainStartTime();
        endTime = config.obtainEndTime();
        holidayFlag = config.is_holiday == 1;
        // Routes the base timer's callbacks to this class's methods.
        listener = new CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                CurfewCountdown.this.onTick(millisUntilFinished);
            }

            @Override
            public void onCountdownFinished() {
                CurfewCountdown.this.onCountdownFinished();
            }
        };
    }

    public void onTick(long millisUntilFinished) {
        LetoTrace.d(TAG3, "onTick: countdown " + maxMillis + "  ----- onTick " + millisUntilFinished);
        Activity activity = (Activity) activityRef.get();

        // Recorded before the time check, so play time accrues even when no dialog is shown or the
        // activity is gone.
        FcmPrefs.recordTick(intervalMillis3);

        long currHHmmss = currentHhmmss();
        // Times compare as HHmmss integers: at 22:30:15 the value is 223015, which exceeds an end
        // time of 220000 and shows the dialog. The check repeats each tick, so outside the window
        // a dialog is shown on every tick.
        if (activity != null && (currHHmmss > endTime || currHHmmss < startTime)) {
            if (!useDialog) {
                dialog = FcmDialog.show(activity.getFragmentManager(), true);
            } else {
                String curfewMessage = "";
                if (config != null) {
                    // A non-empty config play_time message wins over the string resource.
                    curfewMessage = config.obtainMessageByType("play_time");
                }
                if (TextUtils.isEmpty(curfewMessage)) {
                    curfewMessage = resolveString(R.string.leto_fcm_content_time);
                }
                dialog = FcmDialog.show(activity.getFragmentManager(), resolveString(R.string.leto_warm_tip), curfewMessage, resolveString(R.string.leto_ok_to_exit));
            }
        }
    }

    public void onCountdownFinished() {
        LetoTrace.d(TAG3, "onFinish");
        // Nothing is shown if the activity has been collected.
        if (activityRef.get() == null) return;
        Activity activity = (Activity) activityRef.get();

        if (!useDialog) {
            FcmDialog.show(activity.getFragmentManager(), true);
        } else {
            String workHolidayMsg = "";
            // holidayFlag was fixed at construction, so later changes to config.is_holiday are not
            // seen.
            if (isHoliday()) {
                if (config != null) {
                    workHolidayMsg = config.obtainMessageByType("holiday_time");
                }
                if (TextUtils.isEmpty(workHolidayMsg)) {
                    workHolidayMsg = resolveString(R.string.leto_fcm_content_holiday);
                }
            } else {
                if (config != null) {
                    workHolidayMsg = config.obtainMessageByType("normal_time");
                }
                if (TextUtils.isEmpty(workHolidayMsg)) {
                    workHolidayMsg = resolveString(R.string.leto_fcm_content_workday);
                }
            }
            // Applies when both the config message and the chosen resource came back empty, since
            // resolveString returns an empty string once the activity is cleared.
            if (TextUtils.isEmpty(workHolidayMsg)) {
                workHolidayMsg = resolveString(R.string.leto_fcm_content_holiday);
            }
            FcmDialog.show(activity.getFragmentManager(), resolveString(R.string.leto_warm_tip), workHolidayMsg, resolveString(R.string.leto_ok_to_exit));
        }
    }

    private int currentHhmmss() {
        // 24-hour clock in the default time zone, so 09:05:07 formats as 090507.
        String hhmmss = timeFormat.format(new Date());
        return FcmUtils.parseInt(hhmmss);
    }

    private String resolveString(int resId) {
        if (activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            return activity.getString(resId);
        }
        return "";
    }

    private boolean isHoliday() {
        return holidayFlag;
    }
}
