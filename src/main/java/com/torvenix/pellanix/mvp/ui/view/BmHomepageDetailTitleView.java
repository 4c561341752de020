/*
 * Title bar for an app detail screen. It inflates its layout, binds the child views through
 * ButterKnife, and lets the host set the back icon, the middle title, the search icon and a
 * download badge. getWantShare switches the bar into a share mode that hides the download icons,
 * and the showDownload flag keeps the badge from coming back afterwards. Taps on the download icon
 * open DownloadManagerActivity. Taps on the search icon record an event and open BmSearchActivity
 * with a hint picked at random from a fixed list.
 */
package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.activity.search.BmSearchActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.Random;

/**
 * Describe: App详情头部标题
 */

public class BmHomepageDetailTitleView extends RelativeLayout {
    @BindView(R.id.id_ib_view_actionBar_back)
    ImageButton backBtn;//返回按钮
    @BindView(R.id.id_tv_view_actionBar_middleTitle)
    TextView middleTitle;//主标题
    @BindView(R.id.id_iv_search_download)
    ImageView idIvSearchDownload;//下载管理器
    @BindView(R.id.id_iv_search)
    ImageView idIvSearch;//查找
    @BindView(R.id.id_iv_have_download)
    ImageView idIvHaveDownload;//有下载app
    @BindView(R.id.rl_details_title_bg)
    RelativeLayout detailsTitleBg;
    /**
     * Cleared by getWantShare. While false, setHasDownload(true) leaves the badge hidden, so share
     * mode holds through later download updates.
     */
    private boolean showDownload = true;
    @BindView(R.id.id_tv_wantShare)
    TextView wantShare;

    public BmHomepageDetailTitleView(Context context) {
        super(context);
        initView();
    }

    public BmHomepageDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BmHomepageDetailTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public  View getDetalisTitleBg() {
        return detailsTitleBg;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.bm_view_appdetail_title, this);
        // Fills every @BindView field and wires the @OnClick method; the setters below depend on
        // this having run in the constructor.
        ButterKnife.bind(this, view);
    }

    public void getWantShare() {
        showDownload = false;
        idIvSearchDownload.setVisibility(GONE);
        idIvHaveDownload.setVisibility(GONE);
        wantShare.setVisibility(VISIBLE);
    }

    public TextView getTextSahre() {
        return wantShare;
    }

    /**
     * A resource id of 0 hides the button as INVISIBLE, so it keeps its space in the layout.
     */
    public void setBackBtnResource(@DrawableRes int backBtnResource) {
        if (backBtnResource != 0) {
            backBtn.setVisibility(VISIBLE);
            backBtn.setImageResource(backBtnResource);
        } else {
            backBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * textColor is a colour resource id resolved through ContextCompat, not a packed colour. An
     * empty or null title hides the view as INVISIBLE.
     */
    public void setMiddleTitle(String title, int textColor) {
        if (!TextUtils.isEmpty(title)) {
            middleTitle.setText(title);
            middleTitle.setTextColor(ContextCompat.getColor(getContext(), textColor));
            middleTitle.setVisibility(VISIBLE);
        } else {
            middleTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * The hide branch does not check showDownload, so hiding works in either mode.
     */
    public void setHasDownload(boolean hasDownload) {
        if (hasDownload) {
            if (showDownload) {
                idIvHaveDownload.setVisibility(VISIBLE);
            }
        } else {
            idIvHaveDownload.setVisibility(GONE);
        }
    }

    public void setModSearch(boolean hasModSearch) {
        if (hasModSearch) {
            idIvSearch.setVisibility(VISIBLE);
        } else {
            idIvSearch.setVisibility(GONE);
        }
    }


    public ImageButton getBackBtn() {
        return backBtn;
    }

    /**
     * Source for getRandomHint; its length must stay 6 to match the bound used there.
     */
    private String[] hints = {"僵尸", "奥特曼", "火柴人", "三国", "西游", "神奇宝贝"};

    @OnClick({R.id.id_iv_search_download, R.id.id_iv_search})
    public void onViewClicked(View view) {
        // Both ids are wired by the binding class, so the default branch is not reached from these
        // two views.
        switch (view.getId()) {
            case R.id.id_iv_search_download:
                //下载管理器
                getContext().startActivity(new Intent(getContext(), DownloadManagerActivity.class));
                break;
            case R.id.id_iv_search:
                //MOD搜索
                TCAgent.onEvent(getContext(), "MOD管理器-搜索", "搜索框搜索");
                getContext().startActivity(new Intent(getContext(),
                        BmSearchActivity.class).putExtra("hintString", getRandomHint()));
                break;
            default:
                break;
        }
    }

    /**
     * nextInt(6) yields 0 to 5, one index per entry in hints. A new Random is created on each
     * call.
     */
    public String getRandomHint() {
        Random rand = new Random();
        int i = rand.nextInt(6);
        return hints[i];

    }
}
