/*
 * Connects TrumpetRecoveryActivity's annotated view fields to the matching views under a source
 * view, and forwards clicks on the game picker, account picker and banner containers to
 * onViewClicked. The constructor looks up every view and attaches three listeners, keeping those
 * three views in fields. unbind reverses this once, nulling each activity field and detaching each
 * listener.
 */
package com.melvoto.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoto.R;
import com.pellanix.basecommonlib.widget.BamenActionBar;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class TrumpetRecoveryActivity_ViewBinding implements Unbinder {
    private TrumpetRecoveryActivity target;
    private View view7f0a00b6;
    private View view7f0a00bb;
    private View view7f0a00d5;

    @UiThread
    public TrumpetRecoveryActivity_ViewBinding(TrumpetRecoveryActivity target) {
        // With no source view given, lookups search the activity's whole window from its decor
        // view, so this must run after the content layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrumpetRecoveryActivity_ViewBinding(final TrumpetRecoveryActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field when the id is missing or the
        // view has another type, instead of leaving the field null.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_actionBar, "field 'actionBar'", BamenActionBar.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        // Each clickable container is first found as a plain view, so the same instance can be
        // cast into the field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.linear_add_game, "field 'linearAddGame' and method 'onViewClicked'");
        target.linearAddGame = Utils.castView(view, R.id.linear_add_game, "field 'linearAddGame'", LinearLayout.class);
        view7f0a00b6 = view;
        // The debouncing listener drops rapid repeat clicks, then calls onViewClicked with the
        // tapped view, whose id selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.selectGameId = Utils.findRequiredViewAsType(source, R.id.select_game_id, "field 'selectGameId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_game_id, "field 'linearGameId' and method 'onViewClicked'");
        target.linearGameId = Utils.castView(view, R.id.linear_game_id, "field 'linearGameId'", LinearLayout.class);
        view7f0a00bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGameId = Utils.findRequiredViewAsType(source, R.id.tv_game_id, "field 'tvGameId'", TextView.class);
        target.tvContactService = Utils.findRequiredViewAsType(source, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
        target.tvAvailableBmb = Utils.findRequiredViewAsType(source, R.id.tv_available_bmb, "field 'tvAvailableBmb'", TextView.class);
        target.btnApplyingForRecycling = Utils.findRequiredViewAsType(source, R.id.btn_applying_for_recycling, "field 'btnApplyingForRecycling'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'message'", TextView.class);
        target.tvBmb = Utils.findRequiredViewAsType(source, R.id.tv_bmb, "field 'tvBmb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_jump_page_container, "field 'llJumpPageContainer' and method 'onViewClicked'");
        target.llJumpPageContainer = Utils.castView(view, R.id.ll_jump_page_container, "field 'llJumpPageContainer'", LinearLayout.class);
        view7f0a00d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvJumpPageContent = Utils.findRequiredViewAsType(source, R.id.tv_jump_page_content, "field 'tvJumpPageContent'", TextView.class);
        target.tvJumpNext = Utils.findRequiredViewAsType(source, R.id.tv_jump_page_next, "field 'tvJumpNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already set target to null.
        TrumpetRecoveryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.tvGameName = null;
        target.linearAddGame = null;
        target.selectGameId = null;
        target.linearGameId = null;
        target.tvGameId = null;
        target.tvContactService = null;
        target.tvAvailableBmb = null;
        target.btnApplyingForRecycling = null;
        target.message = null;
        target.tvBmb = null;
        target.llJumpPageContainer = null;
        target.tvJumpPageContent = null;
        target.tvJumpNext = null;
        // Detaching the listeners stops these views from calling back into the activity after
        // unbind.
        view7f0a00b6.setOnClickListener(null);
        view7f0a00b6 = null;
        view7f0a00bb.setOnClickListener(null);
        view7f0a00bb = null;
        view7f0a00d5.setOnClickListener(null);
        view7f0a00d5 = null;
    }
}
