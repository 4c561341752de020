/*
 * Lets the user view and change the tags of one video, whose id comes from the "video_id" intent
 * extra. onCreate lays out the screen, wires the add button and asks the presenter for the hot,
 * user and commonly used tags. tagsRefreshView then fills the three LabelViewGroup views, passing
 * each the presenter and video id so taps there call back into it. The presenter reports results
 * through deleteSuccess, videoTagSuccess and addSuccess, where a state of "1" means success. A
 * successful delete is applied locally, while a successful tag or add triggers a full refetch of
 * the tags.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.CommonlyTags;
import com.torvenix.gamevideo.bean.GVCommentHotSelfTags;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.HotTags;
import com.torvenix.gamevideo.bean.UserTags;
import com.torvenix.gamevideo.mvp.contract.GVCommentTagContract;
import com.torvenix.gamevideo.mvp.presenter.GVCommentTagPresenter;
import com.torvenix.gamevideo.weiget.LabelViewGroup;
import com.torvenix.gamevideo.weiget.dialog.AddTagDialog;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GVTagEditActivity extends Activity implements GVCommentTagContract.View {
    TextView add;
    LabelViewGroup hotRv;
    LabelViewGroup userRv;
    LabelViewGroup selfRv;
    GVCommentTagContract.Persenter commentP;
    List<HotTags> hot_tags;
    List<UserTags> user_tags;
    List<CommonlyTags> commonly_tags;
    Map<Integer, UserTags> maps;
    BamenActionBar actionBar;
    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is only requested from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.gv_activity_gvtag_edit);
        findView();
        initData();
    }


    @SuppressLint("CheckResult")
    private void findView() {
        hotRv = findViewById(R.id.gv_tag_edit_hot_rv);
        userRv = findViewById(R.id.gv_tag_edit_user_rv);
        selfRv = findViewById(R.id.gv_tag_edit_self_rv);
        add = findViewById(R.id.gv_tag_edit_add);
        actionBar = findViewById(R.id.actionBar);
        initActionBar();

        // throttleFirst lets one click through per 2 seconds, so fast taps open one dialog, not
        // several.
        RxView.clicks(add)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        new AddTagDialog(GVTagEditActivity.this, new AddTagDialog.Callback() {
                            @Override
                            public void confirmClick(String s) {
                                // The text entered in the dialog is added to this video with the
                                // fixed third argument "1"; the result arrives in addSuccess.
                                commentP.addTag(videoId, s, "1");
                            }
                        }).show();
                    }
                });
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.gv_edit_tag));
        actionBar.getBackBtn().setOnClickListener(view->finish());
    }

    private void initData() {
        videoId = getIntent().getStringExtra("video_id");
        // The presenter must exist before any tag view or the add dialog calls it, which is why it
        // is created before the first getTags.
        commentP = new GVCommentTagPresenter(this, this);
        commentP.getTags(videoId);
    }

    @Override
    public void tagsRefreshView(GVCommentHotSelfTags data) {
        // A null reply leaves the tags already on screen.
        if (data == null) return;
        hot_tags = data.getHot_tags();
        if (hot_tags == null) {
            hot_tags = new ArrayList<>();
        }
        user_tags = data.getUser_tags();
        if (user_tags == null) {
            user_tags = new ArrayList<>();
        }
        commonly_tags = data.getCommonly_tags();
        if (commonly_tags == null) {
            commonly_tags = new ArrayList<>();
        }
        // Indexes the user's tags by id for the commonly used view; Guava's uniqueIndex throws if
        // two user tags share an id.
        maps = Maps.uniqueIndex(user_tags, new Function<UserTags, Integer>() {
            @Override
            public Integer apply(UserTags input) {
                return input.getId();
            }
        });
        hotRv.setDataByHot(hot_tags, commentP, videoId);
        userRv.setDataByUser(user_tags, commentP, videoId);
        selfRv.setDataBySelf(false, commonly_tags, maps, commentP, videoId);

    }

    @Override
    public void deleteSuccess(GVDataObject value, CommonlyTags tags) {
        if (value.getState().equals(String.valueOf(1))) {
            // Removes the tag from the local list and redraws only the commonly used view, with
            // the first argument true, instead of refetching; it relies on the lists set by an
            // earlier tagsRefreshView.
            commonly_tags.remove(tags);
            selfRv.setDataBySelf(true, commonly_tags, maps, commentP, videoId);
        } else {
            BMToast.show(this, value.getMsg());
        }
    }

    @Override
    public void videoTagSuccess(GVDataObject gvDataObject) {
        if (gvDataObject.getState().equals(String.valueOf(1))) {
            // Refetches so all three views reflect the change.
            commentP.getTags(videoId);
        } else {
            BMToast.show(this, gvDataObject.getMsg());
        }
    }

    @Override
    public void addSuccess(GVDataObject gvDataObject) {
        if (gvDataObject.getState().equals(String.valueOf(1))) {
            commentP.getTags(videoId);
        } else {
            BMToast.show(this, gvDataObject.getMsg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is keyed by the edit-tag title string and paired with onPageEnd in onPause.
        TCAgent.onPageStart(this, getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClassName());
    }
    private String getClassName() {
        return getString(R.string.gv_edit_tag);
    }
}
