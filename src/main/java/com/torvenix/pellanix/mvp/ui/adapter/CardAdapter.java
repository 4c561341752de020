/*
 * Binds a list of TapTapData cards into RecyclerView rows and sends three kinds of touch out of
 * each row. A tap on the whole card goes to JumpHelper. The two buttons go through action to the
 * single OnCardActionListener. The adapter keeps its own copy of the list, so a caller that
 * changes its list must pass it in again through setData.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.torvenix.pellanix.data.model.appinfo.TapTapData;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.JumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * TapTap 页的卡片：图标宽为屏宽的五分之一，点卡片打开游戏（跳转地址或详情页），
 * “换一个”回调 type 1（服务端换卡），“不感兴趣”回调 type 2（本地移除）。
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    /**
     * Receives the adapter position read at click time, the item's id as competitionId, and the
     * type of the tapped button.
     */
    public interface OnCardActionListener {
        void onCardAction(int position, int competitionId, int type);
    }

    private final Context context;
    /**
     * Integer fifth of the width passed to the constructor, in pixels; 1080 gives 216, and 1084
     * gives 216 as well.
     */
    private final int iconSize;
    private List<TapTapData> data = new ArrayList<>();
    private OnCardActionListener listener;

    public CardAdapter(Context context, int screenWidth) {
        this.context = context;
        this.iconSize = screenWidth / 5;
    }

    public void setOnCardActionListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<TapTapData> data) {
        // Copies the list, so later edits by the caller do not reach the rows; a null list throws
        // here.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_tap_tap_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        TapTapData item = data.get(position);
        // Width and height both take iconSize on every bind, so each icon is square whatever size
        // the layout file gives it.
        holder.icon.getLayoutParams().width = iconSize;
        holder.icon.getLayoutParams().height = iconSize;
        ImageLoader.loadImage(context, item.getIcon(), holder.icon, R.drawable.default_icon);
        holder.name.setText(item.getName());
        holder.summary.setText(item.getSummary());
        holder.adv.setVisibility(item.getIsAdv() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v ->
                JumpHelper.jumpTo(context, item.getJumpUrl(), String.valueOf(item.getAppId())));
        holder.change.setOnClickListener(v -> action(holder, item, 1));
        holder.dislike.setOnClickListener(v -> action(holder, item, 2));
    }

    private void action(CardHolder holder, TapTapData item, int type) {
        // The position is read when the button is tapped, not captured at bind time, so a row that
        // has moved reports where it is now. NO_POSITION, which appears while a row is being
        // removed or before layout, is dropped.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onCardAction(position, item.getId(), type);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView summary;
        final TextView adv;
        final TextView change;
        final TextView dislike;

        CardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.taptap_card_icon);
            name = itemView.findViewById(R.id.taptap_card_name);
            summary = itemView.findViewById(R.id.taptap_card_summary);
            adv = itemView.findViewById(R.id.taptap_card_adv);
            change = itemView.findViewById(R.id.taptap_card_change);
            dislike = itemView.findViewById(R.id.taptap_card_dislike);
        }
    }
}
