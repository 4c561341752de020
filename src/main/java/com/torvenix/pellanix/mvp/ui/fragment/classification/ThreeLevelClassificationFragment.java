/*
 * Shows a game category screen: on first visibility it asks the presenter for the child categories
 * of the first-level id, then shows the result in one of two layouts. If the first item is level
 * three, the items themselves become a row of chips. Otherwise they fill the RecyclerView, and the
 * selected row's sub tabs become the chips. The fields filter, dataId, packageSizeStart and
 * packageSizeEnd are shared across those handlers. A category tap, a chip tap or a size-popup pick
 * updates them, and each time a fresh ClassificationCommentFragment is built from them inside
 * fragment_container. initView must run first, because it creates loadService, the adapter and the
 * presenter that the later steps use.
 */
package com.torvenix.pellanix.mvp.ui.fragment.classification;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.ThreeLevelClassificationContract;
import com.torvenix.pellanix.mvp.presenter.ThreeLevelClassificationPresenter;
import com.torvenix.pellanix.mvp.ui.adapter.GameThreeClassifyAdapter;
import com.torvenix.pellanix.mvp.ui.dialog.PlayOnlineClassifyPop;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as its own RecyclerView item listener and as the contract's view, so presenter results
 * arrive through getClassifyByParentId.
 */
public class ThreeLevelClassificationFragment extends BaseStateBarLazyFragment
        implements OnItemClickListener, ThreeLevelClassificationContract.View {

    ConstraintLayout mConstraintLayout;
    RecyclerView mRvTypeList;
    LinearLayout mLinearCondition;
    LinearLayout mLinearGameOrder;
    FrameLayout mFrameLayout;
    private ThreeLevelClassificationContract.Presenter mPresenter;
    private LoadService loadService;
    private GameThreeClassifyAdapter mAdapter;
    /**
     * Holds the last list delivered by getClassifyByParentId; onItemClick and the chip click
     * listener index into it with selectPageIndex.
     */
    private List<BmIndicatorChildEntity> mGameClassifyList;
    /**一级游戏分类的标识*/
    private int mId;
    /**二级游戏分类的标识*/
    private String mTagCode;
    /**
     * Stays null until the first successful load, because it is built in initGameSizePop, which
     * runs only after data arrives.
     */
    private PlayOnlineClassifyPop mGameSizePop;
    /**
     * Sub tabs of the selected second-level row; they are drawn as chips by addLinearType.
     */
    private List<BmIndicatorChildEntity> mGameOrderList;
    /**
     * Category filter passed to the child fragment; it is taken from the selected entity on every
     * load, tab tap or chip tap.
     */
    private String filter;
    /**
     * String form of the selected chip's data id, or an empty string when the selected row has no
     * sub tabs.
     */
    private String dataId;
    /**
     * Package size range in bytes; the default of 0 to Long.MAX_VALUE places no size limit.
     */
    private long packageSizeStart = 0;
    private long packageSizeEnd = Long.MAX_VALUE;
    /**
     * Chosen chip position; it is kept across category changes and is reset to 0 only when the new
     * tab has too few sub tabs.
     */
    private int selectGameOrderIndex = 0;
    /**
     * Selected second-level row; it starts at 0 and may be moved to the row whose code matches
     * mTagCode.
     */
    private int selectPageIndex = 0;
    TextView mTvApkSize;

    /**
     * Stores id and tagCode in the arguments so initView can read them back after the fragment is
     * recreated.
     */
    public static ThreeLevelClassificationFragment newInstance(int id, String tagCode) {
        ThreeLevelClassificationFragment fragment = new ThreeLevelClassificationFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("tagCode", tagCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void initLoadService() {
        // The reload callback puts the page back into loading state and repeats request(), so a
        // tap on the error, empty or timeout view retries the fetch.
        loadService = LoadSir.getDefault().register(mConstraintLayout, view -> {
            loadService.showCallback(LoadingCallback.class);
            request();
        });
    }

    private void initLists() {
        mGameClassifyList = new ArrayList<>();
        mGameOrderList = new ArrayList<>();
    }

    private void initAdapter() {
        mAdapter = new GameThreeClassifyAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mRvTypeList.setAdapter(mAdapter);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_three_level_classification;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, mId stays 0 and mTagCode stays null; with arguments but no "id" key,
        // mId becomes -1.
        if (getArguments() != null) {
            mId = getArguments().getInt("id", -1);
            mTagCode = getArguments().getString("tagCode");
        }
        mConstraintLayout = view.findViewById(R.id.constraint_layout);
        mRvTypeList = view.findViewById(R.id.rv_type_list);
        mLinearCondition = view.findViewById(R.id.linear_condition);
        mLinearGameOrder = view.findViewById(R.id.linear_game_order);
        mFrameLayout = view.findViewById(R.id.fragment_container);
        mTvApkSize = view.findViewById(R.id.tv_apk_size);
        mRvTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
        initLoadService();
        initLists();
        initAdapter();
        // Created last; request() depends on it, so no request can be made before initView has
        // finished.
        mPresenter = new ThreeLevelClassificationPresenter(this);
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first fetch happens on first visibility rather than in initView, with the loading
        // view shown while it runs.
        loadService.showCallback(LoadingCallback.class);
        request();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes an open size popup when the fragment is hidden, so it does not stay over another
        // page.
        if (!isVisibleToUser && mGameSizePop != null && mGameSizePop.isShowing()) {
            mGameSizePop.dismiss();
        }
    }

    public void request() {
        // Sends the shared public parameters plus the first-level id; the presenter answers
        // through getClassifyByParentId.
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("id", mId);
        mPresenter.getClassifyByParentId(params);
    }

    private void initGameSizePop() {
        // Returns early when BmGlideUtils.checkContext reports true for the current context, so no
        // popup is built.
        if (BmGlideUtils.checkContext(getContext())) {
            return;
        }
        List<String> sizeList = Arrays.asList("全部大小", "20M以下", "20-50M", "50-100M", "100-500M", "500M以上");
        // Maps the picked position to a byte range before reloading; for example, position 2 gives
        // 20*1024*1024 = 20971520 to 50*1024*1024 = 52428800, and 500*1024*1024 = 524288000 still
        // fits in an int.
        mGameSizePop = new PlayOnlineClassifyPop(getContext(), (position, title) -> {
            mTvApkSize.setText(title);
            switch (position) {
                case 0:
                    packageSizeStart = 0;
                    packageSizeEnd = Long.MAX_VALUE;
                    break;
                case 1:
                    packageSizeStart = 0;
                    packageSizeEnd = 20 * 1024 * 1024;
                    break;
                case 2:
                    packageSizeStart = 20 * 1024 * 1024;
                    packageSizeEnd = 50 * 1024 * 1024;
                    break;
                case 3:
                    packageSizeStart = 50 * 1024 * 1024;
                    packageSizeEnd = 100 * 1024 * 1024;
                    break;
                case 4:
                    packageSizeStart = 100 * 1024 * 1024;
                    packageSizeEnd = 500 * 1024 * 1024;
                    break;
                case 5:
                    packageSizeStart = 500 * 1024 * 1024;
                    packageSizeEnd = Long.MAX_VALUE;
                    break;
                default:
                    break;
            }
            loadMore();
        }, sizeList);
        // Gives the popup a translucent dark backdrop.
        ColorDrawable cd = new ColorDrawable(0x97000000);
        mGameSizePop.setBackgroundDrawable(cd);
        mGameSizePop.setAnimationStyle(R.style.pop_animation);
        // Turns the arrow back to pointing down whenever the popup closes, however it was closed.
        mGameSizePop.setOnDismissListener(() -> setRightDrawable(mTvApkSize, false));
        mTvApkSize.setText(sizeList.get(0));
        mTvApkSize.setOnClickListener(v -> {
            if (mGameSizePop == null) {
                return;
            }
            if (mGameSizePop.isShowing()) {
                mGameSizePop.dismiss();
            } else {
                // Opens the list under the condition bar and flips the arrow up; a second tap
                // closes it through the branch above.
                mGameSizePop.showAsDropDown(mLinearCondition, mFrameLayout.getHeight());
                setRightDrawable(mTvApkSize, true);
            }
        });

    }

    /**
     * Shows an up arrow while the popup is open and a down arrow otherwise. Bounds of 12 by 6 dp
     * are set by hand because setCompoundDrawables draws with the drawable's own bounds.
     */
    private void setRightDrawable(@NonNull TextView view, boolean state) {
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        Drawable drawable;
        if(state){
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.task_date_top_arrow);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.task_date_bottom_arrow);
        }
        drawable.setBounds(0, 0, AutoSizeUtils.dp2px(getActivity(), 12), AutoSizeUtils.dp2px(getActivity(),6));
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Builds a new child fragment each time instead of updating the current one, so it always gets
     * the current values of all four fields.
     */
    private void loadMore() {
        Bundle bundle = new Bundle();
        bundle.putString("filter", filter);
        bundle.putString("dataId", dataId);
        bundle.putLong("packageSizeStart", packageSizeStart);
        bundle.putLong("packageSizeEnd", packageSizeEnd);
        switchFragment(ClassificationCommentFragment.newInstance(bundle));
    }

    private void switchFragment(Fragment fragment) {
        if (!isAdded() || BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        // The first load adds the child and later loads replace it. commitAllowingStateLoss lets
        // the commit go ahead even after the state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            beginTransaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            beginTransaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void getTabByCode(List<TagListEntity> data) {

    }

    @Override
    public void getClassifyByParentId(List<BmIndicatorChildEntity> data) {
        // Guards against results arriving before initView has registered the load service.
        if (loadService == null) {
            return;
        }
        // With a network, an empty list shows the empty view and a null list shows the error view;
        // without a network, either case shows the timeout view.
        if (data == null || data.size() == AtConstants.COMMON_ZERO) {
            if (BmNetWorkUtils.isNetworkAvailable()) {
                if (data != null && data.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(ErrorCallback.class);
                }
            } else {
                loadService.showCallback(TimeoutCallback.class);
            }
            return;
        }
        loadService.showSuccess();
        // Builds a new size popup on each successful load and resets its label to the first
        // option, while the stored size range keeps its previous values.
        initGameSizePop();
        mGameClassifyList = data;
        // A first item of level three means the list is already the lowest level, so the
        // RecyclerView is hidden and the items themselves become chips.
        if (data.get(0).getLevel() == AtConstants.COMMON_THREE) {
            mRvTypeList.setVisibility(View.GONE);
            filter = data.get(0).getFilter();
            // Marks the remembered chip only if that position exists in this list.
            if (data.size() > selectGameOrderIndex) {
                data.get(selectGameOrderIndex).setFlag(true);
            }
            addLinearType(data);
        } else {
            mRvTypeList.setVisibility(View.VISIBLE);
            // Selects the row whose code matches mTagCode; for example, a match at index 2 sets
            // selectPageIndex to 2, and no match keeps the previous value.
            if (!TextUtils.isEmpty(mTagCode)) {
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(mTagCode, data.get(i).getCode())) {
                        selectPageIndex = i;
                        break;
                    }
                }
            }
            data.get(selectPageIndex).setFlag(true);
            mAdapter.setNewInstance(data);
            // Only a selected row with sub tabs changes the chip row, filter and dataId here;
            // otherwise they keep their old values.
            if (ObjectUtils.isNotEmpty(data.get(selectPageIndex).getSubTab())) {
                mGameOrderList = data.get(selectPageIndex).getSubTab();
                filter = data.get(selectPageIndex).getFilter();
                if (mGameOrderList.size() > selectGameOrderIndex) {
                    mGameOrderList.get(selectGameOrderIndex).setFlag(true);
                }
                addLinearType(mGameOrderList);
            }
        }
        // Every successful load ends by rebuilding the child list with the values chosen above.
        loadMore();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears every flag before setting the tapped row, so only one row is highlighted.
        for (BmIndicatorChildEntity bean : mGameClassifyList) {
            bean.setFlag(false);
        }
        selectPageIndex = position;
        mGameClassifyList.get(position).setFlag(true);
        mAdapter.notifyDataSetChanged();
        filter = mAdapter.getData().get(position).getFilter();
        if (ObjectUtils.isNotEmpty(mAdapter.getData().get(position).getSubTab())) {
            for (BmIndicatorChildEntity game : mAdapter.getData().get(position).getSubTab()) {
                game.setFlag(false);
            }
            // Keeps the same chip position when the new tab has enough sub tabs; for example, a
            // saved index of 3 with only 2 sub tabs resets to 0.
            if (mAdapter.getData().get(position).getSubTab().size() > selectGameOrderIndex) {
                mAdapter.getData().get(position).getSubTab().get(selectGameOrderIndex).setFlag(true);
            } else {
                selectGameOrderIndex = 0;
                mAdapter.getData().get(position).getSubTab().get(0).setFlag(true);
            }
            addLinearType(mAdapter.getData().get(position).getSubTab());
        } else {
            // A tab without sub tabs clears dataId and the chip row, so the child fragment is
            // built with filter only.
            dataId = "";
            mLinearGameOrder.removeAllViews();
        }
        loadMore();
    }

    /**
     * Expects a non-empty list, since it reads tags.get(0). It sets dataId to the first tag's id,
     * then to the id of each flagged tag as it goes. Each chip is tagged with its index so its
     * click handler knows its position.
     */
    public void addLinearType(List<BmIndicatorChildEntity> tags) {
        if (BmGlideUtils.checkContext(getContext())) {
            return;
        }
        mLinearGameOrder.removeAllViews();
        dataId = String.valueOf(tags.get(0).getDataId());
        for (int i = 0; i < tags.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, getResources().getDimensionPixelSize(com.torvenix.forum.R.dimen.dp4), 0);
            @SuppressLint("InflateParams")
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_classify_type, null);
            textView.setText(tags.get(i).getName());
            textView.setLayoutParams(lp);
            if (tags.get(i).isFlag()) {
                textView.setTextColor(getContext().getResources().getColor(R.color.main_color));
                textView.setBackground(getContext().getResources().getDrawable(com.torvenix.forum.R.drawable.bm_shape_bg_color_e0f0ff_r10));
                dataId = String.valueOf(tags.get(i).getDataId());
            } else {
                textView.setTextColor(getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                textView.setBackground(getContext().getResources().getDrawable(com.torvenix.forum.R.drawable.bm_shape_bg_color_f8f9fb_r10));
            }
            mLinearGameOrder.addView(textView);
            // The index stored here is read back as selectGameOrderIndex when the chip is tapped.
            mLinearGameOrder.getChildAt(i).setTag(i);
            BmIndicatorChildEntity tag = tags.get(i);
            textView.setOnClickListener(v -> {
                selectGameOrderIndex = (int) v.getTag();
                dataId = String.valueOf(tag.getDataId());
                // Takes the filter from the currently selected row of mGameClassifyList.
                filter = mGameClassifyList.get(selectPageIndex).getFilter();
                // Recolors every chip so only the tapped one shows the selected style.
                for (int n = 0, size = mLinearGameOrder.getChildCount(); n < size; n++) {
                    TextView tv = (TextView) mLinearGameOrder.getChildAt(n);
                    if (v == tv) {
                        tv.setTextColor(getContext().getResources().getColor(R.color.main_color));
                        tv.setBackground(getContext().getResources().getDrawable(com.torvenix.forum.R.drawable.bm_shape_bg_color_e0f0ff_r10));
                    } else {
                        tv.setTextColor(getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                        tv.setBackground(getContext().getResources().getDrawable(com.torvenix.forum.R.drawable.bm_shape_bg_color_f8f9fb_r10));
                    }
                }
                loadMore();
            });
        }
    }
}
