/*
 * Shows the drafts screen by placing a DraftFragment inside a single-fragment layout under an
 * action bar with a back button. initView installs the fragment and initData finds the action bar
 * and configures it.
 */
package com.torvenix.forum.user.ui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.forum.R;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.mvp.view.fragment.DraftFragment;

public class MyDraftActivity extends BaseGameVideoActivity {
    /**
     * Assigned in initData; initActionBar dereferences it, so the lookup must come first.
     */
    private BamenActionBar actionBar;

    @Override
    protected int setLayout() {
        return R.layout.activity_one_fragment;
    }

    @Override
    protected void initView() {
        DraftFragment draftFragment = new DraftFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever the container holds, so the container ends up with exactly
        // one DraftFragment rather than a stack of them.
        transaction.replace(R.id.fragment_contnet, draftFragment);
        // This commit still goes through after the activity state has been saved, but the
        // transaction can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        actionBar = findViewById(R.id.actionBar);
        initActionBar();
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_forum_drafts_page);
    }
    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("草稿箱");
        // The back button only closes this activity.
        actionBar.getBackBtn().setOnClickListener(v -> finish());
    }
}
