/*
 * Minimal RecyclerView adapter that inflates adapter_test_item for each row; the row count comes
 * from the list passed to the constructor.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.gamevideo.R;

import java.util.ArrayList;

public class TestListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<String> stringList;

    public TestListAdapter(Context context, ArrayList arrayList) {
        this.stringList = arrayList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_test_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(convertView){};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return stringList == null? 0 : stringList.size();
    }
}
