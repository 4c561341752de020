/*
 * Binds VIP privileges into a RecyclerView grid. The list belongs to the adapter and is refilled
 * through setPrivileges. A tap on a row passes the view and its current adapter position to the
 * single OnItemClickListener. That position is an index into the list last given to setPrivileges.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.mgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The privilege grid of the VIP privilege page: icon, name and whether the user holds it.
 */
public class VipPrivilegeAdapter extends RecyclerView.Adapter<VipPrivilegeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * setPrivileges clears and refills this list, so later edits to the caller's list are not
     * seen.
     */
    private final List<VipPricilegeBean.UserVipPrivilegeVoEntity> privileges = new ArrayList<>();
    private OnItemClickListener listener;

    public VipPrivilegeAdapter(Context context) {
        this.context = context;
    }

    public void setPrivileges(List<VipPricilegeBean.UserVipPrivilegeVoEntity> list) {
        privileges.clear();
        if (list != null) {
            privileges.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_vip_center_section_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VipPricilegeBean.UserVipPrivilegeVoEntity privilege = privileges.get(position);
        holder.name.setText(privilege.getName());
        // FLAG_ON means the user holds the privilege and shows 已拥有. Otherwise the required level
        // is shown; level 3 gives V3开启.
        holder.level.setText(privilege.getPermissionMark() == BmConstants.FLAG_ON ? "已拥有" : "V" + privilege.getLevel() + "开启");
        BmImageLoader.displayImage(context, privilege.getIcon(), holder.icon, R.drawable.user_placeholder_icon);
        // The red point is hidden on every bind; nothing in this adapter shows it.
        holder.redPoint.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time. It is RecyclerView.NO_POSITION (-1) while the
                // row is being removed, and it is passed on as it is.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return privileges.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView level;
        final View redPoint;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_vip_privilege_icon);
            name = itemView.findViewById(R.id.tv_vip_privilege_name);
            level = itemView.findViewById(R.id.tv_vip_privilege_level);
            redPoint = itemView.findViewById(R.id.iv_vip_privilege_red_point);
        }
    }
}
