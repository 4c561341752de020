/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which Maven Central
 * does not serve. A layout wrapping one content view: pulling down at the top starts a refresh, pulling up at the
 * bottom starts a load-more (when enabled); the listeners are told, and finishRefresh/finishLoadMore settle it back.
 * Pure-scroll mode only bounces. A header/footer declared in XML or set in code is shown in the gap.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Tracks one finger's vertical drag past the touch slop at half rate and moves content, header and
 * footer by one shared offset. setState carries the cycle None, pull, release, Refreshing or
 * Loading, finish, None, and tells the header, footer and multi-purpose listener of each step.
 * Unlike the library, it has no fling, no nested scrolling and no automatic load-more when the
 * list reaches its end: a load starts only when the footer is pulled past its height.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean pureScrollMode;

    private View content;
    private View headerView;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (60 * density);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no header child, a bare ProgressBar is added. It is not a RefreshHeader, so header
        // stays null in every listener call. The library instead builds a default header of its
        // own, and this stub makes no default footer either.
        if (header == null) {
            ProgressBar bar = new ProgressBar(getContext());
            bar.setVisibility(GONE);
            headerView = bar;
            addView(bar);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && header == null) {
            header = (RefreshHeader) child;
            headerView = child;
        } else if (child instanceof RefreshFooter && footer == null) {
            footer = (RefreshFooter) child;
        } else if (content == null && child != headerView && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            content = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
            } else {
                int h = isFooterView(child) ? footerHeight : headerHeight;
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
            } else if (isFooterView(child)) {
                child.layout(0, height, width, height + footerHeight);
            } else {
                child.layout(0, -headerHeight, width, 0);
            }
        }
    }

    private boolean isFooterView(View child) {
        return footer != null && child == footer.getView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            tryStartDrag(ev);
        }
        return dragging;
    }

    /** Starts a drag once the finger has moved past the slop toward a side that may be pulled. */
    private void tryStartDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dragging || state != RefreshState.None || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && canPullDown() && !content.canScrollVertically(-1)
                || dy < 0 && canPullUp() && !content.canScrollVertically(1)) {
            dragging = true;
            downY = ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev);
                if (dragging) {
                    // The pull here is linear and unbounded: twice the finger distance, with no
                    // limit. The library damps it so the offset eases toward a maximum drag
                    // height.
                    int moved = (int) ((ev.getY() - downY) * DRAG_RATE);
                    if (moved > 0 && !canPullDown() || moved < 0 && !canPullUp()) {
                        moved = 0;
                    }
                    moveTo(moved, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canPullDown() {
        return enableRefresh || pureScrollMode;
    }

    private boolean canPullUp() {
        return enableLoadMore || pureScrollMode;
    }

    /** Moves content, header and footer to the given offset; while dragging, picks the pull state from it. */
    private void moveTo(int newOffset, boolean byFinger) {
        offset = newOffset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
            headerView.setVisibility(offset > 0 || state == RefreshState.Refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(0, offset));
        }
        if (byFinger && !pureScrollMode) {
            if (offset > 0) {
                setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (offset < 0) {
                setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        if (multiPurposeListener != null) {
            if (offset >= 0 && (state.isHeader || byFinger)) {
                multiPurposeListener.onHeaderMoving(header, byFinger, offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
            }
            if (offset <= 0 && (state.isFooter || byFinger)) {
                multiPurposeListener.onFooterMoving(footer, byFinger, -offset / (float) footerHeight, -offset, footerHeight, footerHeight * 2);
            }
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderReleased(header, headerHeight, headerHeight * 2);
            }
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterReleased(footer, footerHeight, footerHeight * 2);
            }
            startLoadMore();
        } else {
            if (state == RefreshState.PullDownToRefresh) {
                setState(RefreshState.PullDownCanceled);
            } else if (state == RefreshState.PullUpToLoad) {
                setState(RefreshState.PullUpCanceled);
            }
            animateTo(0, RefreshState.None);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(headerHeight, null);
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderStartAnimator(header, headerHeight, headerHeight * 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateTo(-footerHeight, null);
        if (multiPurposeListener != null) {
            multiPurposeListener.onFooterStartAnimator(footer, footerHeight, footerHeight * 2);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private void animateTo(int target, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            if (endState != null) {
                setState(endState);
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endState != null) {
                    setState(endState);
                }
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderFinish(header, success);
            }
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterFinish(footer, success);
            }
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        footerHeight = (int) (dp * getResources().getDisplayMetrics().density);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            addView(newFooter.getView());
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
