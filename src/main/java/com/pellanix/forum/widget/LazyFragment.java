/*
 * Turns pager visibility hints into hooks: each time the hint becomes true, lazyLoad runs again,
 * and onInvisible is an empty hook that subclasses can override.
 */
package com.pellanix.forum.widget;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {
	protected boolean visibleToUser;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			visibleToUser = true;
			onVisible();
		} else {
			visibleToUser = false;
			onInvisible();
		}
	}

	protected void onVisible() {
		lazyLoad();
	}

	protected abstract void lazyLoad();

	protected void onInvisible() {
	}
}
