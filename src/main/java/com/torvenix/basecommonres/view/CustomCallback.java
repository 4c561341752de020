/*
 * Supplies LoadSir with the layout resource it inflates for the custom state page.
 */
package com.torvenix.basecommonres.view;

import com.kingja.loadsir.callback.Callback;
import com.torvenix.basecommonres.R;

/**
 * LoadSir 自定义页面，内容由 Transport 填充
 */
public class CustomCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_layout_custom;
    }
}
