/*
 * Turns user search results into rows: a round avatar with a default drawable, an optional head
 * frame, the nickname, a post and praise count line, and a follow button. The button is shown only
 * for users other than the one held in SystemUserCache. Its background and text follow the
 * follow_state string. The presenter is stored, but convert does not call it.
 */
package com.torvenix.forum.find.search.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.find.search.bean.SearchUserBean;
import com.torvenix.forum.find.search.mvp.contract.SearchUserContract;

import java.util.List;

/**
 * 搜索——用户列表
 */
public class SearchUserAdapter extends BaseQuickAdapter<SearchUserBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    private SearchUserContract.Presenter mPresenter;

    public SearchUserAdapter(Context mContext, int layoutResId, @Nullable List<SearchUserBean> data, SearchUserContract.Presenter mPresenter) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mPresenter = mPresenter;

    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, SearchUserBean item) {
        BmImageLoader.displayCircleImage(mContext, item.getUser_head_url(), (ImageView) helper.getViewOrNull(R.id.hv_search_circle), R.drawable.bm_default_icon);
        ImageView ivFrame = helper.getViewOrNull(R.id.iv_head_frame);
        // A frame is shown only when the frame exists and its URL is non-empty. INVISIBLE keeps
        // the frame's space in the layout, unlike GONE.
        if (null != item.getHead_frame() 
                && !TextUtils.isEmpty(item.getHead_frame().getUrl())) {
            BmImageLoader.displayImage(mContext, item.getHead_frame().getUrl(), ivFrame);
            ivFrame.setVisibility(View.VISIBLE);
        } else {
            ivFrame.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.tv_user_name, item.getUser_nick());
        helper.setText(R.id.tv_post_praise, item.getRelease_num() + "帖子 · " + item.getPraise_num() + "赞");

        Button button = helper.getViewOrNull(R.id.btn_follow);
        // The ids are compared as strings via String.valueOf. An empty user id also hides the
        // button.
        if (!TextUtils.isEmpty(item.getUser_id()) && !TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id), item.getUser_id())) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        // 0 没有关注，1 已关注，2 相互关注
        if ("0".equals(item.getFollow_state())) {
            button.setBackground(mContext.getResources().getDrawable(R.drawable.follow_btn_bg));
            button.setText("+ 关注");
        } else if ("1".equals(item.getFollow_state())) {
            button.setBackground(mContext.getResources().getDrawable(R.drawable.follow_btn_gray_bg));
            button.setText("已关注");
        } else if ("2".equals(item.getFollow_state())) {
            button.setBackground(mContext.getResources().getDrawable(R.drawable.follow_btn_gray_bg));
            button.setText("相互关注");
        }
    }


}
