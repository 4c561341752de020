package com.torvenix.gamevideo.mvp.view.fragment.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pellanix.basecommonlib.dialog.BMDialogUtils;

/**
 * Base of the game-video fragments: the subclass names its layout, finds its views in initView
 * and loads in initData, both once the view exists. attachToRoot says whether the layout is
 * inflated straight into the container.
 */
public abstract class BaseGameVideoFragment extends Fragment {
    protected View mRootView;
    protected Dialog mProgressDialog;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract boolean attachToRoot();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true the inflater returns the container, not the layout. mRootView,
        // and so bindViewById, then search the container.
        mRootView = inflater.inflate(setLayout(), container, attachToRoot());
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so views are bound before loading starts.
        initView();
        initData();
    }

    protected <T extends View> T bindViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** A waiting dialog over the host screen, as BaseGameVideoActivity shows it. */
    protected void showProgressDialog(String msg) {
        // No dialog is shown without a live host activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is built once, with the first msg. Later calls reuse it and keep that text
        // until it is dismissed.
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(getActivity(), msg).create();
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next showProgressDialog builds a fresh dialog with its own message.
            mProgressDialog = null;
        }
    }
}
