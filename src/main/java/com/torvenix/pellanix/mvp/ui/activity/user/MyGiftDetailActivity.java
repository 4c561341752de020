/*
 * Shows one claimed gift: the app's name and icon, the remaining count, description, remark and
 * gift code, with a control to copy the code. initView reads a UserGiftEntity and a position from
 * the intent extras, picks one entry from its gift list and fills the views from it. The claim
 * button is always shown disabled as already claimed.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.UserGiftEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;

/**
 * @Description: 礼包详情
 */
public class MyGiftDetailActivity extends BamenActivity {

    @BindView(R.id.bm_slidingpage_mygiftdetail_actionbar)BamenActionBar actionbar;
    @BindView(R.id.bm_slidingpage_mygiftdetail_image)ImageView image;
    @BindView(R.id.bm_slidingpage_mygiftdetail_title)TextView title;
    @BindView(R.id.bm_slidingpage_mygiftdetail_number)TextView number;
    @BindView(R.id.bm_slidingpage_mygiftdetail_introduction)TextView introduction;
    @BindView(R.id.bm_slidingpage_mygiftdetail_giftcode)TextView giftcode;
    @BindView(R.id.bm_slidingpage_mygiftdetail_copy)TextView copy;
    @BindView(R.id.bm_slidingpage_mygiftdetail_time)TextView time;
    @BindView(R.id.bm_slidingpage_mygiftdetail_time_llt)LinearLayout timeLLT;
    @BindView(R.id.bm_slidingpage_mygiftdetail_get)Button get;
    @BindView(R.id.linear_introduce)LinearLayout linearIntroduce;
    @BindView(R.id.txt_introduce)TextView txtIntroduce;
    /**
     * Entry chosen from the passed gift list. It stays null when the extras or the gift entity are
     * missing, and the copy handler then falls back to an empty string.
     */
    private GiftBagVoListEntity cmsGiftBagsBean;


    @Override
    public String getClassName() {
        return getString(R.string.gift_detail);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_mygiftdetail;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        initActionbar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            UserGiftEntity cmsbagBean = (UserGiftEntity) extras.getSerializable("giftInfo");
            if (cmsbagBean !=null){
                // getInt yields 0 when no index is passed, so the first entry is shown; an index
                // beyond the list throws.
                int index = extras.getInt("index");
                cmsGiftBagsBean = cmsbagBean.getGiftBagVoList().get(index);
                if (cmsbagBean.getApp() !=null){
                    title.setText(cmsbagBean.getApp().getName());
                    BmImageLoader.displayImage(this,cmsbagBean.getApp().getIcon(),image);
                }
                if (cmsGiftBagsBean.getGiftBag() !=null){
                    // A remaining count of exactly 1 hides the count line, though its text is
                    // still set; INVISIBLE keeps its space in the layout.
                    if (cmsGiftBagsBean.getGiftBag().getRemainNum()==1)number.setVisibility(View.INVISIBLE);
                    number.setText("剩余数量:"+cmsGiftBagsBean.getGiftBag().getRemainNum());
                    introduction.setText(cmsGiftBagsBean.getGiftBag().getIntroduction());
                    giftcode.setText(cmsGiftBagsBean.getCdk());
                    // The remark block appears only for non-empty remark text and is removed from
                    // the layout otherwise.
                    if (!TextUtils.isEmpty(cmsGiftBagsBean.getGiftBag().getRemark())) {
                        txtIntroduce.setText(cmsGiftBagsBean.getGiftBag().getRemark());
                        linearIntroduce.setVisibility(View.VISIBLE);
                    } else {
                        linearIntroduce.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Set unconditionally after the extras are read, so the button shows claimed and disabled
        // even when no gift data arrived.
        get.setText("已领取");
        get.setBackgroundResource(R.drawable.shap_btn_gray);
        get.setEnabled(false);
        copy.setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The success toast below shows even when an empty string was copied.
            cm.setText(cmsGiftBagsBean == null ? "" : cmsGiftBagsBean.getCdk());
            BMToast.show(MyGiftDetailActivity.this,getString(R.string.copygiftsuccess));
        });
    }
    private void initActionbar(){
        actionbar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionbar.setMiddleTitle(getString(R.string.gift_detail), com.torvenix.gamevideo.R.color.black_000000);
        actionbar.getBackBtn().setOnClickListener(v -> finish());

    }
}
