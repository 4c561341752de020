/*
 * Rotating ranking card for the home page. Given a list of boards, it shows one board's title and
 * up to three of its games, then moves to the next board every 5 seconds. initData stores the list
 * and restarts the loop on a main-thread Handler. Each tick advances mRankCurIndex with
 * wrap-around, refills the views through updateData and slides in the children of the title row
 * and the container with a Rebound spring chain. A click opens the board currently shown.
 * closeHander stops the loop, and after that initData no longer restarts it.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.torvenix.pellanix.data.appdetails.BmAppSubInfoEntity;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class BmHomeRankItem extends LinearLayout implements View.OnClickListener {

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
    /**
     * Boards to cycle through, replaced as a whole by initData. The runnable and onClick index
     * into it with mRankCurIndex.
     */
    private List<BmHomeAppInfoEntity> titleList;
    private String statisticsType;
    private Context mcontext;


    // 当前显示的榜单下标，-1 表示尚未开始轮播
    private int mRankCurIndex = -1;
    /**
     * Bound to the main looper, so the loop runnable always runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<BmAppSubInfoEntity> listInfo;

    public BmHomeRankItem(Context context) {
        super(context);
        mcontext = context;
        initView();
    }

    public BmHomeRankItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initView();
    }

    public BmHomeRankItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initView();
    }

    public void initView() {
        View.inflate(getContext(), R.layout.bm_homepage_rank_view, this);
        lvMiniTittle = (LinearLayout) findViewById(R.id.lv_mini_tittle);
        txtTitleName = (TextView) findViewById(R.id.txt_title_name);
        container = (LinearLayout) findViewById(com.kwad.sdk.R.id.container);
        rankView = (LinearLayout) findViewById(R.id.linear_homepage_rank_view);
        gameRankFirstRl = (RelativeLayout) findViewById(R.id.game_rank_first_rl);
        gameRankFirstIg = (BmRoundCardImageView) findViewById(R.id.game_rank_first_ig);
        gameRankFirstTv = (TextView) findViewById(R.id.game_rank_first_tv);
        gameRankSecondRl = (RelativeLayout) findViewById(R.id.game_rank_second_rl);
        gameRankSecondIg = (BmRoundCardImageView) findViewById(R.id.game_rank_second_ig);
        gameRankSecondTv = (TextView) findViewById(R.id.game_rank_second_tv);
        gameRankThirdRl = (RelativeLayout) findViewById(R.id.game_rank_third_rl);
        gameRankThirdIg = (BmRoundCardImageView) findViewById(R.id.game_rank_third_ig);
        gameRankThirdTv = (TextView) findViewById(R.id.game_rank_third_tv);

        rankView.setOnClickListener(this);
    }


    /**
     * The runnable is a field set before the constructor body runs, so it is non-null here unless
     * closeHander cleared it. Removing pending callbacks before posting keeps a single loop alive
     * across repeated calls. A delay of 0 still defers the tick to a later main-loop message. If
     * rankView is not VISIBLE, the list is only stored.
     */
    public void initData(List<BmHomeAppInfoEntity> list,String statisticsType) {
        titleList = list;
        if (mLoopAnimRunnable != null && rankView.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mLoopAnimRunnable);
            mHandler.postDelayed(mLoopAnimRunnable, 0);
        }
        this.statisticsType = statisticsType;
    }

    private Runnable mLoopAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting from -1, the first tick shows board 0. With three boards the index then
            // runs 1, 2, and 3 wraps back to 0.
            mRankCurIndex++;
            if (mRankCurIndex >= titleList.size() || mRankCurIndex < 0) {
                mRankCurIndex = 0;
            }
            updateData();

            // Both rows replay the slide-in on every tick, after the new text and images are set.
            startReboundAnimator(container);
            startReboundAnimator(lvMiniTittle);
            // Reposts itself, so the loop repeats every 5000 ms until initData or closeHander
            // removes it.
            mHandler.postDelayed(this, 5000);
        }
    };

    public void updateData() {
        // Does nothing for a missing or empty list or an out-of-range index. The title is set
        // before the sublist check, so a board without games changes only the title.
        if (titleList == null || titleList.size() <= 0) return;
        if (mRankCurIndex >= titleList.size()) {
            return;
        }
        BmHomeAppInfoEntity homeleftEntity = titleList.get(mRankCurIndex);
        txtTitleName.setText(homeleftEntity.getName());
        if (homeleftEntity.getSubList() == null || homeleftEntity.getSubList().size() <= 0) {
            return;
        }
        listInfo = homeleftEntity.getSubList();
        if (listInfo != null && listInfo.size() > 0) {

            for (int index = 0; index < listInfo.size(); index++) {
                BmAppSubInfoEntity infoEntity = listInfo.get(index);
                // Null entries, and entries without an app, are skipped and leave their slot as it
                // was.
                if (infoEntity == null || infoEntity.getApp() == null) continue;

                // The first slot also resets slots two and three to INVISIBLE, which keeps their
                // space. Later entries reveal them, so a board with one game shows only the first
                // slot.
                if (index == 0) {
                    gameRankFirstTv.setText(infoEntity.getApp().getName());
                    gameRankFirstIg.setIconImage(infoEntity.getApp().getIcon());
                    gameRankFirstIg.setTagImage(infoEntity.getAppCornerMarks());
                    gameRankFirstRl.setVisibility(VISIBLE);
                    gameRankSecondRl.setVisibility(INVISIBLE);
                    gameRankThirdRl.setVisibility(INVISIBLE);
                } else if (index == 1) {
                    gameRankSecondTv.setText(infoEntity.getApp().getName());
                    gameRankSecondIg.setIconImage(infoEntity.getApp().getIcon());
                    gameRankSecondIg.setTagImage(infoEntity.getAppCornerMarks());
                    gameRankSecondRl.setVisibility(VISIBLE);
                } else if (index == 2) {
                    gameRankThirdTv.setText(infoEntity.getApp().getName());
                    gameRankThirdIg.setIconImage(infoEntity.getApp().getIcon());
                    gameRankThirdIg.setTagImage(infoEntity.getAppCornerMarks());
                    gameRankThirdRl.setVisibility(VISIBLE);
                    // Stops after the third slot; any further games are not shown.
                    break;
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_homepage_rank_view) {
            // Before the first tick mRankCurIndex is -1, so clicks are ignored until a board has
            // been shown.
            if (titleList == null || mRankCurIndex < 0 || mRankCurIndex >= titleList.size()) {
                return;
            }
            intentActivity(titleList.get(mRankCurIndex));
        }
    }

    /**
     * Setting the runnable to null, not only removing it, makes later initData calls skip
     * restarting the loop.
     */
    public void closeHander() {
        if (mHandler != null && mLoopAnimRunnable != null) {
            mHandler.removeCallbacks(mLoopAnimRunnable);
            mLoopAnimRunnable = null;
        }
    }

    private void startReboundAnimator(final ViewGroup container) {

        // Rebound's SpringChain.create takes main tension, main friction, attachment tension and
        // attachment friction.
        SpringChain chain = SpringChain.create(40, 6, 50, 7);
        final int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View view = container.getChildAt(i);
            // One spring per child. Each update sets that child's horizontal offset to the
            // spring's current value in pixels.
            chain.addSpring(new SimpleSpringListener() {

                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    float mappedValue = (float) spring.getCurrentValue();
                    view.setTranslationX(mappedValue);
                }
            });
        }
        // Every spring starts at 400, so each child jumps 400 px right of its resting place.
        List<Spring> springList = chain.getAllSprings();
        for (int i = 0; i < springList.size(); i++) {
            springList.get(i).setCurrentValue(400);
        }

        // The last child becomes the control spring and is sent to 0. The other springs follow it
        // in turn, so the children slide back one after another.
        chain.setControlSpringIndex(childCount - 1)
                .getControlSpring()
                .setEndValue(0);

    }

    private void intentActivity(BmHomeAppInfoEntity bmHomeAppInfoEntity) {
        // Logs a TCAgent event named from statisticsType plus a fixed suffix and labelled with the
        // board name. It then passes the jump URL, the fixed title 游戏榜单 and the board name to
        // PageJumpUtil.selling.
        TCAgent.onEvent(getContext(), statisticsType+"进入了列表页面", bmHomeAppInfoEntity.getName());
        PageJumpUtil.selling(mcontext,bmHomeAppInfoEntity.getJumpUrl(),"游戏榜单",bmHomeAppInfoEntity.getName());
    }



}
