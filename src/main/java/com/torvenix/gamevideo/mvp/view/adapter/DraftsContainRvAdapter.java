/*
 * Binds draft video uploads to list rows that show a cover, a title, a game name and a formatted
 * upload time. The cover comes from the item's image path through Glide when that path is set.
 * Otherwise it comes from icon bytes cached on the item, or else from the first frame of the
 * compressed video. That frame is decoded on a new thread and written back to the item as bytes.
 * Each row's ImageView is tagged with its item, so a late frame is shown only if the view still
 * belongs to that item.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.VideoUploadBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DraftsContainRvAdapter extends BaseQuickAdapter<VideoUploadBean, BaseViewHolder> implements LoadMoreModule {
    public DraftsContainRvAdapter(List<VideoUploadBean> data) {
        super(R.layout.adapter_drafts_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoUploadBean item) {
        //视频封面
        ImageView mHeadView = helper.getViewOrNull(R.id.img_gv_iss_drafts_head);
        // The tag is keyed by the view's own id, and getBitmap compares it by identity before
        // showing a frame.
        mHeadView.setTag(R.id.img_gv_iss_drafts_head, item);
        if(TextUtils.isEmpty(item.getImagePath())){
            // Cached icon bytes are used only when getSize() is also non-zero; otherwise the frame
            // is extracted again.
            if(item.getIcon() != null && item.getSize() != 0){
                mHeadView.setImageBitmap(CommonUtils.Bytes2Bitmap(item.getIcon()));
            }else {
                // Clearing the recycled image stops the previous row's cover from showing while
                // the frame loads.
                mHeadView.setImageDrawable(null);
                getBitmap(item.getCompressPath(),item,mHeadView);
            }
        }else {
            Glide.with(getContext()).load(item.getImagePath()).into(mHeadView);
        }
        //转换时间
        String time = DateUtils.getTimeFormatText(item.getUploadTime());
        // An empty description shows a fixed placeholder title. A game name longer than 10
        // characters is cut to its first 10 plus "...", so a 14-character name shows 13
        // characters. An empty name hides the name view.
        helper.setText(R.id.tv_gv_iss_drafts_title,TextUtils.isEmpty(item.getDescription()) ? "标题为空" : item.getDescription())
                .setText(R.id.tv_gv_iss_drafts_name,TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName().length() > 10 ? item.getGameName().substring(0,10) + "..." : item.getGameName())
                .setGone(R.id.tv_gv_iss_drafts_name,TextUtils.isEmpty(item.getGameName()))
                .setText(R.id.tv_gv_iss_drafts_time,time);
    }

    /**
     * 视频第一帧
     * @param path
     * @param videoUploadBean
     */
    @SuppressLint("CheckResult")
    private void getBitmap(String path, VideoUploadBean videoUploadBean,ImageView imageView){
        Flowable.just(path).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // Any runtime failure from a bad path or unreadable file is logged and falls
                    // through to the null return. The retriever is released in every case.
                    media.setDataSource(s);
                    ///获取到第一帧的bitmap对象
                    return media.getFrameAtTime();
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }catch (RuntimeException e){
                    e.printStackTrace();
                }finally {
                    try {
                        media.release();
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The bytes are stored on the item even when its view has moved on, so a
                        // later bind can use the cached icon.
                        if(bitmap != null){
                            videoUploadBean.setIcon(CommonUtils.Bitmap2Bytes(bitmap));
                            // This is a reference check against the tag. If the recycled view now
                            // holds another item, the frame is not shown there.
                            if(imageView.getTag(R.id.img_gv_iss_drafts_head) == videoUploadBean){
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }
}
