/*
 * One tab of the collection screen, built on BmUserListFragment. It adds its type to every list
 * and delete request and follows the screen's edit switch over EventBus. While editing, row taps
 * in the base class toggle ids in the shared selected set. The screen can select all, clear the
 * selection or delete it, and after a successful delete the list reloads from page one.
 * Registration happens in onCreate and removal in onDestroy, so events reach the tab only between
 * those two calls.
 */
package com.torvenix.pellanix.mvp.ui.fragment.tops;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.events.CollectionEditHideEvent;
import com.torvenix.pellanix.data.events.CollectionEditStateEvent;
import com.torvenix.pellanix.http.BmUserCenterModule;
import com.torvenix.pellanix.mvp.ui.fragment.user.BmUserListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One tab of the collection screen (argument "type": 1 games, 2 posts, 3 videos, 4 other). The
 * screen's edit box turns on check boxes; the selected rows can be deleted.
 */
public class CollectionFragment extends BmUserListFragment {

    private int type() {
        // Missing arguments and a missing key both fall back to type 1.
        return getArguments() == null ? 1 : getArguments().getInt("type", 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before onCreateView builds the list, which is why the handlers below
        // test adapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Flowable<DataObject<List<JsonObject>>> request(Map<String, Object> params) {
        params.put("type", type());
        return BmUserCenterModule.getInstance().collections(params);
    }

    @Override
    protected String emptyText() {
        return "暂无收藏";
    }

    @Override
    protected void onDataChanged(boolean empty) {
        // Only the page on screen (the pager's primary item) tells the screen to hide its edit box.
        if (empty && isMenuVisible()) {
            EventBus.getDefault().post(new CollectionEditHideEvent(1, true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditState(CollectionEditStateEvent event) {
        editing = event.isEditing();
        if (!editing) {
            // Leaving edit mode drops the selection, so old ticks do not return on the next edit.
            selected.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAllSelected() {
        // Returns false for an empty list, so an empty tab never counts as all selected; 10 ids
        // selected out of 10 rows gives true.
        return !isDataEmpty() && selected.size() == adapter.getData().size();
    }

    public void selectAll() {
        if (adapter == null) {
            return;
        }
        for (JsonObject row : adapter.getData()) {
            // The set ignores repeats, so calling this twice or after single picks adds no
            // duplicates. Every row needs an "id" field here.
            selected.add(row.get("id").getAsString());
        }
        adapter.notifyDataSetChanged();
    }

    public void unselectAll() {
        selected.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelected() {
        // A missing context also ends here with the same prompt.
        if (selected.isEmpty() || getContext() == null) {
            BMToast.show(getContext(), "请选择要删除的收藏");
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("type", type());
        // The ids travel as one comma-joined string such as "3,7,12", in the set's iteration
        // order.
        params.put("ids", android.text.TextUtils.join(",", selected));
        BmUserCenterModule.getInstance().deleteCollections(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObject) {
                        // Status 1 clears the selection and reloads page one. Any other status
                        // shows the server's message and keeps the selection.
                        if (dataObject.getStatus() == 1) {
                            selected.clear();
                            refreshData();
                        } else {
                            BMToast.show(getContext(), dataObject.getMsg());
                        }
                    }
                });
    }
}
