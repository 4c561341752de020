package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

/**
 * 我的礼包-已领取：领到的礼包与礼包码（可复制）。
 */
public class MyGiftReceivedFragment extends MyGiftCanReceiveFragment {

    public static MyGiftReceivedFragment newInstance() {
        return new MyGiftReceivedFragment();
    }

    /**
     * Type 1 asks for received bags, and the counts reach the received tab's title.
     */
    @Override
    protected int tabIndex() {
        return 1;
    }

    @Override
    protected void onFragmentFirstVisible() {
        // onFragmentVisibleChange(true) follows at once and loads the list.
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Bags received on the other tab show up when this tab is shown again.
        if (isVisible) {
            request();
        }
    }
}
