/*
 * Flattens a list of games, each holding its gift codes, into one row per gift. setData rebuilds
 * both the games and the rows index together, and getItem and getView turn a row back into its
 * game and gift. addApp and removeApp update the set of installed app ids that decides the
 * header's installed mark.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.UserGiftEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.user.MyGiftDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's gift codes, one row a gift under its game's header (shown on the game's first gift,
 * with "已安装" once the game is installed); a row opens the gift's detail.
 */
public class AppAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserGiftEntity> games = new ArrayList<>();
    /** (game index, gift index) of each row. */
    private final List<int[]> rows = new ArrayList<>();
    /**
     * App ids marked installed; only addApp and removeApp change them, and they are kept across
     * setData.
     */
    private final Set<Long> installed = new HashSet<>();

    public AppAdapter(Context context, List<UserGiftEntity> data) {
        this.context = context;
        setData(data, 0);
    }

    /** type is the list's kind (1: received gifts); rows are the same for each. */
    public void setData(List<UserGiftEntity> data, int type) {
        // Both lists are rebuilt from scratch, so rows always point into the current games.
        games.clear();
        rows.clear();
        if (data != null) {
            games.addAll(data);
        }
        for (int g = 0; g < games.size(); g++) {
            List<GiftBagVoListEntity> gifts = games.get(g).getGiftBagVoList();
            // A null gift list counts as empty. For example, games A with 2 gifts, B with none and
            // C with 1 give rows {0,0}, {0,1}, {2,0}; B gets no row and so no header.
            for (int i = 0; gifts != null && i < gifts.size(); i++) {
                rows.add(new int[]{g, i});
            }
        }
        notifyDataSetChanged();
    }

    public void addApp(AppInfo app) {
        installed.add(app.getAppid());
        notifyDataSetChanged();
    }

    public void removeApp(AppInfo app) {
        installed.remove(app.getAppid());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        int[] row = rows.get(position);
        return games.get(row[0]).getGiftBagVoList().get(row[1]);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so each piece of view state below is set on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_my_gift_row, parent, false);
        int[] row = rows.get(position);
        UserGiftEntity game = games.get(row[0]);
        GiftBagVoListEntity gift = game.getGiftBagVoList().get(row[1]);
        View header = view.findViewById(R.id.ll_my_gift_game);
        // The header shows only on a game's first gift; with rows {0,0} and {0,1}, the second row
        // hides it.
        header.setVisibility(row[1] == 0 ? View.VISIBLE : View.GONE);
        if (game.getApp() != null) {
            ((TextView) view.findViewById(R.id.tv_my_gift_game_name)).setText(game.getApp().getName()
                    + (installed.contains((long) game.getApp().getId()) ? "（已安装）" : ""));
            BmImageLoader.displayImage(context, game.getApp().getIcon(), (ImageView) view.findViewById(R.id.iv_my_gift_game_icon), R.drawable.user_placeholder_icon);
        }
        ((TextView) view.findViewById(R.id.tv_my_gift_name)).setText(gift.getGiftBag() == null ? "" : gift.getGiftBag().getName());
        ((TextView) view.findViewById(R.id.tv_my_gift_code)).setText("礼包码：" + gift.getCdk());
        // The listener is set anew on each bind so it captures this position's game and gift
        // index.
        view.findViewById(R.id.ll_my_gift_item).setOnClickListener(v -> {
            Intent intent = new Intent(context, MyGiftDetailActivity.class);
            // The detail screen receives the whole game together with the index of the gift that
            // was tapped.
            intent.putExtra("giftInfo", game);
            intent.putExtra("index", row[1]);
            context.startActivity(intent);
        });
        return view;
    }
}
