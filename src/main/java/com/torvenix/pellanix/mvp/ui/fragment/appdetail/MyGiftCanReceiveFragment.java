/*
 * Shows the gift bags the server returns for type tabIndex() and posts the list size as a
 * ReceiveEvent after every load that returns a list. When a claim succeeds, the bag is removed
 * from the adapter and the new count is posted. Subclasses switch to the other server list by
 * overriding tabIndex.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.eventbus.ReceiveEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 我的礼包-可领取：还能领取的礼包，领取后移出本列表；列表数量通过 ReceiveEvent 报给 tab 标题。
 */
public class MyGiftCanReceiveFragment extends AppGiftFragment {

    public static MyGiftCanReceiveFragment newInstance() {
        return new MyGiftCanReceiveFragment();
    }

    /** tab index and the type the server lists: 0 = can receive, 1 = received */
    protected int tabIndex() {
        return 0;
    }

    @Override
    protected void request() {
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        // The tab index doubles as the server list type, so one override changes both the request
        // and the event.
        params.put("type", tabIndex());
        mPresenter.myGiftBags(params);
    }

    @Override
    public void giftBagList(List<GiftBagVoListEntity> list) {
        super.giftBagList(list);
        // A null list, which is a failure, posts no count, and the tab title keeps its last
        // number.
        if (list != null) {
            EventBus.getDefault().post(new ReceiveEvent(tabIndex(), list.size()));
        }
    }

    @Override
    public void receiveGiftBag(int position, boolean success, GiftBagVoListEntity received, String msg) {
        super.receiveGiftBag(position, success, received, msg);
        // The bag is removed only when the claim succeeded and the position is still inside the
        // current list, so a position at or past the size is skipped.
        if (success && position < mAdapter.getData().size()) {
            mAdapter.removeAt(position);
            EventBus.getDefault().post(new ReceiveEvent(tabIndex(), mAdapter.getData().size()));
        }
    }
}
