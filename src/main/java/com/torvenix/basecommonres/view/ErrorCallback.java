/*
 * Supplies LoadSir with the layout resource it inflates for the network-error state page.
 */
package com.torvenix.basecommonres.view;

import com.kingja.loadsir.callback.Callback;
import com.torvenix.basecommonres.R;

/**
 * LoadSir 网络异常页面，点击重试
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_layout_error;
    }
}
