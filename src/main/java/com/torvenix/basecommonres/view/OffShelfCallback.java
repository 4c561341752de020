/*
 * Supplies LoadSir with the layout resource it inflates for the off-shelf state page.
 */
package com.torvenix.basecommonres.view;

import com.kingja.loadsir.callback.Callback;
import com.torvenix.basecommonres.R;

/**
 * LoadSir 已下架页面
 */
public class OffShelfCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_layout_off_shelf;
    }
}
