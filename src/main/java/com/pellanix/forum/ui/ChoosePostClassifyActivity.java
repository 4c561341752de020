/*
 * Shows a single-choice list of the post classes the caller passed in and returns the tapped one.
 * The back view finishes without setting a result, which leaves the caller with RESULT_CANCELED.
 */
package com.pellanix.forum.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellanix.forum.base.BaseAppCompatActivity;
import com.torvenix.forum.bean.ClassListInfo;
import com.torvenix.pellanix.mgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择帖子分类：the board's classes passed in ("postClass"), the current one ("classId") checked; a choice
 * answers RESULT_OK with classId/className.
 */
public class ChoosePostClassifyActivity extends BaseAppCompatActivity {

    private final List<ClassListInfo> classes = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_choose_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViewsAndEvents() {
        findViewById(R.id.choose_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.choose_title)).setText("选择帖子分类");
        // The unchecked cast expects a serialized List of ClassListInfo; a missing extra leaves
        // the list empty and choose_empty visible.
        List<ClassListInfo> passed = (List<ClassListInfo>) getIntent().getSerializableExtra("postClass");
        if (passed != null) {
            classes.addAll(passed);
        }
        String current = getIntent().getStringExtra("classId");
        List<String> names = new ArrayList<>();
        for (ClassListInfo c : classes) {
            names.add(c.getClass_name());
        }
        ListView list = findViewById(R.id.choose_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // In CHOICE_MODE_SINGLE each setItemChecked clears the previous check, so if two classes
        // share the current id the later row stays checked; an empty or missing classId checks
        // nothing.
        for (int i = 0; i < classes.size(); i++) {
            if (!TextUtils.isEmpty(current) && current.equals(classes.get(i).getClass_id())) {
                list.setItemChecked(i, true);
            }
        }
        findViewById(R.id.choose_empty).setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
        // position indexes classes directly, because names was built from that list in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("classId", classes.get(position).getClass_id())
                    .putExtra("className", classes.get(position).getClass_name()));
            finish();
        });
    }

    @Override
    public String getClassName() {
        return "选择帖子分类";
    }
}
