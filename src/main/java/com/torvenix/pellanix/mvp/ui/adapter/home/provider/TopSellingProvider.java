package com.torvenix.pellanix.mvp.ui.adapter.home.provider;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.torvenix.pellanix.data.appdetails.BmAppSubInfoEntity;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.model.HomeMultipleTypeModel;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * @Description: 热销榜
 */
public class TopSellingProvider extends BaseItemProvider<HomeMultipleTypeModel> {


    private LinearLayout lvMiniTittle;
    private TextView txtTitleName;
    private LinearLayout container;
    private LinearLayout rankView;
    private RelativeLayout gameRankFirstRl;
    private BmRoundCardImageView gameRankFirstIg;
    private TextView gameRankFirstTv;
    private RelativeLayout gameRankSecondRl;
    private BmRoundCardImageView gameRankSecondIg;
    private TextView gameRankSecondTv;
    private RelativeLayout gameRankThirdRl;
    private BmRoundCardImageView gameRankThirdIg;
    private TextView gameRankThirdTv;
    private List<BmHomeAppInfoEntity> titleList;
    private List<BmAppSubInfoEntity> listInfo;
    private String statisticsType;



    /**
     * Starts at -1 so the first run of the loop steps to 0 and shows the first list.
     */
    private int mRankCurIndex = -1;
    /**
     * Bound to the main looper, so the loop can touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // Rotates through the rank lists every 5 seconds
    private Runnable mLoopAnimRunnable = new Runnable() {
        @Override
        public void run() {
            mRankCurIndex++;
            // Wraps back to 0 past the last list. With an empty list it also lands on 0, and
            // updateData then returns early.
            if (mRankCurIndex >= titleList.size() || mRankCurIndex < 0) {
                mRankCurIndex = 0;
            }
            updateData();
            startReboundAnimator(container);
            startReboundAnimator(lvMiniTittle);
            // Reschedules itself until closeHander removes it.
            mHandler.postDelayed(this, 1000*5);
        }
    };

    @Override
    public int getItemViewType() {
        return 900;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bm_homepage_rank_view;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeMultipleTypeModel data) {
        initView(holder);
        initData(data.getHomeAppInfoDatas(), data.getStatisticsType());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, HomeMultipleTypeModel data, int position) {
        if (titleList == null || mRankCurIndex < 0 || mRankCurIndex >= titleList.size()) {
            return;
        }
        intentActivity(titleList.get(mRankCurIndex));
    }


    /**
     * The view fields are overwritten on every bind, so the loop only updates the views of the
     * most recently bound holder.
     */
    public void initView(BaseViewHolder holder) {
        lvMiniTittle = holder.getViewOrNull(R.id.lv_mini_tittle);
        txtTitleName = holder.getViewOrNull(R.id.txt_title_name);
        container = holder.getViewOrNull(com.kwad.sdk.R.id.container);
        rankView = holder.getViewOrNull(R.id.linear_homepage_rank_view);
        gameRankFirstRl = holder.getViewOrNull(R.id.game_rank_first_rl);
        gameRankFirstIg = holder.getViewOrNull(R.id.game_rank_first_ig);
        gameRankFirstTv = holder.getViewOrNull(R.id.game_rank_first_tv);
        gameRankSecondRl = holder.getViewOrNull(R.id.game_rank_second_rl);
        gameRankSecondIg = holder.getViewOrNull(R.id.game_rank_second_ig);
        gameRankSecondTv = holder.getViewOrNull(R.id.game_rank_second_tv);
        gameRankThirdRl = holder.getViewOrNull(R.id.game_rank_third_rl);
        gameRankThirdIg = holder.getViewOrNull(R.id.game_rank_third_ig);
        gameRankThirdTv = holder.getViewOrNull(R.id.game_rank_third_tv);
    }

    public void initData(final List<BmHomeAppInfoEntity> titleList, String statisticsType) {
        this.titleList = titleList;
        // removeCallbacks comes first so rebinding does not stack a second loop. A delay of 0
        // shows the next list right away. No loop starts while rankView is not visible.
        if (mLoopAnimRunnable != null && rankView.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mLoopAnimRunnable);
            mHandler.postDelayed(mLoopAnimRunnable, 0);
        }

        this.statisticsType = statisticsType;
    }

    public void updateData() {
        // Without lists, or with the index out of range, the views keep whatever they showed
        // before.
        if (titleList == null || titleList.size() <= 0 || mRankCurIndex >= titleList.size()) {
            return;
        }
        BmHomeAppInfoEntity bmHomeAppInfoEntity = titleList.get(mRankCurIndex);
        txtTitleName.setText(bmHomeAppInfoEntity.getName());
        // A list with no entries only changes the title; the three game slots keep the previous
        // list's games.
        if (bmHomeAppInfoEntity.getSubList() == null || bmHomeAppInfoEntity.getSubList().size() <= 0) {
            return;
        }
        listInfo  = bmHomeAppInfoEntity.getSubList();
        if (null != listInfo && listInfo.size() > 0) {
            for (int i = 0; i < listInfo.size(); i++) {
                BmAppSubInfoEntity entity = listInfo.get(i);
                if (entity == null || entity.getApp() == null) {
                    continue;
                }
                // Slots follow list position. Filling slot 0 hides slots 1 and 2, so a shorter
                // list does not keep the previous list's games there. A skipped null entry leaves
                // its slot as it was.
                if (i == 0) {
                    gameRankFirstTv.setText(entity.getApp().getName());
                    gameRankFirstIg.setIconImage(entity.getApp().getIcon());
                    gameRankFirstIg.setTagImage(entity.getAppCornerMarks());
                    gameRankFirstRl.setVisibility(View.VISIBLE);
                    gameRankSecondRl.setVisibility(View.INVISIBLE);
                    gameRankThirdRl.setVisibility(View.INVISIBLE);
                } else if (i == 1) {
                    gameRankSecondTv.setText(entity.getApp().getName());
                    gameRankSecondIg.setIconImage(entity.getApp().getIcon());
                    gameRankSecondIg.setTagImage(entity.getAppCornerMarks());
                    gameRankSecondRl.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    gameRankThirdTv.setText(entity.getApp().getName());
                    gameRankThirdIg.setIconImage(entity.getApp().getIcon());
                    gameRankThirdIg.setTagImage(entity.getAppCornerMarks());
                    gameRankThirdRl.setVisibility(View.VISIBLE);
                    // Only the first three entries are shown.
                    break;
                }
            }
        }
    }

    private void intentActivity(BmHomeAppInfoEntity item) {
        // The event id joins the type and the list name, e.g. "A" and "B" give "A-B".
        TCAgent.onEvent(getContext(), statisticsType + "-" + item.getName(), " 进入了列表页面");
        PageJumpUtil.selling(getContext(), item.getJumpUrl(), "游戏榜单", item.getName());
    }

    /**
     * Nulls the runnable as well, so later binds on this instance never restart the loop.
     */
    public void closeHander() {
        if (mHandler != null && mLoopAnimRunnable != null) {
            mHandler.removeCallbacks(mLoopAnimRunnable);
            mLoopAnimRunnable = null;
        }
    }

    private void startReboundAnimator(ViewGroup container) {
        // Every call builds a new chain: main tension 40 and friction 6, attachment tension 50 and
        // friction 7.
        final SpringChain springChain = SpringChain.create(40, 6, 50, 7);
        int springNumber = container.getChildCount();
        for (int i = 0; i < springNumber; i++) {
            final View view = container.getChildAt(i);
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    view.setTranslationX((float) spring.getCurrentValue());
                }
            });
        }
        List<Spring> springs = springChain.getAllSprings();
        for (int i = 0; i < springs.size(); i++) {
            // Every child starts 400 px to the right through translationX.
            springs.get(i).setCurrentValue(400);
        }

        // The last child is the control spring and settles at 0. The other children follow it
        // along the chain.
        springChain
                .setControlSpringIndex(springNumber - 1)
                .getControlSpring()
                .setEndValue(0);
    }

}
