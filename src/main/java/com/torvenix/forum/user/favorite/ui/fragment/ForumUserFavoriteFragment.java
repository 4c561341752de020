/*
 * Shows a user's favorites as three child pages of the same post-list fragment, each built with
 * its own label and type code ("0", "1", "2"), and switches between them from a radio group.
 * initView builds the page list, wires the radio listener and then shows page 0. Pages are added
 * to the child fragment manager only when first shown, each under the tag "favorite_page_" plus
 * its index. Later switches hide and show the added pages instead of replacing them.
 */
package com.torvenix.forum.user.favorite.ui.fragment;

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

public class ForumUserFavoriteFragment extends BaseStateBarLazyFragment {
    /**
     * Index order matters: positions 0, 1 and 2 match the radio tags "1", "2" and "3" and the
     * suffix of each page's fragment tag.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private RadioGroup rg_game_sizer;
    private RadioButton rb_game_all;
    private RadioButton rb_game_video;
    private RadioButton rb_game_post;

    public static ForumUserFavoriteFragment newInstance() {
        return new ForumUserFavoriteFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_user_favorite;
    }

    @Override
    protected void initView(View mRoot) {
        initFragments();
        initSizer(mRoot);
        // Marks index 0 as selected in the helper without animation; the page itself is shown by
        // the next call.
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
    }

    private void initFragments() {
        ForumUserFavoritePostFragment main = ForumUserFavoritePostFragment.newInstance("全部", "0");
        ForumUserFavoritePostFragment video = ForumUserFavoritePostFragment.newInstance("视频", "1");
        ForumUserFavoritePostFragment num = ForumUserFavoritePostFragment.newInstance("帖子", "2");
        mFragments.add(main);
        mFragments.add(video);
        mFragments.add(num);
        // After recreation the child fragment manager has already restored the added pages.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("favorite_page_" + i);
            if (restored != null) {
                mFragments.set(i, restored);
            }
        }
    }

    private void initSizer(View mRoot) {
        rg_game_sizer = (RadioGroup) mRoot.findViewById(R.id.rg_game_sizer);
        rb_game_all = (RadioButton) mRoot.findViewById(R.id.rb_game_all);
        rb_game_video = (RadioButton) mRoot.findViewById(R.id.rb_game_video);
        rb_game_post = (RadioButton) mRoot.findViewById(R.id.rb_game_post);
        rg_game_sizer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches on the checked button's String tag rather than on checkedId. A tag
                // other than "1", "2" or "3" changes neither the page nor the text colors.
                String tag = (String) ((RadioButton) mRoot.findViewById(group.getCheckedRadioButtonId())).getTag();
                switch (tag) {
                    case "1":
                        // Example: checking the button tagged "2" calls switchPages(1), which
                        // shows the page built with type "1".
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
     * Gives the selected button main_color and the other two color_909090; an unknown tag leaves
     * all colors as they were.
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
     * fragment之间切换
     */
    private void switchPages(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int size = mFragments.size();
        // Hides every added page except the target, so after the commit at most one page is
        // visible.
        for (int i = 0; i < size; i++) {
            if (i == position) {
                continue;
            }
            Fragment fragment = mFragments.get(i);
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // This tag is the key initFragments looks up to recover the page after recreation.
            ft.add(R.id.fl_fragment_forum_user_favorite_container, fragment, "favorite_page_" + position);
        }
        // Lets the commit run even after the fragment's state has been saved instead of throwing;
        // the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
