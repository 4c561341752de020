package com.torvenix.basecommonres.base;

/**
 * 懒加载Fragment基类: the lazy base fragment (layout once, first-visible and visibility
 * callbacks).
 */
public abstract class BaseLazyFragment extends BaseStateBarLazyFragment {
}
