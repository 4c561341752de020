/*
 * Reports one cell more than the list of names, and getView gives the last position the delete
 * icon. A tap on the delete key can therefore be recognised by position == getCount() - 1 or by a
 * null getItem. Names map to drawables through EmotionUtils.getImgByName.
 */
package com.pellanix.basecommonlib.widget.emotionView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellanix.basecommonlib.utils.EmotionUtils;

import java.util.List;

/**
 * One page of the emoticon keyboard: the page's emoticons, each a square of itemWidth, and one
 * more cell at the end, the delete key.
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return emotionNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete cell has no name, so it returns null.
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused, and anything else, including null, gets a new view.
        // Params, scale type, image and description are all reset below, so a reused view never
        // keeps the old cell's state.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Cells are squares of itemWidth pixels, using the AbsListView params that a GridView
        // expects for its children.
        iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (position == getCount() - 1) {
            iv.setImageResource(android.R.drawable.ic_input_delete);
            iv.setContentDescription("删除");
        } else {
            iv.setImageResource(EmotionUtils.getImgByName(emotionNames.get(position)));
            iv.setContentDescription(emotionNames.get(position));
        }
        return iv;
    }
}
