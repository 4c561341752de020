/*
 * Supplies LoadSir with the layout resource it inflates for the load-timeout state page.
 */
package com.torvenix.basecommonres.view;

import com.kingja.loadsir.callback.Callback;
import com.torvenix.basecommonres.R;

/**
 * LoadSir 加载超时页面，点击重试
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_layout_timeout;
    }
}
