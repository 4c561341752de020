/*
 * Hosts three child list pages under a collapsing app bar and shows one at a time by hiding and
 * showing them in the child fragment manager, driven by a radio group. initView builds the pages,
 * wires the radio group, selects page 0, and makes the search icon and search bar open
 * SearchActivity. Each page receives the floating search icon, so the icon reference must be set
 * before pages are shown. When the fragment becomes visible, an analytics event is sent.
 */
package com.torvenix.forum.find.game.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pellanix.basecommonlib.interfaces.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.search.ui.activity.SearchActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import com.pellanix.basecommonlib.widget.magicindicator.FragmentContainerHelper;

public class GameFragment extends BaseStateBarLazyFragment {

    private RadioButton rb_game_all, rb_game_video, rb_game_post;
    private ImageView ivFloatingSearch;//浮动的搜索框
    private ConstraintLayout constraintLayout;
    private RadioGroup rg_game_sizer;
    /**
     * Pages sit in radio-tag order: tag "1" is index 0, "2" is 1, "3" is 2. The list is a field,
     * so it outlives a recreated view, which is why initFragments can find it already filled.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private final static String[] CHANNELS = new String[]{"全部", "短视频", "帖子"};


    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void initView(View view) {
        ivFloatingSearch = view.findViewById(R.id.iv_floating_search);
        constraintLayout = view.findViewById(R.id.cl_fragment_game_search);
        initFragments();
        initSizer(view);
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
        // One listener serves both the floating icon and the search bar, so both open the same
        // search screen.
        View.OnClickListener onClickListener = v -> startActivity(new Intent(getContext(), SearchActivity.class));
        ivFloatingSearch.setOnClickListener(onClickListener);
        constraintLayout.setOnClickListener(onClickListener);
        AppBarLayout appBarLayout = view.findViewById(R.id.al_fragment_game);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded state changes the icon here; other states leave its
                // visibility as it is.
                if (state == State.EXPANDED){//当为全展开状态的时候移除浮动的搜索框
                    ivFloatingSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initSizer(View view) {
        rg_game_sizer = view.findViewById(R.id.rg_game_sizer);
        rb_game_all = view.findViewById(R.id.rb_game_all);
        rb_game_video = view.findViewById(R.id.rb_game_video);
        rb_game_post = view.findViewById(R.id.rb_game_post);
        rg_game_sizer.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button is looked up in the fragment's root view, and its tag picks the
            // page. For example, tag "2" calls switchPages(1) and then colours the video button
            // with the main colour. A tag outside "1" to "3" changes neither the page nor the
            // colours.
            RadioButton btn = view.findViewById(group.getCheckedRadioButtonId());
            String tag = (String) btn.getTag();
            switch (tag) {
                case "1":
                    switchPages(0);
                    break;
                case "2":
                    switchPages(1);
                    break;
                case "3":
                    switchPages(2);
                    break;
            }
            setRBText(tag);
        });

    }

    /**
     * Gives the main colour to the button matching the tag and the grey colour to the other two.
     */
    private void setRBText(String tag) {
        switch (tag) {
            case "1":
                rb_game_all.setTextColor(getResources().getColor(R.color.main_color));
                rb_game_video.setTextColor(getResources().getColor(R.color.color_909090));
                rb_game_post.setTextColor(getResources().getColor(R.color.color_909090));
                break;
            case "2":
                rb_game_all.setTextColor(getResources().getColor(R.color.color_909090));
                rb_game_video.setTextColor(getResources().getColor(R.color.main_color));
                rb_game_post.setTextColor(getResources().getColor(R.color.color_909090));
                break;
            case "3":
                rb_game_all.setTextColor(getResources().getColor(R.color.color_909090));
                rb_game_video.setTextColor(getResources().getColor(R.color.color_909090));
                rb_game_post.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }

    /**
     * Every added page except the target is hidden, and the target is shown or, on first use,
     * added to the container, so at most one page is visible. The index must be 0 to 2 or the list
     * lookup throws. commitAllowingStateLoss does not throw if state was already saved, but then
     * the change can be lost.
     */
    private void switchPages(final int index) {
        //获取到事务
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0, j = mFragments.size(); i < j; i++) {
            if (i != index) {
                Fragment fragment = mFragments.get(i);
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_fragment_game_container, fragment);
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * If the pages already exist, only the new floating icon is handed to them, because the old
     * view and its icon were replaced. This cast expects every entry to be a GamePostFragment.
     */
    private void initFragments() {
        if (!mFragments.isEmpty()) {
            for (Fragment page : mFragments) {
                ((GamePostFragment) page).setImageView(ivFloatingSearch);
            }
            return;
        }
        // Child fragments still in the container, such as ones the fragment manager restored, are
        // removed first so they do not sit beside the new pages.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page.getId() == R.id.fl_fragment_game_container) {
                ft.remove(page);
            }
        }
        ft.commitAllowingStateLoss();
        // Each page gets its CHANNELS title and a string id equal to its index in the list.
        GamePostFragment gamePostFragment = GamePostFragment.newInstance(CHANNELS[0], "0");
        gamePostFragment.setImageView(ivFloatingSearch);
        GamePostFragment gamePostFragment1 = GamePostFragment.newInstance(CHANNELS[1], "1");
        gamePostFragment1.setImageView(ivFloatingSearch);
        GamePostFragment gamePostFragment2 = GamePostFragment.newInstance(CHANNELS[2], "2");
        gamePostFragment2.setImageView(ivFloatingSearch);
        mFragments.add(gamePostFragment);
        mFragments.add(gamePostFragment1);
        mFragments.add(gamePostFragment2);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        Log.i("GameFragment", "--onFragmentFirstVisible--");
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The event fires only when the fragment becomes visible, not when it is hidden.
        if (isVisible) {
            TCAgent.onEvent(getContext(), "社区页面点击", "游戏");
        }
    }
}
