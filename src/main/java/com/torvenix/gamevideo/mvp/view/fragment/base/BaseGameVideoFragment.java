package com.torvenix.gamevideo.mvp.view.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the game-video fragments: the subclass names its layout, finds its views in initView
 * and loads in initData, both once the view exists. attachToRoot says whether the layout is
 * inflated straight into the container.
 */
public abstract class BaseGameVideoFragment extends Fragment {
    protected View mRootView;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract boolean attachToRoot();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayout(), container, attachToRoot());
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected <T extends View> T bindViewById(int id) {
        return mRootView.findViewById(id);
    }
}
