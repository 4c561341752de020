/*
 * Shows user search results in a RecyclerView, one row per SearchUserData from the base adapter's
 * data set. onCreateViewHolder inflates the row and forwards root clicks, with the position read
 * from the view's tag, to the shared item click listener. onBindViewHolder fills the avatar,
 * optional head frame, title images, nickname and post count, and sets visibility for the optional
 * parts on every bind because rows are reused. ItemViewHolder holds the views ButterKnife binds.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.forum.http.bean.forum.SearchUserData;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserAdapter extends BMBaseAdapter<SearchUserData> {
    /**
     * 上下文
     */
    private Context context;

    public SearchUserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still provides
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.dz_item_boradinfos_list, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The root view's tag must hold an Integer, or the cast throws ClassCastException.
                if ((itemClickListener != null)) {
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        SearchUserData data = getDataSet().get(position);
        // A null entry returns before binding, so a reused row keeps its previous user's content.
        if (data == null) {
            return;
        }
        BmImageLoader.displayImage(context, data.new_head_url, itemHolder.ivUserHead, R.drawable.bm_default_icon);

        // INVISIBLE keeps the frame's space so the avatar stays in place when there is no frame
        // URL.
        if(data.user_head_frame != null && !TextUtils.isEmpty(data.user_head_frame.url)){
            BmImageLoader.displayImage(context,data.user_head_frame.url,itemHolder.ivUserHeadFrame);
            itemHolder.ivUserHeadFrame.setVisibility(View.VISIBLE);
        }else {
            itemHolder.ivUserHeadFrame.setVisibility(View.INVISIBLE);
        }

        // A non-empty title image list builds the images into layoutUserTitle and shows it. A null
        // or empty list hides the whole strip.
        if (data.list_title_img != null && data.list_title_img.size() > 0) {
            new ImagesView(context, data.list_title_img, itemHolder.layoutUserTitle);
            itemHolder.layoutUserTitle.setVisibility(View.VISIBLE);
        } else {
            itemHolder.layoutUserTitle.setVisibility(View.GONE);
        }
        // An empty or null nickname leaves the name view's text unchanged.
        if (data.user_nick != null && !TextUtils.isEmpty(data.user_nick)) {
            itemHolder.tvUserName.setText(data.user_nick);
        }

        //发帖数量
        itemHolder.tvUserPostNum.setText(data.post_num);

        itemHolder.layoutSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Returning true consumes every touch, so the horizontal scroll view never receives the
        // event and cannot be scrolled by dragging.
        itemHolder.slScrollTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return true;
            }
        });

    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    public class ItemViewHolder extends PageViewHolder {

        @BindView(R.id.layout_search_user)
        LinearLayout layoutSearchUser;
        //用户头像
        @BindView(R.id.hv_item_boradinfos_headphoto)
        CircleImageView ivUserHead;
        @BindView(R.id.iv_head_frame)
        ImageView ivUserHeadFrame;

        //用户名
        @BindView(R.id.tv_item_boradinfos_adminname)
        TextView tvUserName;
        //成长头衔横向滑动展开
        @BindView(R.id.scroll_touxian)
        HorizontalScrollView slScrollTitle;
        //成长头衔标志图标
        @BindView(R.id.iv_board_touxian)
        LinearLayout layoutUserTitle;
        //用户发帖数量
        @BindView(R.id.tv_item_boradinfos_postnumb)
        TextView tvUserPostNum;

        public ItemViewHolder(View view) {
            super(view);
            // itemView is the view just passed to super, so this binds the same row view.
            ButterKnife.bind(this, itemView);

        }
    }
}
