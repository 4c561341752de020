/*
 * Lists the images attached to a reply comment as thumbnails, each with a delete button and a
 * tap-to-preview action. The list given to the constructor is held and edited directly. Delete
 * taps, refresh and addImg change it and then call notifyDataSetChanged, and getPhotoList returns
 * that same list. Each entry's i_img_url is either a web address, loaded by its string, or a local
 * file path, loaded through a Uri.
 */
package com.pellanix.forum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.widget.photoSelector.PhotoPreview;
import com.pellanix.greendaolib.bean.AuditImage;
import com.torvenix.pellanix.mgame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片Adapter
 */
public class ReplyCommentPhotoPickAdapter extends RecyclerView.Adapter<ReplyCommentPhotoPickAdapter.PhotoViewHolder> {

    private Context mContext;
    private Fragment mFragment;
    /**
     * Shared with the caller: this same instance is changed in place here and handed back by
     * getPhotoList.
     */
    private ArrayList<AuditImage> photoPaths;

    public ReplyCommentPhotoPickAdapter(Context mContext, Fragment mFragment, ArrayList<AuditImage> photoPaths) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.photoPaths = photoPaths;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_picker_photo_reply_comment,
                parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        int dp4 = ConvertUtils.dip2px(4);
        holder.ivPhoto.setPadding(dp4, dp4, dp4, dp4);
        String path = photoPaths.get(position).i_img_url;
        // A path containing "http" anywhere, not only at the start, is loaded as a remote address.
        // Everything else is treated as a local file path.
        if (path.contains("http")) {
            BmGlideUtils.photoSetImage(mContext, path, com.melvoto.R.drawable.__picker_default_weixin, com.melvoto.R.drawable.__picker_ic_broken_image_black_48dp, holder.ivPhoto);
        } else {
            //7.0防闪退处理
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FileProvider", new File(path));
            } else {//否则使用Uri.fromFile(file)方法获取Uri
                uri = Uri.fromFile(new File(path));
            }
            BmGlideUtils.photoSetUriImage(mContext, uri, com.melvoto.R.drawable.__picker_default_weixin, com.melvoto.R.drawable.__picker_ic_broken_image_black_48dp, holder.ivPhoto);
        }
        // The holder hides the delete button when it is created, and each bound item shows it
        // again.
        holder.deleteBtn.setVisibility(View.VISIBLE);
        // The position captured here comes from this bind. notifyDataSetChanged rebinds every row
        // after the removal, so each row's captured position matches the shortened list again.
        holder.deleteBtn.setOnClickListener(v -> {
            photoPaths.remove(position);
            notifyDataSetChanged();
        });
        // Preview opens only when the context is an Activity. It gets every image's i_img_url in
        // list order and starts at this position.
        holder.ivPhoto.setOnClickListener(v -> {
            if (mContext instanceof Activity) {
                ArrayList<String> photoList = new ArrayList<>();
                for (AuditImage auditImage : photoPaths) {
                    photoList.add(auditImage.i_img_url);
                }
                PhotoPreview.builder()
                        .setPhotos(photoList)
                        .setAction(1)
                        .setCurrentItem(position)
                        .start((Activity) mContext);
            }
        });
    }


    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private View vSelected;
        public View cover;
        public View deleteBtn;

        /**
         * Looks up the four views of the row and hides the selection mark, cover and delete
         * button.
         */
        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(com.torvenix.forum.R.id.iv_photo);
            vSelected = itemView.findViewById(com.torvenix.forum.R.id.v_selected);
            vSelected.setVisibility(View.GONE);
            cover = itemView.findViewById(com.torvenix.forum.R.id.cover);
            cover.setVisibility(View.GONE);
            deleteBtn = itemView.findViewById(com.torvenix.forum.R.id.v_delete);
            deleteBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the contents in place instead of swapping in a new list, so a reference obtained
     * from getPhotoList stays current. A null or empty list leaves the adapter empty.
     */
    public void refresh(List<AuditImage> list) {
        photoPaths.clear();
        if (list != null && list.size() > 0) {
            photoPaths.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one image. When the held list is null nothing is added, but the change notice is
     * still sent.
     */
    public void addImg(AuditImage auditImage) {
        if (photoPaths != null) {
            photoPaths.add(auditImage);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Edits made by the caller appear in the adapter after the
     * next notify call.
     */
    public List<AuditImage> getPhotoList() {
        return photoPaths;
    }

}
