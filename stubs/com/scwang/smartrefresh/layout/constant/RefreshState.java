/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does not serve:
 * the states a SmartRefreshLayout passes through, with the flags its callers read.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than the library's enum, which also has released and two-level states such as
 * RefreshReleased and TwoLevel.
 */
public enum RefreshState {
    None(false, false, false, false, false),
    PullDownToRefresh(true, false, true, false, false),
    PullUpToLoad(false, true, true, false, false),
    PullDownCanceled(true, false, false, false, false),
    PullUpCanceled(false, true, false, false, false),
    ReleaseToRefresh(true, false, true, false, false),
    ReleaseToLoad(false, true, true, false, false),
    Refreshing(true, false, false, true, false),
    Loading(false, true, false, true, false),
    RefreshFinish(true, false, false, false, true),
    LoadFinish(false, true, false, false, true);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isDragging;
    public final boolean isOpening;
    public final boolean isFinishing;

    RefreshState(boolean header, boolean footer, boolean dragging, boolean opening, boolean finishing) {
        this.isHeader = header;
        this.isFooter = footer;
        this.isDragging = dragging;
        this.isOpening = opening;
        this.isFinishing = finishing;
    }
}
