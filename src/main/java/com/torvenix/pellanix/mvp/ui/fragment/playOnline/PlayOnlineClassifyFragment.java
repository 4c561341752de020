/*
 * Builds a scrolling column in code, with a state view above a container, and asks a
 * GameClassifyPresenter for the categories of page code "h5-classify". The answer comes back
 * through the contract's categoryList callback. Each entry of the first template becomes a
 * GameClassifyFragment added to the container, after the fragments from an earlier answer are
 * removed. The state view shows loading, failure or an empty result, and tapping it asks again.
 */
package com.torvenix.pellanix.mvp.ui.fragment.playOnline;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorEntity;
import com.torvenix.pellanix.mvp.contract.GameClassifyContract;
import com.torvenix.pellanix.mvp.presenter.GameClassifyPresenter;
import com.torvenix.pellanix.mvp.ui.fragment.home.GameClassifyFragment;


/**
 * 在线玩的“分类”页：布局页 "h5-classify" 的分类，每组一个 GameClassifyFragment（同游戏分类页）。
 */
public class PlayOnlineClassifyFragment extends Fragment implements GameClassifyContract.View {

    public static final String PAGE_CODE = "h5-classify";
    private LinearLayout container;
    private TextView stateView;
    /**
     * Kept across view recreation so the generated id stays the same and restored child fragments
     * find their container again.
     */
    private int containerId = View.NO_ID;

    public static PlayOnlineClassifyFragment newInstance() {
        return new PlayOnlineClassifyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root);
        stateView = new TextView(inflater.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setText("加载中…");
        root.addView(stateView);
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        root.addView(container);
        // The presenter is a local captured by the retry listener, and a new one is made each time
        // the view is created.
        GameClassifyContract.Presenter presenter = new GameClassifyPresenter(this, getContext());
        stateView.setOnClickListener(v -> presenter.categoryList(PAGE_CODE));
        presenter.categoryList(PAGE_CODE);
        return scroll;
    }

    @Override
    public void categoryList(BmIndicatorEntity data) {
        // Ignores an answer that arrives after the fragment has left its host or before the view
        // has been built.
        if (!isAdded() || container == null) {
            return;
        }
        // Only the first template is used. A null answer means the request failed; any answer
        // without entries in that template counts as no categories.
        if (data == null || data.getTemplates() == null || data.getTemplates().isEmpty()
                || data.getTemplates().get(0).getData() == null || data.getTemplates().get(0).getData().isEmpty()) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(data == null ? "加载失败，点击重试" : "暂无分类");
            return;
        }
        stateView.setVisibility(View.GONE);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Removing every child in the container before adding keeps a retry or a repeated answer
        // from doubling the list, and the removes and adds are applied together in one
        // transaction.
        for (Fragment old : getChildFragmentManager().getFragments()) {
            if (old.getId() == container.getId()) {
                transaction.remove(old);
            }
        }
        for (BmIndicatorChildEntity entry : data.getTemplates().get(0).getData()) {
            transaction.add(container.getId(), GameClassifyFragment.newInstance(entry));
        }
        // Allows a commit after the state has been saved, since the answer can arrive after
        // onSaveInstanceState; such a commit can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
