/*
 * A template for the trading screens: onCreate sets the layout from layoutId, binds views with
 * ButterKnife and then calls initView. onResume and onPause report page start and end to TCAgent
 * under getClassName, and onDestroy releases the binding.
 */
package com.melvoto.mvp.view.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TCAgent;

/**
 * Base of the account-trading screens: sets the layout, binds the @BindView fields, then initView.
 */
public abstract class AtBaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    public abstract int layoutId();

    public abstract void initView();

    /** 页面统计名 */
    public abstract String getClassName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        // Binding has to happen before initView, because subclasses use their bound fields there.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same getClassName value, so the two reports pair up for one page.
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
        // The null check covers a destroy that runs before onCreate got as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
