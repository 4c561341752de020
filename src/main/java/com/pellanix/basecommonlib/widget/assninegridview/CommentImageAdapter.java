/*
 * Opens a full-screen viewer when an image in the nine-grid is tapped, passing it every thumbnail
 * URL and the tapped position; the URL list is built once in the constructor.
 */
package com.pellanix.basecommonlib.widget.assninegridview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellanix.basecommonlib.widget.viewbigimage.BmBigImageActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentImageAdapter extends AssNineGridViewAdapter {
    private Context mContext;
    /**
     * Filled only in the constructor, so it reflects the data given at construction.
     */
    private ArrayList<String> urls =new  ArrayList<>();

    public CommentImageAdapter(Context context, List<AssImageInfo> data) {
        super(context, data);
        mContext=context;
        // Null or empty data leaves urls empty.
        if (data!=null&&data.size()>0){
            for (AssImageInfo info:data){
                urls.add(info.getThumbnailUrl());
            }
        }
    }

    @Override
    public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
        Intent intent = new Intent(context, BmBigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("selet", 2);
        // The index maps into urls because both follow data's order.
        bundle.putInt("code", index);
        bundle.putStringArrayList("imageuri", urls);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
