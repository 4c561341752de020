/*
 * Top bar of the home page. It holds the user's avatar, a search box, a download manager icon with
 * a badge, a message count and a red dot. The host fills it through setters: setRandomHint takes a
 * hint from hot words cached on disk, setMyIcon picks a built-in avatar or loads the user's avatar
 * URL, and the other setters toggle badges. Clicks on the avatar area, the download icon and the
 * search box go to onViewClicked. It records an event and then either calls back into MainActivity
 * or starts an activity, and the search box passes the current hintText along.
 */
package com.torvenix.pellanix.mvp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvenix.pellanix.data.model.appinfo.HotWordsInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.activity.search.BmSearchActivity;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

/**
 * Describe: 首页顶部搜索
 */

public class BmHomepageSearchView extends RelativeLayout {
    @BindView(R.id.id_iv_search_my)
    CircleImageView idIvSearchMy;
    @BindView(R.id.id_ll_search_search)
    TextView idLlSearchSearch;
    @BindView(R.id.id_iv_search_download)
    ImageView idIvSearchDownload;
    @BindView(R.id.id_iv_have_download)
    ImageView idIvHaveDownload;
    @BindView(R.id.id_view_search_background)
    View idViewSearchBackground;
    @BindView(R.id.home_search_ll_bg)
    LinearLayout homeSearchLLBG;
    @BindView(R.id.id_iv_no_bindTel)
    ImageView noBindTelRedPoint;
    @BindView(R.id.id_iv_message_center_updateCount)
    TextView id_iv_message_center_updateCount;//消息中心
    /**
     * The last hint shown in the search box. It stays null until setRandomHint finds cached words,
     * and it is sent as the search screen's hintString extra.
     */
    private String hintText;

    @BindView(R.id.id_container)
    RelativeLayout idContainer;
    /**
     * The context the view was built with, used for the disk cache and image loading.
     */
    private Context context;
    public BmHomepageSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public BmHomepageSearchView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public BmHomepageSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        View view = inflate(getContext(), R.layout.bm_view_homepage_search, this);
        ButterKnife.bind(this,view);


    }
    public void setRandomHint() {
        Random random = new Random();
        //获取本地热词
        if (TextUtils.isEmpty(com.pellanix.basecommonlib.utils.DiskCache.get(context).getAsString("hot_words"))) {
            return;
        }
        // The cache is read a second time and parsed as a JSON array of HotWordsInfo.
        List<HotWordsInfo> list = new Gson().fromJson(com.pellanix.basecommonlib.utils.DiskCache.get(context).getAsString("hot_words"), new TypeToken<List<HotWordsInfo>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            // The size check keeps the nextInt bound positive, and each entry has an equal chance.
            hintText = list.get(random.nextInt(list.size())).getWord();
            idLlSearchSearch.setText(hintText);
        }
    }
    public void setMyIcon(String iconName) {
        int userHeadIcon;
        int androidIconNum = 1;
        // iconName holds an avatar number as text, and empty or "0" means 1. For example, "7"
        // selects header_7, while "15" falls to the default header_1. Text that is not a whole
        // number makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(iconName) && !TextUtils.equals(iconName,"0")) {
            androidIconNum = Integer.parseInt(iconName);
        }
        switch (androidIconNum) {
            case 1:
                userHeadIcon = com.torvenix.forum.R.drawable.header_1;
                break;
            case 2:
                userHeadIcon = com.torvenix.forum.R.drawable.header_2;
                break;
            case 3:
                userHeadIcon = com.torvenix.forum.R.drawable.header_3;
                break;
            case 4:
                userHeadIcon = com.torvenix.forum.R.drawable.header_4;
                break;
            case 5:
                userHeadIcon = com.torvenix.forum.R.drawable.header_5;
                break;
            case 6:
                userHeadIcon = com.torvenix.forum.R.drawable.header_6;
                break;
            case 7:
                userHeadIcon = com.torvenix.forum.R.drawable.header_7;
                break;
            case 8:
                userHeadIcon = com.torvenix.forum.R.drawable.header_8;
                break;
            case 9:
                userHeadIcon = com.torvenix.forum.R.drawable.header_9;
                break;
            case 10:
                userHeadIcon = com.torvenix.forum.R.drawable.header_10;
                break;
            case 11:
                userHeadIcon = com.torvenix.forum.R.drawable.header_11;
                break;
            case 12:
                userHeadIcon = com.torvenix.forum.R.drawable.header_12;
                break;
            default:
                userHeadIcon = com.torvenix.forum.R.drawable.header_1;
                break;

        }
        // A non-empty avatar URL in UserInfoManager takes priority over the numbered icon and is
        // loaded with a placeholder drawable.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().avatarUrl)){
            ImageLoader.loadImage(context,UserInfoManager.getInstance().avatarUrl,idIvSearchMy, com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
        }else {
            idIvSearchMy.setImageResource(userHeadIcon);
        }


    }

    public View getBgView() {
        return idViewSearchBackground;
    }

    public void setHasDownload(boolean hasDownload) {
        if (hasDownload) {
            idIvHaveDownload.setVisibility(VISIBLE);
        } else {
            idIvHaveDownload.setVisibility(GONE);
        }
    }
    public void setUpdateNum(int updateNum){//消息中心
        // Zero hides the counter; any other value, negative ones included, is shown as its decimal
        // text.
        if(updateNum==0){
            id_iv_message_center_updateCount.setVisibility(View.GONE);
        }else {
            id_iv_message_center_updateCount.setVisibility(View.VISIBLE);
            id_iv_message_center_updateCount.setText(updateNum+"");
        }
    }
    public void setNoBindTel(boolean isBind){
        // true shows the red dot, false hides it.
        if(isBind){
            noBindTelRedPoint.setVisibility(VISIBLE);
        }else {
            noBindTelRedPoint.setVisibility(GONE);
        }
    }

    @OnClick({R.id.id_container,R.id.id_iv_search_download, R.id.id_ll_search_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_container:
                TCAgent.onEvent(getContext(),"左上角头像点击","管理");
                // The callback runs only when the view's context is a MainActivity; in any other
                // host the tap only records the event.
                if (getContext() instanceof MainActivity){
                    ((MainActivity)getContext()).onAvatarClick();

                }
                break;
            case R.id.id_iv_search_download:
                //下载管理器
                TCAgent.onEvent(getContext(),"顶部点击","下载管理器");
                getContext().startActivity(new Intent(getContext(), DownloadManagerActivity.class));
                break;
            case R.id.id_ll_search_search:
                //搜索
                TCAgent.onEvent(getContext(), "顶部点击", "搜索框搜索");
                // hintText may still be null here if no hot word was set.
                getContext().startActivity(new Intent(getContext(),
                        BmSearchActivity.class).putExtra("hintString", hintText));
                break;
        }
    }
}
