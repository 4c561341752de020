package com.torvenix.pellanix.mvp.ui.interfaces;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
