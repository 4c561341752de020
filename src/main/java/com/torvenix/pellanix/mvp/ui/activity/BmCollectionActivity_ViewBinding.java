/*
 * Connects BmCollectionActivity's annotated fields and click handler to views under a layout root,
 * after the base binding has bound its own. The bottom bar and the select-all button are stored on
 * the activity. The select-all, delete and action-bar back views all forward clicks to the single
 * onClick, which tells them apart by id. unbind reverses all of this and may run only once.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BaseTabActivity_ViewBinding;

public class BmCollectionActivity_ViewBinding extends BaseTabActivity_ViewBinding {

    private BmCollectionActivity target;

    private View selectAllView;
    private View deleteView;
    private View backView;

    @UiThread
    public BmCollectionActivity_ViewBinding(BmCollectionActivity target) {
        // When no root is given, the window's decor view serves as the search root for every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BmCollectionActivity_ViewBinding(final BmCollectionActivity target, View source) {
        super(target, source);
        this.target = target;

        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
        // A single lookup supplies both the field and the click target, so this view is located
        // only once.
        View selectAllButtonView  = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onClick'");
        target.btnSelectAll = Utils.castView(selectAllButtonView, R.id.btn_select_all, "field 'btnSelectAll'", Button.class);
        selectAllView = selectAllButtonView;
        // The debouncing wrapper drops rapid repeat clicks before they reach onClick.
        selectAllButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        backView = Utils.findRequiredView(source, R.id.id_ib_view_actionBar_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BmCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes the guard above throw on any later call. The listener
        // removals below then detach the views from the activity.
        this.target = null;

        target.bottomView = null;
        target.btnSelectAll = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
