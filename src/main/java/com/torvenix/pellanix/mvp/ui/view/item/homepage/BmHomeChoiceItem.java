/*
 * Home-page choice card showing an app's rounded icon with corner tags, its name, score, comment
 * text, description and a banner image. Callers create the card and then push each value through
 * the set methods. Most setters skip empty input, so on a reused card the previous value stays
 * unless it is replaced. The download-status callbacks are accepted but change nothing on the
 * card.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.utils.DisplayUtils;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.downframework.android.interfaces.DownloadStatusView;
import com.torvenix.downframework.data.entity.AppInfo;

import java.util.List;

public class BmHomeChoiceItem extends LinearLayout implements DownloadStatusView {

    /**
     * Set in every constructor before initViews, which needs it to inflate the layout and load
     * images.
     */
    public Context context;
    private BmRoundCardImageView iconView;

    private TextView nameView, commentView, descView, scoreView;
    private ImageView bannerImage;
    private FrameLayout parentLayout;

    public BmHomeChoiceItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BmHomeChoiceItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BmHomeChoiceItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Called from each constructor. It appends the layout's children to this view, so it should
     * run only once.
     */
    public void initViews() {
        inflate(context, R.layout.bm_home_choice_item, this);
        iconView = findViewById(R.id.iv_item_icon);
        nameView = findViewById(R.id.tv_item_appName);
        bannerImage = findViewById(R.id.iv_item_banner);
        scoreView = findViewById(R.id.tv_item_score);
        commentView = findViewById(R.id.tv_item_comment);
        descView = findViewById(R.id.tv_item_desc);
        parentLayout= findViewById(R.id.parentLayout);
    }

    public void setChoiceIcon(String url) {
        // Returns early without a context, because both the radius conversion and the image load
        // need one.
        if (context == null){
            return;
        }
        // An empty or null url falls back to the bundled default icon. Both paths round the
        // corners by 4dp, converted to pixels with DisplayUtils.dp2px.
        if (!TextUtils.isEmpty(url)) {
            iconView.setCardCornerRadius(url, DisplayUtils.dp2px(context, 4.0F));
        } else {
            iconView.setCardCornerRadius(com.torvenix.basecommonres.R.drawable.default_icon, DisplayUtils.dp2px(context, 4.0F));
        }
    }

    public void setTagImage(List<AppCornerMarkEntity> tagImageUrl) {
        // The list is passed straight to the icon view, which draws the corner tags.
        iconView.setTagImage(tagImageUrl);
    }

    public void setShowOrHide( boolean showOrHide){
        // GONE hides the whole card frame so it takes no space in the list.
        parentLayout.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
    }
    public void setChoiceName(String name) {
        // An empty name is ignored and the previous text stays. The score and comment setters
        // below follow the same rule.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    public void setChoiceBanner(String url) {
        // With an empty url the banner keeps whatever image it showed before.
        if (!TextUtils.isEmpty(url)){
            ImageLoader.displayImage(context, url, bannerImage);
        }
    }

    public void setChoiceScore(String score) {
        if (!TextUtils.isEmpty(score)) {
            scoreView.setText(score);
        }
    }

    public void setChoiceComment(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            commentView.setText(comment);
        }
    }

    public void setChoiceDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            // desc is parsed as HTML, so markup such as bold tags is rendered rather than shown
            // literally. An empty value hides the line entirely.
            descView.setText(Html.fromHtml(desc));
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }
    }

    /**
     * This card shows no download state, so this callback and the three below have no effect.
     */
    @Override
    public void updateStatus(AppInfo appInfo) {

    }

    @Override
    public void updateProgress(int pro) {

    }

    @Override
    public void setOnButtonListener(OnClickListener listener) {

    }

    @Override
    public void setProgressBarVisibility(int visibility) {

    }



}
