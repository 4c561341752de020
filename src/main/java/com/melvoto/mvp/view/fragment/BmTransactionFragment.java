package com.melvoto.mvp.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvenix.pellanix.mgame.R;

/**
 * 主页“交易”tab (the account-trading content belongs to the mods part).
 */
public class BmTransactionFragment extends Fragment {

    private TextView title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        onNetWorkData();
        return title;
    }

    /**
     * 选中tab时刷新页面
     */
    public void onNetWorkData() {
        if (title != null) {
            title.setText(R.string.main_tab_transaction_page);
        }
    }
}
