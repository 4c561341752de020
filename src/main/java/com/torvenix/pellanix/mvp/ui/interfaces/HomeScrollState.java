/*
 * A single query a home list implements to report whether it is scrolled to its top.
 */
package com.torvenix.pellanix.mvp.ui.interfaces;

/**
 * 首页列表是否滚动在顶部
 */
public interface HomeScrollState {
    boolean isAtTop();
}
