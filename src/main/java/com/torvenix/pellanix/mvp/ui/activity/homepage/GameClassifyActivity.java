/*
 * Shows a titled screen of game categories. initView reads pageCode and title from the Intent,
 * sets up the action bar, registers a LoadSir wrapper around the scroll view and asks the
 * presenter for the category list. The presenter answers through categoryList, which either adds
 * one GameClassifyFragment per entry of the first template to the container or switches the
 * wrapper to an empty, error or timeout view. The action bar's right title opens
 * RealAuthenticationPostDialog with request code 5002, and a successful result leads on to the web
 * view or to AddDiscussActivity depending on a per-user cache entry.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pellanix.basecommonlib.dialog.RealAuthenticationPostDialog;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.GameClassifyContract;
import com.torvenix.pellanix.mvp.presenter.GameClassifyPresenter;
import com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.pellanix.forum.ui.AddDiscussActivity;
import com.torvenix.pellanix.mvp.ui.fragment.home.GameClassifyFragment;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract's View so the presenter can call categoryList back on this activity.
 */
public class GameClassifyActivity extends BamenActivity implements GameClassifyContract.View {

    @BindView(R.id.ll_game_classify_container)
    LinearLayout container;
    @BindView(R.id.id_bab_activity_actionBar)
    BamenActionBar actionBar;
    @BindView(R.id.nested_view)
    NestedScrollView nestedScrollView;
    /**
     * Category page identifier passed unchanged to presenter.categoryList on every load and
     * reload; it is null when the Intent lacks the extra.
     */
    private  String pageCode;
    /**
     * Shown as the action bar title and returned by getClassName.
     */
    private String title;
    private GameClassifyContract.Presenter presenter;


    @Override
    public int layoutId() {
        return R.layout.activity_game_classify;
    }


    /**
     * Stays null until onLoadOnClick runs; categoryList returns early while it is null.
     */
    private LoadService loadService;
    /**
     * Wraps nestedScrollView so LoadSir can replace it with callback views; tapping a callback
     * view shows LoadingCallback and requests the list again.
     */
    private void onLoadOnClick(){
        // The listener reads loadService, which this same statement assigns before any reload tap
        // can fire.
        loadService = LoadSir.getDefault().register(nestedScrollView, (Callback.OnReloadListener) v -> {
            loadService.showCallback(LoadingCallback.class);
            refresh();
        });
    }

    /**
     * Each call issues a new request, and its result arrives in categoryList.
     */
    private void refresh(){
        presenter.categoryList(pageCode);
    }



    @Override
    public void initView() {
        pageCode = getIntent().getStringExtra("pageCode");
        title = getIntent().getStringExtra("title");
        initActionBar();
        // The presenter must exist before onLoadOnClick and refresh, since the reload listener and
        // refresh both call it.
        presenter = new GameClassifyPresenter(this, this);
        // Registered before refresh so that loadService is already set when the response reaches
        // categoryList.
        onLoadOnClick();
        refresh();
        // The cache key joins a fixed prefix with the user id, so each user has a separate entry;
        // is_exam is sent only while that entry is empty and a phone number is stored.
        if (TextUtils.isEmpty(ACache.get(this).getAsString("vow_is_exam" + SystemUserCache.getSystemUserCache().id))
                && !TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel)) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", SystemUserCache.getSystemUserCache().token);
            map.put("state", 1);
            map.put("platform_id", 1);
            map.put("statistics_no", CheckVersionUtil.getTjId(this));
            presenter.is_exam(map);
        }
    }


    @Override
    public String getClassName() {
        return title;
    }


    private void initActionBar() {
        actionBar.setMiddleTitle(title, "#000000");
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(view -> finish());
        actionBar.setRightTitle(getString(R.string.vow));
        // The result for request code 5002 is handled in onActivityResult.
        actionBar.getRightTitle().setOnClickListener(view -> startActivityForResult(new Intent(this, RealAuthenticationPostDialog.class).putExtra("moduleCode", "community_real_name_type"), 5002));
    }


    @Override
    public void categoryList(BmIndicatorEntity data) {
        // Ignores a response that arrives before the LoadSir wrapper is registered.
        if (loadService == null){
            return;
        }
        // Only the first template is used. If templates exist but its data is empty, the empty
        // view is shown; if data is null or has no templates, the error view depends on
        // connectivity.
        if (data != null && !ObjectUtils.isEmpty(data.getTemplates())){
            if (ObjectUtils.isNotEmpty(data.getTemplates().get(0).getData())){
                loadService.showSuccess();
                List<BmIndicatorChildEntity> bmIndicatorChildEntities = data.getTemplates().get(0).getData();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Example: three child entries add three fragments, stacked in the LinearLayout in
                // list order.
                for (int i = 0; i < bmIndicatorChildEntities.size(); i++) {
                    transaction.add(R.id.ll_game_classify_container, GameClassifyFragment.newInstance(bmIndicatorChildEntities.get(i)));
                }
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, in which case the additions are not restored.
                transaction.commitAllowingStateLoss();
            }else {
                LoadSirUtils
                        .initEmptyView(loadService,"暂无分类", com.torvenix.forum.R.drawable.no_data_page);
            }

        }else {
            boolean networkAvailable = BmNetWorkUtils.isNetworkAvailable();
            // With the network available a failed load shows ErrorCallback; without it,
            // TimeoutCallback.
            if (networkAvailable){
                loadService.showCallback(ErrorCallback.class);
            }else {
                loadService.showCallback(TimeoutCallback.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {//跳转许愿页面
            // With no cached "vow_is_exam" entry the web view opens with type "vow". Otherwise
            // AddDiscussActivity opens and the TCAgent event is recorded.
            if (TextUtils.isEmpty(ACache.get(this).getAsString("vow_is_exam" + SystemUserCache.getSystemUserCache().id))) {
                startActivity(new Intent(GameClassifyActivity.this, BmWebViewActivity.class).putExtra("type", "vow"));
            } else {
                startActivity(new Intent(GameClassifyActivity.this, AddDiscussActivity.class));
                TCAgent.onEvent(GameClassifyActivity.this, "游戏分类","许愿");
            }
        }
    }

}
