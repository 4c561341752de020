package com.pellanix.forum.ui.presenter;

/** A forum screen's presenter: initialized() loads the screen's first data. */
public interface Presenter {
    /**
     * May be called again to reload, as BoradDetailPresenterImpl.initialized(String) does.
     */
    void initialized();
}
