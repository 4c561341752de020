package com.torvenix.basecommonres.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvenix.basecommonres.R;

/**
 * 懒加载Fragment基类
 * Inflates layoutId() once and keeps that view for the fragment's life, so a pager that drops and
 * re-adds the page gets the same, already set-up view back. onFragmentFirstVisible runs the first
 * time the page is really shown (its pager page selected, or not hidden), and
 * onFragmentVisibleChange on every later change of that.
 */
public abstract class BaseStateBarLazyFragment extends Fragment {

    /**
     * This view outlives onDestroyView, so the pager gets the same, already set-up view back.
     */
    private View mRootView;
    /**
     * This is never reset, so onFragmentFirstVisible runs at most once per fragment instance.
     */
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible;

    protected abstract int layoutId();

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and initView happen only the first time; later calls reuse the view.
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutId(), container, false);
            // The status bar spacer is styled only when a subclass returns params.
            if (getLayoutParams() != null) {
                View stateBarFixer = mRootView.findViewById(R.id.status_bar_fix);
                if (stateBarFixer != null) {
                    stateBarFixer.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.main_color));
                    stateBarFixer.setLayoutParams(getLayoutParams());
                }
            }
            initView(mRootView);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page counts as shown only when it is both the selected pager page and not hidden.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; in that case onViewCreated dispatches later.
        if (mRootView != null && getView() != null) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() != null) {
            dispatchVisible(!hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is cleared without a callback, so the next view creation reports visible again.
        isFragmentVisible = false;
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            if (isFirstVisible) {
                // The flag is cleared before the callback, so a visibility change inside
                // onFragmentFirstVisible cannot run it twice.
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            // Repeated "visible" signals from the hint and the hidden state give only one change
            // callback.
            if (!isFragmentVisible) {
                isFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * 第一次对用户可见时调用，适合在这里加载数据
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * 对用户可见性变化时调用
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * Hook for subclasses. Non-null params are applied to the status bar spacer.
     */
    protected ViewGroup.LayoutParams getLayoutParams() {
        // null leaves the status bar spacer as the layout defines it.
        return null;
    }
}
