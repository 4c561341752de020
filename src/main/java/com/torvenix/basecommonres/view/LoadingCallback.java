/*
 * Supplies LoadSir with the layout resource it inflates while a page is loading.
 */
package com.torvenix.basecommonres.view;

import com.kingja.loadsir.callback.Callback;
import com.torvenix.basecommonres.R;

/**
 * LoadSir 加载中页面
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_layout_loading;
    }
}
