/*
 * Builds pop-ups from layout resources and shows them over an activity's window while that
 * activity is still running.
 */
package com.torvenix.gamevideo.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.mvp.view.adapter.ReleasePopAdapter;

import java.util.List;

/**
 * Pop-ups of the game-video screens.
 */
public class GVDialogUtils {

    /**
     * A list of choices from the bottom of parent; tapping one closes the pop-up and hands its
     * index to listener. Dismissing without a choice reports nothing.
     */
    public static PopupWindow showpopup(View parent, Activity activity, List<String> items, OnClickResultlistener<Integer> listener) {
        // Inflated with no parent, so the size comes from the PopupWindow below: full width, and
        // as tall as its items.
        RecyclerView list = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.gv_release_pop_list, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ReleasePopAdapter adapter = new ReleasePopAdapter(items);
        list.setAdapter(adapter);
        // Focusable, so the pop-up takes key and touch focus while it is open.
        PopupWindow popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a touch outside close the
        // pop-up.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Dismissed first, so the pop-up is already gone when the listener runs.
            popupWindow.dismiss();
            listener.onResult(position);
        });
        // A finishing activity skips showing, but the unshown window is still returned.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        return popupWindow;
    }
}
