package com.torvenix.pellanix.mvp.ui.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TCAgent;

/**
 * Base of the main (tab host) screen: shows layoutId(), binds its views, then calls initView();
 * reports the page by getClassName() while it is in front.
 */
public abstract class BamenMainActivity extends AppCompatActivity {

    private Unbinder unbinder;

    /**
     * Unlike BamenActivity, there is no fallback for 0. The value goes straight to setContentView.
     */
    public abstract int layoutId();

    public abstract void initView();

    /**
     * 页面名称（统计用）
     */
    public abstract String getClassName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        // The unbinder is kept so onDestroy can release the bound views. It is null only if
        // onCreate never reached bind.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the getClassName name.
        TCAgent.onPageStart(this, getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClassName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
