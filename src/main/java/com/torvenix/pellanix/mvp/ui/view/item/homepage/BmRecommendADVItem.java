/*
 * Shows one advertisement image loaded from a URL and opens the ad's target when it is tapped.
 * Each constructor inflates the layout first, so setImgUrl and setiImgClick can be called in
 * either order right after construction.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.JumpHelper;
import com.tendcloud.tenddata.TCAgent;

public class BmRecommendADVItem extends RelativeLayout {

    ImageView adImage;

    public BmRecommendADVItem(Context context) {
        super(context);
        initView();
    }

    public BmRecommendADVItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BmRecommendADVItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.bm_item_recommend_adv, this);
        adImage = (ImageView) findViewById(R.id.adv_recommend_img);
    }

    public void setImgUrl(String url) {
        // Loads the URL through ImageLoader, passing the home_advertisement drawable along with
        // it.
        ImageLoader.loadImage(getContext(), url, adImage, 5, R.drawable.home_advertisement);
    }

    public void setiImgClick(BmHomeAppInfoEntity adv, String menuName) {
        adImage.setOnClickListener(view -> {
            // The analytics label is menuName plus the click suffix, or a fixed home-ad label when
            // menuName is empty; the ad's name is the event value.
            TCAgent.onEvent(getContext(), TextUtils.isEmpty(menuName) ? "首页广告点击" : menuName + "点击", adv.getName());
            if (!TextUtils.isEmpty(adv.getJumpUrl())) {
                // A null or empty jump URL only logs; a URL containing "http" goes through
                // jumpByType with the ad's jump type, and any other through jumpByUrl.
                if (adv.getJumpUrl().contains("http")) {
                    JumpHelper.jumpByType(getContext(), adv.getJumpUrl(), adv.getJumpType(), adv.getName());
                } else {
                    JumpHelper.jumpByUrl(getContext(), adv.getJumpUrl(), adv.getName());
                }
            }
        });
    }
}
