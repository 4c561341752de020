/*
 * Hosts three reply-list pages (all, video, post) in one container and switches between them from
 * a radio group. The pages are built once in initView. Any child fragment the manager already
 * holds under its "reply_page_<index>" tag is reused, so a restored screen does not get duplicate
 * pages. A switch hides every added page except the chosen one, and a page is only added to the
 * container the first time it is shown.
 */
package com.torvenix.forum.user.reply.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;

import java.util.ArrayList;
import java.util.List;

import com.pellanix.basecommonlib.widget.magicindicator.FragmentContainerHelper;

public class ForumUserReplyFragment extends BaseStateBarLazyFragment {

    private RadioGroup rg_game_sizer;
    private RadioButton rb_game_all;
    private RadioButton rb_game_video;
    private RadioButton rb_game_post;
    private static final String[] CHANNELS = new String[]{"全部", "短视频", "帖子"};
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    public static ForumUserReplyFragment newInstance() {
        return new ForumUserReplyFragment();
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_user_reply;
    }

    @Override
    protected void initView(View mRootView) {
        initFragments();
        initSizer(mRootView);
        // Page 0 is selected on the container helper and then shown, so the screen opens on the
        // all-replies list with the two in agreement.
        mFragmentContainerHelper.handlePageSelected(0, false);  // 初始化
        switchPages(0);
    }

    private void initFragments() {

        // The third argument becomes that page's type and is sent as list_state in its requests.
        ForumUserReplyPostFragment fragment_all = findOrCreatePage(0, "全部", "0");
        ForumUserReplyPostFragment fragment_video = findOrCreatePage(1, "视频", "1");
        ForumUserReplyPostFragment fragment_post = findOrCreatePage(2, "帖子", "2");

        // Clearing the list first keeps exactly three entries if initView runs again for a
        // recreated view, because switchPages indexes it 0 to 2.
        mFragments.clear();
        mFragments.add(fragment_all);
        mFragments.add(fragment_video);
        mFragments.add(fragment_post);

    }

    /**
     * The lookup tag must equal the "reply_page_" + index tag that switchPages adds with.
     * Otherwise a fresh page would be created beside a restored one.
     */
    private ForumUserReplyPostFragment findOrCreatePage(int index, String title, String state) {
        Fragment restored = getChildFragmentManager().findFragmentByTag("reply_page_" + index);
        if (restored instanceof ForumUserReplyPostFragment) {
            return (ForumUserReplyPostFragment) restored;
        }
        return ForumUserReplyPostFragment.newInstance(title, state);
    }

    private void initSizer(View view) {
        rg_game_sizer = view.findViewById(R.id.rg_game_sizer);
        rb_game_all = view.findViewById(R.id.rb_game_all);
        rb_game_video = view.findViewById(R.id.rb_game_video);
        rb_game_post = view.findViewById(R.id.rb_game_post);

        rg_game_sizer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio button tags "1", "2" and "3" map to page indexes 0, 1 and 2. Any other tag
                // switches nothing and also matches no case in setRBText.
                RadioButton radioButton = view.findViewById(group.getCheckedRadioButtonId());
                String tag = (String) radioButton.getTag();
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
     * Gives the checked button the main colour and greys the other two, using the same tag values
     * as the checked-change listener.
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
     * Builds one transaction that hides the other added pages and then shows or adds the target.
     * After the commit, only one of these pages is visible.
     */
    private void switchPages(int index) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0, j = mFragments.size(); i < j; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = mFragments.get(i);
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_fragment_forum_user_reply_container, fragment, "reply_page_" + index);
        }
        // commitAllowingStateLoss lets the switch commit even after the host's state has been
        // saved, but that change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
