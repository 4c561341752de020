/*
 * Shows one category group passed as a serialized BmIndicatorChildEntity: its name in bold, then
 * each sub-tab as a rounded tag inside a FlowLayout. All views are built in code without a layout
 * resource. Tapping a tag records an analytics event through TCAgent and opens
 * ThreeLevelClassificationActivity with the group's name and code and the tag's id and code.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.ThreeLevelClassificationActivity;
import com.torvenix.pellanix.widget.FlowLayout;
import com.tendcloud.tenddata.TCAgent;

/**
 * 游戏分类页的一组分类：组名，下面是它的子分类；点子分类打开该分类的游戏列表（三级分类页）。
 */
public class GameClassifyFragment extends Fragment {

    /**
     * The argument key under which newInstance stores the entity and onCreateView reads it back.
     */
    private static final String ENTRY = "entry";

    public static GameClassifyFragment newInstance(BmIndicatorChildEntity entity) {
        GameClassifyFragment fragment = new GameClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTRY, entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Converts dp to pixels and truncates; 14dp at density 2.75 is 38.5, giving 38 px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment came from newInstance, since both getArguments() and the entry are
        // used without a null check.
        BmIndicatorChildEntity entry = (BmIndicatorChildEntity) getArguments().getSerializable(ENTRY);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(12), dp(16), dp(4));
        TextView name = new TextView(getContext());
        name.setText(entry.getName());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(name);
        FlowLayout subs = new FlowLayout(getContext());
        subs.setPadding(0, dp(8), 0, dp(8));
        root.addView(subs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A null sub-tab list leaves the group with only its name, and an empty list does the
        // same.
        if (entry.getSubTab() != null) {
            for (BmIndicatorChildEntity sub : entry.getSubTab()) {
                TextView tag = new TextView(getContext());
                tag.setText(sub.getName());
                tag.setTextColor(Color.parseColor("#555555"));
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tag.setGravity(Gravity.CENTER);
                tag.setPadding(dp(12), dp(6), dp(12), dp(6));
                // Each tag gets its own drawable with 14dp corners and a light fill, so tags share
                // no background state.
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(14));
                bg.setColor(Color.parseColor("#F2F4F7"));
                tag.setBackground(bg);
                // The lambda captures this loop's sub, so each tag opens its own sub-category.
                tag.setOnClickListener(v -> open(entry, sub));
                subs.addView(tag);
            }
        }
        return root;
    }

    private void open(BmIndicatorChildEntity entry, BmIndicatorChildEntity sub) {
        // The event is recorded under a fixed name with the sub-category's name as its label,
        // before the screen opens.
        TCAgent.onEvent(getContext(), "游戏分类", sub.getName());
        Intent intent = new Intent(getContext(), ThreeLevelClassificationActivity.class);
        intent.putExtra("title", entry.getName());
        intent.putExtra("code", entry.getCode());
        // The sub-category id is sent as a String, the group's code goes under "code" and the
        // sub-category's code under "tagCode".
        intent.putExtra("id", String.valueOf(sub.getId()));
        intent.putExtra("tagCode", sub.getCode());
        startActivity(intent);
    }
}
