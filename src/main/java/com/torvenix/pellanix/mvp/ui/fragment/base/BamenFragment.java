package com.torvenix.pellanix.mvp.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * des:Fragment基类 of the app screens: the shared base fragment, for subclasses that name their
 * layout under either layoutId or getLayoutId. Binds the subclass's @BindView fields to the
 * inflated layout and releases them with the view.
 */
public abstract class BamenFragment extends com.torvenix.basecommonres.base.BamenFragment {

    private Unbinder unbinder;

    @Override
    public int layoutId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the inflated layout before any wrapping, so the @BindView ids resolve
        // inside the subclass layout.
        unbinder = ButterKnife.bind(this, root);
        ViewGroup.LayoutParams barParams = createContentLayoutParams();
        // With spacer params, the page becomes a vertical LinearLayout: a spacer sized by those
        // params, then the layout filling the rest.
        if (barParams != null && root != null) {
            // 页面之上留出状态栏的空白
            android.widget.LinearLayout page = new android.widget.LinearLayout(inflater.getContext());
            page.setOrientation(android.widget.LinearLayout.VERTICAL);
            page.addView(new View(inflater.getContext()), barParams);
            page.addView(root, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }
        return root;
    }

    /** @return 页面上方空白（状态栏）的布局参数，null 为不留 */
    protected ViewGroup.LayoutParams createContentLayoutParams() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views together with the view. Nulling the unbinder makes a
        // repeated call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
