package com.torvenix.pellanix.mvp.ui.fragment.home;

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
 * 主页“我的”tab (its account content belongs to the user part).
 */
public class BmMyFragment extends Fragment {

    public static BmMyFragment newInstance() {
        return new BmMyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.main_tab_my_page);
        return title;
    }
}
