package com.torvenix.pellanix.mvp.ui.fragment.base;

/**
 * des:Fragment基类 of the app screens: the shared base fragment, for subclasses that name their
 * layout under either layoutId or getLayoutId.
 */
public abstract class BamenFragment extends com.torvenix.basecommonres.base.BamenFragment {

    @Override
    public int layoutId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }
}
