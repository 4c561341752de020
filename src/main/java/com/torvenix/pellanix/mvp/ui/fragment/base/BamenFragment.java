package com.torvenix.pellanix.mvp.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * des:Fragment基类 of the app screens: the shared base fragment, for subclasses that name their
 * layout under either layoutId or getLayoutId. Binds the subclass's @BindView fields to the
 * inflated layout and releases them with the view.
 */
public abstract class BamenFragment extends com.torvenix.basecommonres.base.BamenFragment {

    private Unbinder unbinder;

    @Override
    public int layoutId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
