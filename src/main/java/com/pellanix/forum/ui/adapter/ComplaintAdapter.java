/*
 * Shows complaint options as a single-choice list, where each row has option text and a checkbox
 * and one position is checked at a time. mSelectedPos holds the checked position and defaults to
 * row 0 on its first bind. checkBoxes maps bound positions to their row checkboxes, so a tap can
 * uncheck the others directly. Every bind and every tap reports the selected option's id and text
 * through OnComplaintType, so setOnComplaintType must be called before the first bind.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.forum.http.bean.forum.ComplaintOptionsInfo;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.torvenix.pellanix.mgame.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 论坛投诉
 */
public class ComplaintAdapter extends BMBaseAdapter<ComplaintOptionsInfo> {
    /**
     * -1 means nothing is chosen yet; otherwise it is an index into the data set.
     */
    private int mSelectedPos = -1;      //选中的复选框pos
    /**
     * Maps each position to the checkbox currently showing it; recycled checkboxes are moved to
     * their new position.
     */
    private Map<Integer, CheckBox> checkBoxes = new HashMap<>();
    public Context mContext;
    private OnComplaintType onComplaintType;
    private RecyclerView mRv;

    public ComplaintAdapter(Context mContext,RecyclerView mRv) {
        this.mContext = mContext;
        this.mRv = mRv;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dz_complaint_type_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    // The cast depends on onBindViewHolder having set the row's tag to its
                    // position.
                    itemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.itemView.setTag(position);
        final List<ComplaintOptionsInfo> infoList = this.getDataSet();
        ComplaintOptionsInfo optionsInfo = infoList.get(position);
        // The text's selected state comes from the data item, apart from mSelectedPos, which
        // drives the checkbox.
        myHolder.mTvComplaintType.setSelected(infoList.get(position).isSelected());
        myHolder.mTvComplaintType.setText(optionsInfo.option_content);
        // On the first bind of row 0 with no selection, row 0 becomes the default choice.
        if (mSelectedPos == -1 && position == 0) {
            myHolder.mCbComplaint.setChecked(true);
            mSelectedPos = position;
        }
        myHolder.mCbComplaint.setChecked(position == mSelectedPos);
        // Removes the entry still mapping this reused checkbox to its old position. For example, a
        // checkbox moved from position 0 to 12 loses key 0 and gains key 12, so taps never toggle
        // a view that now shows another row.
        checkBoxes.values().remove(myHolder.mCbComplaint);
        checkBoxes.put(position, myHolder.mCbComplaint);
        myHolder.mLayoutComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                for(Integer integer : checkBoxes.keySet()){
                    // The Integer key is unboxed against the int position, so the comparison is by
                    // value.
                    if (integer == position){
                        checkBoxes.get(integer).setChecked(true);
                    }else {
                        checkBoxes.get(integer).setChecked(false);
                    }
                }
                mSelectedPos = position;
                onComplaintType.getComplaintType(infoList.get(mSelectedPos).id,infoList.get(mSelectedPos).option_content);
            }
        });
        // Reports the selection on every bind, not only on taps, so the listener is called again
        // and again while rows scroll into view.
        onComplaintType.getComplaintType(infoList.get(mSelectedPos).id,infoList.get(mSelectedPos).option_content);
    }

    public void setOnComplaintType(OnComplaintType onComplaintType) {
        this.onComplaintType = onComplaintType;
    }

    public interface OnComplaintType{
        void getComplaintType(int id,String type);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_complaint_type)
        TextView mTvComplaintType;
        @BindView(R.id.cb_complaint)
        CheckBox mCbComplaint;
        @BindView(R.id.layout_complaint)
        LinearLayout mLayoutComplaint;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
