/*
 * Shows a full-width drop-down list of the users that XMLUserUtils has stored, anchored under a
 * given view. initPopupWindow builds and shows the popup, then wires this object as both the
 * row-click and the child-click listener of the BmUserAdapter. Tapping a row hands that SimpleUser
 * to the OnGetUserClickListener and closes the popup. Tapping a row's ib_user_clear button deletes
 * that user from storage and removes it from the shown list, and the popup closes once no users
 * remain. setOnUserClickListener must be called before the user can tap a row, because onItemClick
 * calls the listener directly.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.xml.SimpleUser;
import com.pellanix.basecommonlib.xml.XMLUserUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.BmUserAdapter;

import java.util.List;

public class BmUserPop implements OnItemChildClickListener , OnItemClickListener {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerView;
    private BmUserAdapter mAdapter;
    /**
     * Holds the users loaded from XMLUserUtils and handed to the adapter; onItemChildClick removes
     * deleted users from it by position.
     */
    private List<SimpleUser> mUserList;
    private OnGetUserClickListener mClickListener;

    public BmUserPop(Context context) {
        this.mContext = context;
    }

    /**
     * Each call inflates a new popup and reloads the users from storage, so deletions made in an
     * earlier popup are reflected.
     */
    public void initPopupWindow(View view) {
        View pupView = LayoutInflater.from(mContext).inflate(R.layout.pup_bm_user, null);
        mRecyclerView = pupView.findViewById(R.id.recycler_view);
        mPopupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mUserList = XMLUserUtils.getAllUsers();
        mAdapter = new BmUserAdapter(mUserList);
        mRecyclerView.setAdapter(mAdapter);
        // A non-null background together with outside touch and focus lets a tap outside the
        // popup, or the back key, dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(view, 0, 0);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Child clicks only reach onItemChildClick for ids registered here, so ib_user_clear must
        // be listed.
        mAdapter.addChildClickViewIds(R.id.ib_user_clear);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        SimpleUser simpleUser = mAdapter.getData().get(position);
        mClickListener.onGetUserInfo(simpleUser);
        mPopupWindow.dismiss();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.ib_user_clear) {
            // Rejects a stale position: with three rows left, positions 0 to 2 are valid, and
            // position 3 returns here without touching storage.
            if (position >= mAdapter.getData().size()) {
                return;
            }
            SimpleUser simpleUser = mAdapter.getData().get(position);
            if (!ObjectUtils.isEmpty(simpleUser)) {
                XMLUserUtils.deleteData(simpleUser.getUsername());
                mUserList.remove(position);
                // Removing the last user empties the list, so the popup closes instead of showing
                // an empty list; otherwise the adapter redraws every row.
                if (mUserList != null && mUserList.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mPopupWindow.dismiss();
                }
            }
        }
    }

    public interface OnGetUserClickListener {
        void onGetUserInfo(SimpleUser simpleUser);
    }

    public void setOnUserClickListener(OnGetUserClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
