/*
 * Exercises two dialog fragments on a bare AppCompatActivity. The first builds a VersionInfo from
 * JSON with forceUpdateState 1, shows UpdateInfoDialogFragment, and checks that the cancel text
 * reads 退出应用 and that clicking the update button fires onPositiveClick and turns the progress view
 * from GONE to VISIBLE. The second registers the test object on the default EventBus, confirms
 * ExitDialogFragment, and checks that an ExitEvent with exit true arrived through onExit.
 */
package com.torvenix.pellanix.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.course.ExitEvent;
import com.torvenix.pellanix.mgame.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's dialogs: a forced update can only be taken or left by quitting; the exit dialog quits. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    /**
     * Stays null unless onExit runs during the exit test.
     */
    private ExitEvent exitEvent;

    @Subscribe
    public void onExit(ExitEvent event) {
        exitEvent = event;
    }

    @Test
    public void forcedUpdateOffersQuitAndShowsProgress() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateVersion.VersionInfo info = new Gson().fromJson(
                "{\"versionName\":\"2.0\",\"updateContent\":\"修复问题\",\"forceUpdateState\":1}", UpdateVersion.VersionInfo.class);
        UpdateInfoDialogFragment dialog = UpdateInfoDialogFragment.newInstance(info);
        // A one-element array lets the anonymous listener change a value the test reads
        // afterwards.
        final boolean[] updateClicked = {false};
        dialog.setOnButtonClickListener(new UpdateInfoDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                updateClicked[0] = true;
            }

            @Override
            public void onNoStronger(View view) {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "update");
        // show commits the fragment transaction later; idling runs it so getView is not null.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("退出应用", ((TextView) root.findViewById(R.id.main_update_cancel_tv)).getText().toString());
        assertEquals(View.GONE, dialog.getPro().getVisibility());
        dialog.getButton().performClick();
        assertTrue(updateClicked[0]);
        assertEquals(View.VISIBLE, dialog.getPro().getVisibility());
    }

    @Test
    public void exitDialogConfirmAsksTheMainScreenToQuit() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBus.getDefault().register(this);
        try {
            ExitDialogFragment dialog = ExitDialogFragment.newInstance(null);
            dialog.show(activity.getSupportFragmentManager(), "exit");
            shadowOf(Looper.getMainLooper()).idle();
            dialog.getView().findViewById(R.id.main_exit_confirm_btn).performClick();
            // Checked right after the click with no idling, so the event must have been delivered
            // during the click.
            assertTrue(exitEvent != null && exitEvent.exit);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this object on the
            // process-wide default bus.
            EventBus.getDefault().unregister(this);
        }
    }
}
