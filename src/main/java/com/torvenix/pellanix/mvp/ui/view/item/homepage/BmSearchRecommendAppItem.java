/*
 * Renders one app row for a recommendation list: icon, name, download count, size, HTML intro, at
 * most one tag, a score with a rating bar, and a download progress button. Construction inflates
 * the layout and caches its child views, and callers then fill the row through the setters. As a
 * DownloadStatusView, it takes status changes through updateStatus and the button listener through
 * setOnButtonListener, while progress and progress-bar visibility calls do nothing. setGameType
 * and setUserIcon share one spot, each hiding the other's view, so whichever is called last
 * decides what is shown.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.download.AppTag;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.util.JsonUtils;
import com.torvenix.pellanix.widget.ratingbar.RatingBar;
import com.torvenix.downframework.android.interfaces.DownloadStatusView;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.FileSizeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页应用item
 */
public class BmSearchRecommendAppItem extends LinearLayout implements DownloadStatusView {
    private TextView gameTypeText;
    private ImageView appIcon;
    private TextView appNameText;
    private TextView downCountText;
    private TextView sizeText;
    private TextView introText;
    private LinearLayout tagContainer;
    private View divider;
    private BmDetailProgressButton downBtn;
    private TextView scoreText;
    private LinearLayout infoContainer;
    private TextView fewCommentsText;
    private RatingBar ratingBar;
    private CircleImageView userIcon;

    public BmSearchRecommendAppItem(Context context) {
        super(context);
        initViews();
    }

    public BmSearchRecommendAppItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BmSearchRecommendAppItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }


    /**
     * Some ids come from the com.torvenix.forum resources and others from this module's R. Because
     * a parent is passed to inflate, the returned view is this item itself, so the final setTag
     * stores the item on itself.
     */
    private void initViews() {
        View view = inflate(getContext(), R.layout.bm_search_recommend_subitem, this);
        gameTypeText = (TextView) findViewById(R.id.id_tv_item_game_type);
        gameTypeText.setBackgroundResource(R.drawable.apptypebg);
        appIcon = (ImageView) findViewById(com.torvenix.forum.R.id.id_iv_item_app_icon);
        appNameText = (TextView) findViewById(com.torvenix.forum.R.id.id_tv_item_app_name);
        downCountText = (TextView) findViewById(com.torvenix.forum.R.id.id_tv_item_app_download_num);
        sizeText = (TextView) findViewById(com.torvenix.forum.R.id.id_tv_item_app_size);
        introText = (TextView) findViewById(com.torvenix.forum.R.id.id_tv_item_app_content);
        downBtn = (BmDetailProgressButton) findViewById(com.torvenix.forum.R.id.id_bpb_item_down);
        tagContainer = (LinearLayout) findViewById(R.id.id_ll_item_app_flag_container);
        divider = findViewById(R.id.id_v_all_recylerviewDivider);
        infoContainer = (LinearLayout) findViewById(com.torvenix.forum.R.id.id_ll_item_app_appInfoContainer);
        scoreText = (TextView) findViewById(R.id.id_tv_game_score);
        ratingBar = (RatingBar)findViewById(R.id.game_item_ratingbar);
        userIcon = (CircleImageView)findViewById(R.id.id_civ_item_user_icon);
        fewCommentsText = (TextView)findViewById(R.id.tv_few_comments);
        view.setTag(this);
    }

    public void setDivider(boolean showDivider) {
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    public BmDetailProgressButton getDownBtn(){
        return downBtn;
    }
    /**
     * 设置下载进度的状态
     */
    public void setDownloadProgressStatus(int status) {
        downBtn.setStatus(status);
    }

    /**
     * A null listener is ignored and leaves any existing listener in place, whereas
     * setOnButtonListener passes its argument straight through.
     */
    public void setClickedListener(OnClickListener listener){
        if(listener != null){
            downBtn.setOnClickListener(listener);
        }
    }

    /**
     * 设置app类型
     */
    public void setGameType(String gameType) {
        if (!TextUtils.isEmpty(gameType)) {
            gameTypeText.setVisibility(VISIBLE);
            gameTypeText.setText(gameType);
        } else {
            gameTypeText.setVisibility(GONE);
        }
        userIcon.setVisibility(GONE);
    }
    /**
     * 应用评分
     */
    public void setAppScore(String score){
        // Empty or null input leaves the previous text in place, and the name, download-count and
        // size setters follow the same rule.
        if(!TextUtils.isEmpty(score)){
            scoreText.setText(score);
        }
    }
    /**
     * 评分bar
     */
    public void setRatingBar(float score){
        ratingBar.setStar(score);
    }

    /**
     * 用户头像
     */
    public void setUserIcon(String icon) {
        // Shows the avatar when a non-empty URL passes the tag comparison and hides it otherwise.
        // In both cases the game-type label is hidden.
        if (!TextUtils.isEmpty(icon) && !icon.equals(userIcon.getTag())) {
            ImageLoader.loadAvatar(getContext(), icon, userIcon);
            userIcon.setTag(R.id.usertag,icon);
            userIcon.setVisibility(VISIBLE);
        } else {
            userIcon.setVisibility(GONE);
        }
        gameTypeText.setVisibility(GONE);
    }

    /**
     * 应用图标
     */
    public void setAppIcon(String icon) {
        // An empty URL leaves the current image untouched.
        if (!TextUtils.isEmpty(icon)) {
            if(!icon.equals(appIcon.getTag())){
                ImageLoader.loadIcon(getContext(), icon, appIcon);
                appIcon.setTag(R.id.icontag_V,icon);
            }
        }
    }

    public ImageView getAppIcon(){
        return appIcon;
    }

    /**
     * 应用名称
     */
    public void setAppName(String name) {
        if (!TextUtils.isEmpty(name)) {
            appNameText.setText(name);
        }
    }

    /**
     * 应用下载次数
     */
    public void setDownCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            downCountText.setText(count);
        }
    }

    /**
     * app大小
     */
    public void setAppSize(String size) {
        if (!TextUtils.isEmpty(size)) {
            sizeText.setText(size);
        }
    }

    /**
     * 应用简介
     */
    public void setAppIntro(String text) {
        if (!TextUtils.isEmpty(text)) {
            introText.setVisibility(VISIBLE);
            // The intro is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            introText.setText(Html.fromHtml(text));
        } else {
            introText.setVisibility(GONE);
        }
    }

    /**
     * 设置标签
     */
    public void setTags(List<AppTag> tags, int sourceId) {
        // The container is cleared on every call so that rebinding does not pile up tag views.
        // Only the first tag is kept: with three tags, subList(0, 1) keeps one. With a null or
        // empty list the container is hidden.
        tagContainer.setVisibility(VISIBLE);
        tagContainer.removeAllViews();
        if (tags != null && tags.size() > 0) {
            List<AppTag> list = new ArrayList<>();
            if(tags.size() > 1) {
                list.addAll(tags.subList(0, 1));//最多显示一个标签
            }else{
                list.addAll(tags);
            }
            for (int i = 0, size = list.size(); i < size; i++) {
                AppTag tag = list.get(i);
                TextView textView = JsonUtils.createTagView(getContext(), sourceId, tag);
                tagContainer.addView(textView);
            }
        } else {
            tagContainer.setVisibility(GONE);
        }
    }

    /**
     *
     * @param comments 评论个数
     */
    public void setFewComments(int comments){
        // Five or more comments show the score and rating bar, and fewer show the few-comments
        // text instead. With 4 comments, the score stays hidden even if setAppScore filled it.
        if(comments >= 5){
            fewCommentsText.setVisibility(GONE);
            ratingBar.setVisibility(VISIBLE);
            scoreText.setVisibility(VISIBLE);
        }else{
            fewCommentsText.setVisibility(VISIBLE);
            ratingBar.setVisibility(GONE);
            scoreText.setVisibility(GONE);
        }
    }

    /**
     * Numeric progress is ignored here. The button changes only through updateStatus or
     * setDownloadProgressStatus.
     */
    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void updateStatus(AppInfo appInfo) {
        // The button works out its own text from the AppInfo it is given.
        downBtn.setText(appInfo);
    }

    @Override
    public void setProgressBarVisibility(int visibility) {

    }

    @Override
    public void setOnButtonListener(OnClickListener listener) {
        downBtn.setOnClickListener(listener);
    }

    public void showAppInfo() {
        infoContainer.setVisibility(VISIBLE);
    }
    public void showInfoContainer(){
        infoContainer.setVisibility(VISIBLE);
    }
    public void setCurrentSize(double currentSize, double soFarSize) {
        String s = FileSizeUtils.formatSize(currentSize);
        String s1 = FileSizeUtils.formatSize(soFarSize);
        String.format("%s/%s", s, s1);
    }
}
