/*
 * Walks the app's start-up chain. It resolves the launcher activity through the package manager,
 * builds it, and pumps the main looper until that activity starts another one or 8 seconds pass,
 * clicking the consent button in any new dialog along the way. Each dialog and each screen goes to
 * save, which lays the view out at 720×1280, writes a PNG and prints the visible texts gathered by
 * collect. find locates the consent button by its exact text. The intent of the next started
 * activity feeds the next round, for at most 10 rounds.
 */
package com.torvenix.pellanix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app in Robolectric the way a launcher would, with the backend stand-in running: the
 * user accepts the privacy policy and the permissions, each activity the app starts is followed,
 * and each screen (and the consent dialog) is printed and saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that checks against these permissions succeed during start-up.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Only the first resolved launcher activity is used; an empty result would throw here.
        Intent next = new Intent().setClassName(app, found.get(0).activityInfo.name);
        // The result of mkdirs is ignored; it is false when the folder already exists, and saving
        // still works.
        new File("target/screens").mkdirs();
        // The consent button is matched by the shown value of agree_continue, so the match follows
        // whatever text that string resource holds.
        String consent = app.getString(R.string.agree_continue);
        // Numbers every saved image in capture order, so file names begin 0-, 1-, 2- and so on.
        int shot = 0;
        // Stops when an activity starts nothing within its time window, which leaves next null, or
        // after 10 activities, so a chain that keeps restarting cannot run forever.
        for (int step = 0; next != null && step < 10; step++) {
            // The started intent names its target by class name; asSubclass throws at once if that
            // class is not an Activity.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, next).setup().get();
            // started ends the inner loop once set. handled remembers the dialog already saved and
            // clicked, so the same dialog is not processed on every poll.
            Intent started = null;
            Dialog handled = null;
            // Timers and network answers arrive on other threads in real time: idle the main looper until the
            // activity starts another one, or a few seconds pass.
            for (long end = System.currentTimeMillis() + 8000; started == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a dialog that differs from the handled one and is still showing is
                // processed; isShowing filters out one already dismissed.
                if (d != null && d != handled && d.isShowing()) {
                    handled = d;
                    save(d.getWindow().getDecorView(), shot++ + "-" + c.getSimpleName() + "-dialog");
                    // If the dialog has no view with that text, nothing is clicked and polling
                    // continues until the time runs out.
                    View agree = find(d.getWindow().getDecorView(), consent);
                    if (agree != null) {
                        agree.performClick();
                    }
                }
                // getNextStartedActivity takes the intent off the shadow's queue, so each started
                // activity is seen only once.
                started = shadowOf(a).getNextStartedActivity();
                // The sleep gives other threads real time to deliver timer and network results
                // before the next idle.
                Thread.sleep(50);
            }
            // Saved after the wait, so the image shows the state the activity reached before the
            // chain moves on.
            save(a.getWindow().getDecorView(), shot++ + "-" + c.getSimpleName());
            next = started;
        }
    }

    /**
     * Forces a measure and layout pass at a fixed 720×1280 size so the view has bounds to draw,
     * then draws it into an ARGB_8888 bitmap of the same size.
     */
    private static void save(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bm = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        String png = "target/screens/" + name + ".png";
        try (FileOutputStream o = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + name + " -> " + png + "\n  texts:" + texts);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null; contentEquals also compares styled CharSequence text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Appends each non-empty TextView text in brackets, in depth-first order. A view that is not
     * VISIBLE is skipped together with all its children, so hidden panels add nothing.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
