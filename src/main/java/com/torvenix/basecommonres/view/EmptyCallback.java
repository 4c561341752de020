/*
 * Supplies LoadSir with the layout resource it inflates for the empty-data state page.
 */
package com.torvenix.basecommonres.view;

import com.kingja.loadsir.callback.Callback;
import com.torvenix.basecommonres.R;

/**
 * LoadSir 空数据页面
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_layout_empty;
    }
}
