/*
 * Section header row for the home list. It shows the left, middle and right titles from the first
 * entry of a list. A tap on the right title writes a log line, sends an analytics event, and jumps
 * to that section's full list.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageTitleView;
import com.torvenix.pellanix.util.JumpHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 首页列表主要的数据展示分类
 */
public class BmHomeTitleItem extends  LinearLayout {
    private BmHomepageTitleView titleView;
    private Context context;

    public BmHomeTitleItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BmHomeTitleItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BmHomeTitleItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void initViews(){
        // Inflating with this as root returns this view, so the title view is found among its own
        // children.
        View view = inflate(context, R.layout.home_title_item, this);
        titleView = view.findViewById(R.id.id_iv_homepageVertical_titleview);
    }

    /**
     * Only the first entry is used. A null or empty list leaves the titles and the listener from
     * the previous bind in place.
     */
    public void bindData(List<BmHomeAppInfoEntity> dataList, final String busTitle) {
        if (dataList != null && dataList.size() > 0){
            final BmHomeAppInfoEntity entity = dataList.get(0);
            titleView.setText(entity.getLeftTitle(), entity.getMiddleTitle(), entity.getRightTitle());
            // The listener captures the entry and busTitle, so the tap reports the section it was
            // bound with.
            titleView.setRightTitleClickListener(view -> onMoreClicked(busTitle, entity, view));
        }
    }


    private void onMoreClicked(final String busTitle, final BmHomeAppInfoEntity entity, final View view) {
        // The labels are busTitle plus a fixed label, tagged with the entry's left title.
        BmLogUtils.logWithTag("SY", busTitle + "-" + "更多" + entity
				.getLeftTitle());
        TCAgent.onEvent(getContext(), busTitle + "-" + "更多", entity
				.getLeftTitle());
        // context and getContext() are the same object, since every constructor passes context to
        // super. The jump uses the entry's url, left title, data id as a string, and filter.
        JumpHelper.jumpToMore(context, entity.getJumpUrl(), entity
				.getLeftTitle(), String.valueOf(entity.getDataId()), entity.getFilter());
    }

}
