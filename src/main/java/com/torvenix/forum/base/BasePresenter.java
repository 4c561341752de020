package com.torvenix.forum.base;

/** The presenters of the forum's MVP screens; each contract's Presenter extends it. */
public interface BasePresenter {
}
