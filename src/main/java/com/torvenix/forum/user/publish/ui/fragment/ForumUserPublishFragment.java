/*
 * Shows a user's published content as three list pages (all, video and posts), switched by a radio
 * group. The page fragments are built in initView and reused from the child fragment manager when
 * it has already restored them under their tags. Pages are swapped by hiding and showing rather
 * than replacing, so each page keeps its state between switches.
 */
package com.torvenix.forum.user.publish.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;

import java.util.ArrayList;
import java.util.List;

import com.pellanix.basecommonlib.widget.magicindicator.FragmentContainerHelper;

public class ForumUserPublishFragment extends BaseStateBarLazyFragment {
    private RadioButton rb_game_all;
    private RadioButton rb_game_video;
    private RadioButton rb_game_post;
    private RadioGroup rg_game_sizer;
    private static final String[] CHANNELS = new String[]{"全部", "短视频", "帖子"};
    /**
     * The position in this list is the page index used by switchPages and in the publish_list_
     * tags.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    public static ForumUserPublishFragment newInstance() {
        return new ForumUserPublishFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_user_publish;
    }

    @Override
    protected void initView(View view) {
        initFragments();

        initSizer(view);

        // The first page is selected explicitly because setting the checked-change listener does
        // not fire it; without switchPages(0) the container would stay empty.
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
    }

    private void initFragments() {
        mFragments.clear();
        // New instances are always built here but are only used when no restored fragment exists
        // for that slot.
        ForumUserPublishPostFragment allUserPublishPostFragment = ForumUserPublishPostFragment.newInstance(CHANNELS[0], "0");
        ForumUserPublishPostFragment videoUserPublishPostFragment = ForumUserPublishPostFragment.newInstance("视频", "1");
        ForumUserPublishPostFragment postUserPublishPostFragment = ForumUserPublishPostFragment.newInstance(CHANNELS[2], "2");

        mFragments.add(restoredOr(allUserPublishPostFragment, 0));
        mFragments.add(restoredOr(videoUserPublishPostFragment, 1));
        mFragments.add(restoredOr(postUserPublishPostFragment, 2));
    }

    private Fragment restoredOr(Fragment created, int index) {
        // After the activity is recreated, the child fragment manager restores previously added
        // pages under the tags that switchPages gave them. Reusing those pages avoids adding a
        // second copy to the container.
        Fragment restored = getChildFragmentManager().findFragmentByTag("publish_list_" + index);
        return restored != null ? restored : created;
    }

    private void initSizer(View view) {
        rg_game_sizer = (RadioGroup) view.findViewById(R.id.rg_game_sizer);
        rb_game_all = (RadioButton) view.findViewById(R.id.rb_game_all);
        rb_game_video = (RadioButton) view.findViewById(R.id.rb_game_video);
        rb_game_post = (RadioButton) view.findViewById(R.id.rb_game_post);
        rg_game_sizer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio buttons carry tags "1" to "3", which map to page indexes 0 to 2. For
                // example, checking the button tagged "2" shows page 1. A tag outside these values
                // switches nothing and leaves the colors unchanged.
                RadioButton rb = (RadioButton) view.findViewById(group.getCheckedRadioButtonId());
                String tag = (String) rb.getTag();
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
            }
        });
    }

    /**
     * Gives the button for the given tag the main color and greys out the other two; the tag
     * values match those handled in onCheckedChanged.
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

    private void switchPages(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Every page other than the target is hidden if it has already been added, so only one
        // page is visible at a time.
        for (int i = 0, j = mFragments.size(); i < j; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = mFragments.get(i);
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_fragment_forum_user_publish_container, fragment, "publish_list_" + index);
        }
        // commitAllowingStateLoss lets a switch go through even after the fragment's state has
        // been saved, at the cost of possibly losing this change when that state is restored.
        ft.commitAllowingStateLoss();
    }
}
