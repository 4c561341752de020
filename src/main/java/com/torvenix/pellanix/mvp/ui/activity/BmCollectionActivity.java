/*
 * Shows the user's collections as tabs, with one CollectionFragment per title from a string array
 * and an edit mode toggled by an action-bar checkbox. Turning edit on reveals a bottom bar whose
 * select-all and delete buttons act on the fragment of the current page, and the new state is
 * broadcast over EventBus. Switching pages re-reads that fragment's empty and all-selected state,
 * so the checkbox and the select-all flag follow the visible tab. The activity registers on
 * EventBus in initView and unregisters in onDestroy, and in between a hide event can hide the
 * checkbox.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.utils.StatusBarUtils;
import com.torvenix.pellanix.data.events.CollectionEditHideEvent;
import com.torvenix.pellanix.data.events.CollectionEditStateEvent;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BaseTabActivity;
import com.torvenix.pellanix.mvp.ui.fragment.tops.CollectionFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收藏页
 */

public class BmCollectionActivity extends BaseTabActivity implements CompoundButton.OnCheckedChangeListener{
    /**
     * Titles array read from resources by initTitles; initFragments and the page listener both
     * index into it, so it must be filled before either of them runs.
     */
    private String[] titles;

    /**
     * Taken from the action bar in initActionBar; onCheckedChanged, setEditChecked and the show
     * and hide methods all assume that has already happened.
     */
    private CheckBox editCheckBox;

    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.btn_select_all)
    Button btnSelectAll;

    /**
     * Whether the current page counts as fully selected; onClick reads it to choose between
     * selecting and unselecting all.
     */
    private boolean selectAll;

    @Override
    public int getLayoutId() {
        return R.layout.bm_activity_collection;
    }

    /**
     * Builds one fragment per title and passes a "type" argument chosen by matching the title
     * against positions counted from the end of the array: last gives 3, second to last gives 2,
     * fourth from last gives 1, and anything else gives 4. With four titles A, B, C, D this yields
     * A=1, B=4, C=2, D=3. The fourth-from-last lookup runs only when the first two comparisons
     * fail, and then the array needs at least four entries.
     */
    @Override
    public List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        if (super.titles != null && super.titles.size() > 0) {
            for (int i = 0; i < super.titles.size(); i++){
                CollectionFragment fragment = new CollectionFragment();
                Bundle bundle = new Bundle();
                if (TextUtils.equals(titles[titles.length - 1], super.titles.get(i))) {
                    bundle.putInt("type", 3);
                } else if (TextUtils.equals(titles[titles.length - 2], super.titles.get(i))) {
                    bundle.putInt("type", 2);
                } else if (TextUtils.equals(titles[titles.length - 4], super.titles.get(i))) {
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 4);
                }
                fragment.setArguments(bundle);
                list.add(fragment);
            }
        }
        return list;
    }

    @Override
    public List<String> initTitles() {
        // Kept in a field before returning so that initFragments and the page listener index the
        // same array.
        titles = getResources().getStringArray(R.array.collection_titles);
        return Arrays.asList(titles);
    }


    @Override
    public void initActionBar() {
        // 设置状态栏背景色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.main_color), 0);
        mActionBar.setBackBtnResource(R.drawable.back);
        mActionBar.setActionBarBackgroundColor("#1E88E5");
        mActionBar.setMiddleTitle(getString(R.string.collect), com.torvenix.forum.R.color.color_white);
        mActionBar.setCheckBoxText(getString(R.string.collect_edit), com.torvenix.forum.R.color.color_white);
        editCheckBox = mActionBar.getCheckBox();
        // The activity is its own listener, so every toggle of the checkbox runs onCheckedChanged.
        editCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editCheckBox.setText(getString(R.string.collect_cancel));
            bottomView.setVisibility(View.VISIBLE);
        }else {
            editCheckBox.setText(getString(R.string.collect_edit));
            bottomView.setVisibility(View.GONE);
        }
        // 发送消息给Fragment
        EventBus.getDefault().post(new CollectionEditStateEvent(isChecked));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onCollectionEditHideEvent receives
        // events only between those two points.
        EventBus.getDefault().register(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TCAgent.onEvent(BmCollectionActivity.this, "收藏页面的切换页被点击了", titles[position] + "");
                // Every fragment built by initFragments is a CollectionFragment, so this cast
                // holds for each position.
                CollectionFragment fragment = (CollectionFragment) fragments.get(position);
                // The one checkbox is shared by all tabs, so its visibility is recomputed from the
                // newly shown fragment on every page change.
                if (fragment.isDataEmpty()) {
                    hideEditCheckBox();
                }else {
                    showEditCheckBox();
                }
                // Carries the new fragment's all-selected state into the shared flag so the next
                // select-all press applies the correct inverse action.
                if (fragment.isAllSelected()) {
                    // 判断是否是全选(全选状态)
                    setSelectAll(true);
                }else {
                    setSelectAll(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_delete, R.id.btn_select_all, R.id.id_ib_view_actionBar_back})
    public void onClick(View view) {
        // Every action below works on whichever page the pager currently shows.
        CollectionFragment fragment = (CollectionFragment) fragments.get(mViewPager.getCurrentItem());
        switch (view.getId()) {
            case R.id.id_ib_view_actionBar_back:
                finish();
                break;
            case R.id.btn_select_all:
                // Acts on the current flag and then flips it: starting from false, the first press
                // selects everything and sets the flag to true, and the next press unselects
                // everything and sets it back to false.
                if (selectAll) {
                    fragment.unselectAll();
                }else {
                    fragment.selectAll();
                }
                setSelectAll(!selectAll);
                break;
            case R.id.btn_delete:
                fragment.deleteSelected();
                break;
        }
    }


    /**
     * Records the flag that onClick consults; the page listener calls this to keep the flag in
     * step with the visible fragment.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        if (selectAll) {
            btnSelectAll.setText("");
        }else {
            btnSelectAll.setText("");
        }
    }

    public void setEditChecked(boolean checked) {
        editCheckBox.setChecked(checked);
    }

    public void hideEditCheckBox() {
        // Checking first means repeated calls leave an already hidden view untouched.
        if (editCheckBox.getVisibility() != View.GONE) {
            editCheckBox.setVisibility(View.GONE);
        }
    }

    public void showEditCheckBox() {
        // Same guard as hideEditCheckBox, applied in the visible direction.
        if (editCheckBox.getVisibility() != View.VISIBLE) {
            editCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result triggers a reload, and only for the fragment on the current
        // page; the other tabs keep their data.
        if (resultCode == Activity.RESULT_CANCELED) {
            // 当前显示的fragment
            CollectionFragment fragment = (CollectionFragment) fragments.get(mViewPager.getCurrentItem());
            fragment.refreshData();
        }
    }

    @Subscribe
    public void onCollectionEditHideEvent(CollectionEditHideEvent event) {
        // Only type 1 events that ask to hide have any effect, and they hide the checkbox
        // whichever page is showing.
        if (event.getType() == 1 && event.isNeedHide()) {
            hideEditCheckBox();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
