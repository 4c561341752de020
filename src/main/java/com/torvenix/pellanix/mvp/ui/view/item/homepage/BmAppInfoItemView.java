/*
 * Compound row for one app: a rounded icon with corner-mark tags, the name, a size label, and one
 * of two mutually exclusive content areas. setAppContent chooses the area. When there are
 * keywords, the keyword row is shown and the tag label lists up to two category names. Otherwise
 * the introduction block is shown and the same tag label holds a formatted download count. Two
 * optional spacer views to the right of the name and content rows are sized from XML attributes at
 * construction and can later be shown or hidden one at a time.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.torvenix.pellanix.data.appdetails.AppCountEntity;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;
import com.torvenix.pellanix.data.appdetails.TagsEntity;
import com.zhangkongapp.joke.pellanix.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 应用信息的一条记录
 */
public class BmAppInfoItemView extends FrameLayout {

    // 应用图标
    private BmRoundCardImageView mIvAppIcon;

    // 应用名称
    private TextView mTvAppName;

    // 应用标签，没有关键词时显示下载量
    private TextView mTvAppTags;

    // 应用打包尺寸
    private TextView mTvAppSize;

    // 应用关键词，如果没有关键词，则显示简介模块
    private LinearLayout mLlAppKeywords;

    // 整个应用简介模块
    private LinearLayout mLlAppIntroduce;

    // 应用简介文字
    private TextView mTvAppIntro;

    // 应用简介的分类，如果没有标签，则不显示
    private TextView mTvAppIntroType;

    /**
     * Spacer to the right of the name. Its width comes from nameMargin, and it is GONE when that
     * is 0.
     */
    private View mViewNamePlaceHolder;

    /**
     * Spacer to the right of the content rows, sized from contentMargin in the same way.
     */
    private View mViewContentPlaceHolder;

    /**
     * Pixel widths read only in the two-argument constructor. The other constructors leave both at
     * 0, which hides both spacers.
     */
    private float nameMargin;
    private float contentMargin;

    public BmAppInfoItemView(Context context) {
        super(context);
        initViews();
    }


    public BmAppInfoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Styleable index 1 feeds nameMargin and index 0 feeds contentMargin. getDimension returns
        // pixels, or 0 when the attribute is absent. Reading them here must come before initViews,
        // which sizes the spacers from these fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BmAppInfoItemView);
        nameMargin = typedArray.getDimension(1, 0);
        contentMargin = typedArray.getDimension(0, 0);
        BmLogUtils.iTag("BmAppInfoItemView", "nameMargin = " + nameMargin + ", contentMargin = " + contentMargin);
        typedArray.recycle();
        initViews();
    }

    /**
     * Does not read attrs, so an item built this way acts like the one-argument form and has no
     * spacers.
     */
    public BmAppInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), com.torvenix.pellanix.mgame.R.layout.item_app_info_detail, this);
        mIvAppIcon = view.findViewById(com.torvenix.pellanix.mgame.R.id.iv_app_icon);
        mTvAppName = view.findViewById(com.torvenix.pellanix.mgame.R.id.tv_app_name);
        mTvAppTags = view.findViewById(com.torvenix.pellanix.mgame.R.id.tv_app_tags);
        mTvAppSize = view.findViewById(com.torvenix.pellanix.mgame.R.id.tv_app_size);
        mLlAppKeywords = view.findViewById(com.torvenix.pellanix.mgame.R.id.ll_app_keywords);
        mLlAppIntroduce = view.findViewById(com.torvenix.pellanix.mgame.R.id.ll_app_introduce);
        mTvAppIntro = view.findViewById(com.torvenix.pellanix.mgame.R.id.tv_app_introduce);
        mTvAppIntroType = view.findViewById(com.torvenix.pellanix.mgame.R.id.tv_app_introduce_type);
        mViewNamePlaceHolder = view.findViewById(com.torvenix.pellanix.mgame.R.id.view_name_right_placeholder);
        mViewContentPlaceHolder = view.findViewById(com.torvenix.pellanix.mgame.R.id.view_content_right_placeholder);

        // Example: a nameMargin of 24.0 shows the spacer at 24 px wide, and 0 hides it. The int
        // cast truncates fractions, so 24.7 becomes 24.
        if (nameMargin == 0) {
            mViewNamePlaceHolder.setVisibility(View.GONE);
        } else {
            mViewNamePlaceHolder.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mViewNamePlaceHolder.getLayoutParams();
            layoutParams.width = (int) nameMargin;
            mViewNamePlaceHolder.setLayoutParams(layoutParams);
        }

        if (contentMargin == 0) {
            mViewContentPlaceHolder.setVisibility(View.GONE);
        } else {
            mViewContentPlaceHolder.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mViewContentPlaceHolder.getLayoutParams();
            layoutParams.width = (int) contentMargin;
            mViewContentPlaceHolder.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置应用图标
     */
    public void setAppIcon(AppEntity app, List<AppCornerMarkEntity> appCornerMarkEntityList) {
        setAppIcon(app);
        setIconTags(appCornerMarkEntityList);
    }

    public void setAppIcon(AppEntity app) {
        // A null app or an empty icon URL shows default_icon, so a reused row does not keep the
        // previous app's picture.
        if (app != null && !TextUtils.isEmpty(app.getIcon())) {
            mIvAppIcon.setIconImage(app.getIcon());
        } else {
            mIvAppIcon.setIconImage(com.torvenix.basecommonres.R.drawable.default_icon);
        }
    }


    public void setIconTags(List<AppCornerMarkEntity> list) {
        mIvAppIcon.setTagImage(list);
    }

    /**
     * 设置应用名称
     */
    public void setAppName(AppEntity app) {
        // Clears the name on null or empty input instead of leaving stale text.
        if (app != null && !TextUtils.isEmpty(app.getName())) {
            mTvAppName.setText(app.getName());
        } else {
            mTvAppName.setText("");
        }
    }

    /**
     * 设置应用打包尺寸、标签和简介等信息
     */
    public void setAppContent(AppEntity app, List<AppKeywordsEntity> keywordList,
                              AppCountEntity countEntity, List<TagsEntity> tagsEntityList,
                              AppPackageEntity packageEntity) {
        // ObjectUtils.isNotEmpty decides the mode, and a null or empty keyword list takes the
        // introduction branch. Both branches write mTvAppTags: this one with tag names, the other
        // with a download count.
        if (ObjectUtils.isNotEmpty(keywordList)) {
            mLlAppKeywords.setVisibility(View.VISIBLE);
            mLlAppIntroduce.setVisibility(View.GONE);

            setTags(tagsEntityList);
            setKeywords(mLlAppKeywords, keywordList);
        } else {
            mLlAppKeywords.setVisibility(View.GONE);
            mLlAppIntroduce.setVisibility(View.VISIBLE);

            setDownloadCount(countEntity);
            setIntroduce(app, tagsEntityList);
        }
        // Runs after either branch, so the size label is refreshed whichever area is visible.
        setAppSize(packageEntity);
    }

    /**
     * Reuses the container's existing children, which must all be TextViews, rather than creating
     * views, so the child count caps how many keywords appear. Example: with three children and
     * keywords A, empty, C, D, the code shows A, hides the second slot for its empty word, shows
     * C, and drops D.
     */
    private void setKeywords(LinearLayout llContainer, List<AppKeywordsEntity> keywordList) {
        int keywordsSize = keywordList.size();
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            TextView textView = (TextView) llContainer.getChildAt(i);
            if (i < keywordsSize) {
                textView.setVisibility(View.VISIBLE);
                AppKeywordsEntity keywordsEntity = keywordList.get(i);
                String strWord = keywordsEntity.getWord();
                if (!TextUtils.isEmpty(strWord)) {
                    textView.setText(strWord);
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The type label shows only the first tag's name and is hidden when there are no tags.
     * Html.fromHtml parses the summary, so markup in it renders as styled text. A null app or an
     * empty summary clears the text.
     */
    private void setIntroduce(AppEntity app, List<TagsEntity> tagsEntityList) {
        if (ObjectUtils.isNotEmpty(tagsEntityList)) {
            mTvAppIntroType.setText(tagsEntityList.get(0).getName());
            mTvAppIntroType.setVisibility(View.VISIBLE);
        } else {
            mTvAppIntroType.setVisibility(View.GONE);
        }

        if (app != null && !TextUtils.isEmpty(app.getSummary())) {
            mTvAppIntro.setText(Html.fromHtml(app.getSummary()));
        } else {
            mTvAppIntro.setText("");
        }
    }

    /**
     * A null entity or a count of 0 clears the label. From 10000 up, the count is shown in units
     * of ten thousand with one decimal: 12345 gives 1.2345, which prints as "1.2万下载". Below that,
     * 9999 prints as "9999次下载".
     */
    private void setDownloadCount(AppCountEntity appCountEntity) {
        if (appCountEntity == null || appCountEntity.getDownloadNum() == 0) {
            mTvAppTags.setText("");
        } else {
            int downloadNum = appCountEntity.getDownloadNum();
            if (downloadNum >= 10000) {
                DecimalFormat df = new DecimalFormat("0.0");
                mTvAppTags.setText(String.format("%s万下载", df.format(downloadNum * 1.0 / 10000)));
            } else {
                mTvAppTags.setText(downloadNum + "次下载");
            }
        }
    }

    /**
     * Only the first two tag names are used, joined by " · ": tags A, B, C give "A · B". One tag
     * gives just its name, and a null or empty list clears the label.
     */
    private void setTags(List<TagsEntity> tagsEntityList) {
        StringBuilder tags = new StringBuilder();
        if (ObjectUtils.isNotEmpty(tagsEntityList)) {
            for (int i = 0; i < tagsEntityList.size(); i++) {
                switch (i) {
                    case 0:
                        tags.append(tagsEntityList.get(i).getName());
                        break;
                    case 1:
                        tags.append(" · ").append(tagsEntityList.get(i).getName());
                        break;
                    default:
                        break;
                }
            }
        }
        mTvAppTags.setText(tags.toString());
    }

    private void setAppSize(AppPackageEntity appPackageEntity) {
        // Shows the package's preformatted size string. A null package or an empty string clears
        // the label.
        if (appPackageEntity != null && !TextUtils.isEmpty(appPackageEntity.getSizeStr())) {
            mTvAppSize.setText(appPackageEntity.getSizeStr());
        } else {
            mTvAppSize.setText("");
        }
    }

    /**
     * Changes only visibility. The width keeps its earlier value, which initViews never set in
     * code when the margin was 0.
     */
    public void setViewNameMarginVisible(boolean isVisibility) {
        if (isVisibility) {
            this.mViewNamePlaceHolder.setVisibility(View.VISIBLE);
        } else {
            this.mViewNamePlaceHolder.setVisibility(View.GONE);
        }
    }

    public void setViewContentMarginVisible(boolean isVisibility) {
        if (isVisibility) {
            this.mViewContentPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            this.mViewContentPlaceHolder.setVisibility(View.GONE);
        }
    }
}
