/*
 * Shows a community screen by putting a CommunityDetailFragment into the frame_community container
 * of its layout and closing itself when the back button is tapped. ivBack is used inside
 * setupViews, so its binding must be in place before that method runs.
 */
package com.pellanix.forum.ui;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.ui.fragment.CommunityDetailFragment;
import com.torvenix.pellanix.mgame.R;

/**
 * 社区
 */
@Route(path = "/ui/CommunityListActivity")
public class CommunityListActivity extends BaseAppCompatActivity {
    @BindView(R.id.iv_complaint_back) ImageButton ivBack;
    @Override
    protected int getLayoutId() {
        return R.layout.dz_activity_community;
    }

    @Override
    protected void setupViews() {
        // The fragment is built with the fixed argument "202", and replace removes any fragment
        // already in frame_community, so running this again does not stack copies.
        CommunityDetailFragment fragment = CommunityDetailFragment.getInstance("202");
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_community,fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, where commit would throw, at the cost of the change being lost if that state
        // is restored.
        fragmentTransaction.commitAllowingStateLoss();

        ivBack.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
