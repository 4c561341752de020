/*
 * Shows a titled screen that hosts a fragment and marks its title bar when downloads need
 * attention. onCreate reads the title from the intent and swaps a fragment into the container.
 * Each onResume rescans all download tasks and turns the title bar's download marker on or off.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.fragment.home.TapTapFragment;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageDetailTitleView;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;

import java.util.List;

public class TapTapActivity extends BamenActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_tap_tap;
    }

    @BindView(R.id.tap_tap_title)
    BmHomepageDetailTitleView downloadBac;

    private String title;

    @Override
    public void initView() {
        // The back button only finishes this activity.
        downloadBac.setBackBtnResource(R.drawable.back);
        downloadBac.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TapTapActivity.this.finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        updateDownloadStatus();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        // downloadBac must already be bound when super.onCreate returns, because it is used right
        // after it; a missing "title" extra passes null here.
        downloadBac.setMiddleTitle(title, com.torvenix.forum.R.color.color_white);
        TapTapFragment newFragment = TapTapFragment.newInstance(true);
        FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
        fTrans.replace(R.id.fragmentContainer, newFragment);
        // The initial load is scheduled before the transaction commits; commitAllowingStateLoss
        // lets the commit go through even if state has already been saved.
        if (newFragment != null) {
            newFragment.scheduleInitialLoad();
        }
        fTrans.commitAllowingStateLoss();
    }


    /**
     * Sets the marker if any task is active or flagged. Example: states [6, 2] give 1 from the
     * second task; state 7 with appstatus 3 also gives 1; a null or empty list gives false.
     */
    private void updateDownloadStatus() {
        int downloadRedCount = 0;
        List<AppInfo> allDowntask = BMDownloadService.getInstance(getApplicationContext()).getAllTasks();
        if (allDowntask != null) {
            for (int i = 0; i < allDowntask.size(); i++) {
                int state = allDowntask.get(i).getState();
                // States 0 to 4 count as pending; other states count only when appstatus is 3.
                if (state < 5 && state >= 0) {
                    downloadRedCount = 1;
                } else {
                    if (allDowntask.get(i).getAppstatus() == 3) {
                        downloadRedCount = 1;
                    }
                }
            }
        }
        if (downloadRedCount != 0) {

            downloadBac.setHasDownload(true);
        } else {
            downloadBac.setHasDownload(false);
        }
    }
}
