/*
 * Shows the anti-addiction notice as a non-cancelable DialogFragment under one fixed tag, so a
 * caller that asks again gets the notice already on screen instead of a second one. The curfew
 * flag or the caller's own texts go into the arguments bundle, and onCreateDialog reads them when
 * the dialog is built.
 */
package com.pelnefen.game.fcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The anti-addiction notice. It can't be dismissed but by its button, which closes the game
 * (finishes the activity). The plain forms use the bundled texts: curfew (outside the hours minors
 * may play) or play time used up.
 */
public class FcmDialog extends DialogFragment {
    public static final String TAG = "FcmDialog";

    public static FcmDialog show(FragmentManager fm, boolean curfew) {
        FcmDialog dialog = new FcmDialog();
        Bundle args = new Bundle();
        args.putBoolean("curfew", curfew);
        dialog.setArguments(args);
        return show(fm, dialog);
    }

    public static FcmDialog show(FragmentManager fm, String title, String message, String button) {
        FcmDialog dialog = new FcmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        dialog.setArguments(args);
        return show(fm, dialog);
    }

    /** Only one notice at a time: a notice already up is kept. */
    private static FcmDialog show(FragmentManager fm, FcmDialog dialog) {
        android.app.Fragment shown = fm.findFragmentByTag(TAG);
        if (shown instanceof FcmDialog) {
            return (FcmDialog) shown;
        }
        // For a DialogFragment, the fragment's own cancelable flag is what blocks back presses and
        // outside touches; the builder's flag alone would be overridden.
        dialog.setCancelable(false);
        dialog.show(fm, TAG);
        // Commits the add at once so that a show call right after this one already finds the
        // fragment by its tag.
        fm.executePendingTransactions();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Activity activity = getActivity();
        String title = args.getString("title");
        String message = args.getString("message");
        String button = args.getString("button");
        // A null title switches all three fields to the bundled texts, so the custom form needs a
        // title for its message and button to be used; curfew picks leto_fcm_content_time,
        // otherwise leto_fcm_content_workday.
        if (title == null) {
            title = activity.getString(R.string.leto_warm_tip);
            message = activity.getString(args.getBoolean("curfew") ? R.string.leto_fcm_content_time : R.string.leto_fcm_content_workday);
            button = activity.getString(R.string.leto_ok_to_exit);
        }
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity can be gone once the fragment is detached, and then the
                        // click does nothing.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .create();
    }
}
