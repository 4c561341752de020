/*
 * Lists the device's local MP4 videos in a four-column grid and hands the chosen one on as an
 * AddVideoBus event. initData creates the backing list and checks storage permission; granted
 * access, immediate or through passPermissons, leads to findVideo, which scans MediaStore on an io
 * thread and fills the adapter on the main thread. A lazily created LoadService, shared by
 * findVideo and forbitPermissons, shows the loading, empty, error or success state over the grid.
 * A tap checks duration and size, then copyVideo copies the file and a thumbnail image into a
 * cache folder, posts the filled mAddVideoBus and leaves the screen.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.Manifest;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.FileUtils;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.PermissionsUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.AddVideoBus;
import com.torvenix.gamevideo.bean.BitmapEntity;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.mvp.view.adapter.VideoListAdapter;
import com.torvenix.gamevideo.utils.RxJavaUtil;
import com.torvenix.gamevideo.weiget.caijian.FinalConstants;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地视频列表
 */
public class VideolistActivity extends BaseGameVideoActivity implements PermissionsUtils.IPermissionsResult {
    /**
     * Null until onLoadOnClick first runs, from findVideo or from forbitPermissons; both check for
     * null before creating it.
     */
    private LoadService loadService;
    BamenActionBar actionBar;
    RecyclerView uploadRecyclerView;
    TextView textView;

    private VideoListAdapter mAdapter;
    /**
     * Backs the adapter; it must be created in initData before findVideo's subscriber clears and
     * refills it.
     */
    private List<BitmapEntity> videoLists;
    private Disposable disposable;
    /**
     * Built fresh for each accepted tap in copyVideo, filled partly there and partly in
     * doInBackground, then read in onFinish.
     */
    AddVideoBus mAddVideoBus;


    @Override
    protected int setLayout() {
        return R.layout.gv_activity_video_list;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; without it addVideo never receives AddVideoBus.
        EventBus.getDefault().register(this);
        uploadRecyclerView = (RecyclerView) bindViewById(R.id.upload_recyclerView);
        actionBar = (BamenActionBar) bindViewById(R.id.actionBar);
        textView = (TextView) bindViewById(R.id.video_time);
        // The hint matches the tap checks: under 10000 ms is rejected, and the size must be below
        // VIDEOSIZE times 1024 times 1024 bytes.
        textView.setText("视频只支持上传时长大于10s且视频小于" + FinalConstants.VIDEOSIZE + "M以内,建议不要超出。");
        uploadRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        uploadRecyclerView.setHasFixedSize(true);
        initActionBar();
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.gamevideo_upload_video));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
    }

    /**
     * Each call registers a new LoadService on the grid, so callers only call it when loadService
     * is null. Tapping the empty or error view reruns the permission check, so a denied or failed
     * scan can be retried.
     */
    private void onLoadOnClick() {
        loadService = LoadSir.getDefault().register(uploadRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                initPermissions();
            }
        });
    }

    /**
     * Both storage permissions are needed to scan right away; otherwise request code 112 is used,
     * and the result comes back through onRequestPermissionsResult to passPermissons or
     * forbitPermissons.
     */
    private void initPermissions() {
        if (PermissionsUtils.getInstance().hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            findVideo();
        } else {
            PermissionsUtils.getInstance().requestPermissions(this, "申请存储权限", 112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    @Override
    protected void initData() {
        videoLists = new ArrayList<>();
        initPermissions();

    }

    /**
     * 查询本地视频
     */
    public void findVideo() {
        // Both branches show the loading view; the first also creates the service it needs.
        if (loadService == null) {
            onLoadOnClick();
            loadService.showCallback(LoadingCallback.class);
        } else {
            loadService.showCallback(LoadingCallback.class);
        }
        // Exactly one list is emitted per call: empty when storage isn't mounted or the query
        // returns a null cursor, otherwise whatever rows passed the filter.
        Flowable.create(new FlowableOnSubscribe<List<BitmapEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<BitmapEntity>> e) throws Exception {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    List<BitmapEntity> list = new ArrayList<>();
                    Cursor cursor = null;
                    Cursor cursor_thumb = null;
                    try {
                        //系统查询视频的资源
                        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                        if (cursor == null) {
                            e.onNext(list);
                            e.onComplete();
                            return;
                        }
                        // On an empty cursor moveToFirst finds no row and isAfterLast is true, so
                        // the loop body never runs and an empty list is emitted.
                        cursor.moveToFirst();
                        //遍历游标 取数据
                        while (!cursor.isAfterLast()) {
                            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            String fileAddress = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            String fileType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                            // A row is kept only with a non-empty path that holds neither folder
                            // name, ends in ".mp4" or ".MP4", and has a MIME type containing
                            // "video". For example "/sdcard/DCIM/a.MP4" with "video/mp4" passes,
                            // but ".../CBamenVideo/123.mp4", the folder copyVideo writes into, is
                            // skipped.
                            if (!TextUtils.isEmpty(fileAddress) && !fileAddress.contains("CBamenVideo") && !fileAddress.contains("YBamenVideo") && (fileAddress.endsWith(".mp4") || fileAddress.endsWith(".MP4")) && !TextUtils.isEmpty(fileType) && fileType.contains("video")) {
                                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                                // MediaStore durations are in milliseconds; the value is read as
                                // an int and widened to long.
                                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                // The row's _ID is matched against VIDEO_ID in the thumbnails
                                // table below.
                                int ringtoneID = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                String where = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                                String[] whereArgs = new String[]{ringtoneID + ""};
                                String uri_thumb = "";
                                // One thumbnail query runs per kept video, and its cursor is
                                // closed right after use.
                                cursor_thumb = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID}, where, whereArgs, null);
                                if (cursor_thumb != null && cursor_thumb.moveToFirst()) {
                                    uri_thumb = cursor_thumb.getString(cursor_thumb.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                                }
                                if (cursor_thumb != null) {
                                    cursor_thumb.close();
                                }
                                Bitmap bitmap = null;
                                // A frame is decoded only when MediaStore has no thumbnail path.
                                // So an entry has either a non-empty uri_thumb or a bitmap, and
                                // the bitmap is still null if decoding fails.
                                if (TextUtils.isEmpty(uri_thumb)) {
                                    bitmap = getVideoThumbnail(fileAddress);
                                }
                                list.add(new BitmapEntity(fileName, fileAddress, size, uri_thumb, duration, bitmap));
                            }
                            cursor.moveToNext();
                        }
                    } catch (Exception es) {
                        es.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (cursor_thumb != null) {
                            cursor_thumb.close();
                        }
                    }
                    e.onNext(list);
                    e.onComplete();
                } else {
                    e.onNext(new ArrayList<>());
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<List<BitmapEntity>>() {
            @Override
            public void onNext(List<BitmapEntity> list) {
                // An empty result shows the empty view; its reload reruns initPermissions.
                if (list == null || list.size() == 0) {
                    if (loadService != null) {
                        loadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    if (loadService != null) {
                        loadService.showSuccess();
                    }
                    if (uploadRecyclerView != null) {
                        videoLists.clear();
                        videoLists.addAll(list);
                        // A new adapter and click listener are set on each successful scan,
                        // replacing the earlier ones.
                        mAdapter = new VideoListAdapter(videoLists);
                        uploadRecyclerView.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The limit is 10000 ms, so a clip of 9500 ms is refused and one
                                // of 10000 ms passes.
                                if (mAdapter.getData().get(position).getDuration() < 10000) {
                                    BMToast.show(mContext, "暂不支持少于10s视频");
                                } else if (mAdapter.getData().get(position).getSize() < FinalConstants.VIDEOSIZE * 1024 * 1024) {
                                    copyVideo(mAdapter.getData().get(position).getUri(), mAdapter.getData().get(position).getBitmap(), mAdapter.getData().get(position).getDuration(), mAdapter.getData().get(position).getSize(), mAdapter.getData().get(position).getUri_thumb());
                                } else {
                                    BMToast.show(mContext, "暂不支持大于" + FinalConstants.VIDEOSIZE + "M的视频上传");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (loadService != null) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }
        });

    }


    /**
     * 获取视频缩略图
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        // Decodes a frame with MediaMetadataRetriever and returns null if the path can't be read
        // or decoded. It runs from the scan's io thread and from copyVideo's doInBackground, and
        // the retriever is released on every path.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Any posted AddVideoBus closes this screen, including the one copyVideo posts, because this
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addVideo(AddVideoBus addVideoBus) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return getString(R.string.gamevideo_upload_video);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void passPermissons() {
        findVideo();
    }

    @Override
    public void forbitPermissons() {
        // loadService must exist before LoadSirUtils can show the denial message; its reload hook
        // asks for permission again.
        if (loadService == null) {
            onLoadOnClick();
        }
        LoadSirUtils.initEmptyView(loadService, "请求权限失败,请重新选择权限", 0);
    }

    /**
     * Duration turns from milliseconds to whole seconds by integer division, so 15800 becomes 15.
     * Width and height come only from an in-memory bitmap and stay unset when the entry had a
     * MediaStore thumbnail path.
     */
    public void copyVideo(String path, Bitmap bitmap, long duration, long size, String uri_thumb) {
        mAddVideoBus = new AddVideoBus();
        mAddVideoBus.videoPath = path;
        mAddVideoBus.duration = duration / 1000;
        if (bitmap != null) {
            mAddVideoBus.height = bitmap.getHeight();
            mAddVideoBus.width = bitmap.getWidth();
        }
        mAddVideoBus.size = size;
        showProgressDialog("视频合成中...");
        // doInBackground does the file copying; onFinish and onError both dismiss the dialog shown
        // above.
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                boolean isSuccess = false;
                boolean st_image = false;
                boolean st_video = true;
                // Nothing is copied unless this cache folder already exists; then isSuccess stays
                // false, compressPath stays unset, and onFinish shows the failure toast.
                String TAILOR_INPUT_PATH_VIDEO = FileUtils.getSDCacheDir("bmvideo", "CBamenVideo");
                File folder = new File(TAILOR_INPUT_PATH_VIDEO);
                if (folder.exists()) {
                    // Each name reads the clock separately, so the video and image names can
                    // differ by a millisecond.
                    String str = TAILOR_INPUT_PATH_VIDEO + File.separator + System.currentTimeMillis() + ".mp4";
                    String image_str = TAILOR_INPUT_PATH_VIDEO + File.separator + System.currentTimeMillis() + ".jpg";
                    st_video = FileUtils.copyFile(path, str);
                    if (st_video) {
                        // Both paths point at the same copy; they are set only when the copy
                        // succeeds, and onFinish tests compressPath.
                        mAddVideoBus.tailorPath = str;
                        mAddVideoBus.compressPath = str;
                    }
                    if (bitmap != null) {
                        st_image = FileUtils.saveBitmap(bitmap, image_str);
                        if (st_image) {
                            mAddVideoBus.imagePath = image_str;
                        }
                        // With an in-memory frame, success needs both the video copy and the saved
                        // image.
                        if (st_image && st_video) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        // After a scan, uri_thumb is non-empty here unless frame decoding had
                        // failed, in which case it is "" and the copy below fails into the
                        // fallback.
                        if (uri_thumb != null) {
                            st_image = FileUtils.copyFile(uri_thumb, image_str);
                            if (st_image) {
                                mAddVideoBus.imagePath = image_str;
                            } else {
                                // When the thumbnail file can't be copied, a frame is decoded from
                                // the video and saved in its place.
                                Bitmap bitmap = getVideoThumbnail(path);
                                if (bitmap != null) {
                                    st_image = FileUtils.saveBitmap(bitmap, image_str);
                                    if (st_image) {
                                        mAddVideoBus.imagePath = image_str;
                                    }
                                }
                            }
                        } else {
                            Bitmap bitmap = getVideoThumbnail(path);
                            if (bitmap != null) {
                                st_image = FileUtils.saveBitmap(bitmap, image_str);
                                if (st_image) {
                                    mAddVideoBus.imagePath = image_str;
                                }
                            }
                        }
                        // Without an in-memory bitmap, success still needs both the video and an
                        // image from either source.
                        if (st_video && st_image) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    }
                }
                return isSuccess;
            }

            @Override
            public void onFinish(Boolean s) {
                dismissProgressDialog();
                // This test uses compressPath, not the returned Boolean, so a copied video whose
                // thumbnail failed is still posted, with imagePath unset.
                if (TextUtils.isEmpty(mAddVideoBus.compressPath)) {
                    BMToast.show(mContext, "视频处理失败,请重试");
                    return;
                }
                // Posting also reaches this activity's addVideo, which finishes it; onBackPressed
                // then leaves the screen as well.
                EventBus.getDefault().post(mAddVideoBus);
                onBackPressed();
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error only closes the dialog: no toast, no event, and the list stays
                // open.
                dismissProgressDialog();
            }
        });
    }
}
