/*
 * Adds only a factory that puts the adapter's today type under OPEN_SERVICE_TYPE in the arguments
 * of the inherited open-service list.
 */
package com.torvenix.pellanix.mvp.ui.fragment.openService;

import android.os.Bundle;

import com.torvenix.pellanix.mvp.ui.adapter.OpenServiceAdapter;

/**
 * 开服表的“今日开服”列表。
 */
public class OpenServiceTodayFragment extends OpenServiceListFragment {

    public static OpenServiceTodayFragment newInstance() {
        OpenServiceTodayFragment fragment = new OpenServiceTodayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(OpenServiceAdapter.OPEN_SERVICE_TYPE, OpenServiceAdapter.OPEN_SERVICE_TYPE_TODAY);
        fragment.setArguments(bundle);
        return fragment;
    }
}
