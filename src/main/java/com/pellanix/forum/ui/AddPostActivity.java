/*
 * Hosts a rich HTML editor for writing a new reply to a forum post, or for editing an existing
 * comment passed in the Intent. A new reply is a draft stored in three local tables: one reply row
 * keyed by post id, plus image rows and app rows that point to it by reply id. The draft is
 * autosaved every 5 seconds, and at most five draft rows are kept. A gallery image is size-checked
 * against server limits and uploaded through the OSS client; a main-looper Handler then inserts
 * the resulting img tag. A chosen app becomes a drawn bitmap chip embedded as base64, and submit
 * hands the HTML to the presenter, which reports back through the MsgView callbacks.
 */
package com.pellanix.forum.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.STSGetter;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.PermissionsUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.CheckGifInfo;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.pellanix.forum.http.bean.forum.ForumImage;
import com.pellanix.forum.http.bean.forum.ForumVideo;
import com.pellanix.forum.http.bean.forum.ImgInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.richeditor.RichEditor;
import com.pellanix.forum.richeditor.Utils;
import com.pellanix.forum.ui.presenter.impl.PostInfoPresenter;
import com.pellanix.forum.ui.view.MsgView;
import com.pellanix.forum.utils.PostUtil;
import com.pellanix.forum.widget.RichContent;
import com.pellanix.greendaolib.bean.AuditApp;
import com.pellanix.greendaolib.bean.AuditImage;
import com.pellanix.greendaolib.bean.AuditReplyTable;
import com.pellanix.greendaolib.db.AuditAppDao;
import com.pellanix.greendaolib.db.AuditImageDao;
import com.pellanix.greendaolib.db.AuditReplyTableDao;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;

/**
 * 添加回复
 */

public class AddPostActivity extends BaseAppCompatActivity implements MsgView {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_add_post;
    }


    @Override
    public String getClassName() {
        return getString(R.string.discuss_post_add_new);
    }

    private OssService ossService;
    /**
     * Read from configuration; onSuccess prefixes it to each uploaded object key to build the
     * image URL that goes into the editor.
     */
    private static final String endpoint = Provider.getProperty("OSS_ENDPOINT");
    private static final String imgEndpoint = "http://img-cn-shenzhen.aliyuncs.com";
    private static final String bucket = "bamenbbs-prod";
    private static final String callbackAddress = "";
    /**
     * {data} and {wh} are filled with the image URL and a size string of the form w_640@h_480;
     * {origin-data} is left as written.
     */
    private static final String IMGCONTENT = "<img data-type=\"bbcode-img \" src=\"{data}\"  wh=\"{wh}\" data-origin-src=\"{origin-data}\" style=\"max-width:20%;display:block;margin: 10px 0px\" />";

    /**
     * True for a new reply, which uses drafts and autosave. False when an existing comment is
     * edited, in which case no draft is saved on exit.
     */
    private boolean isEditOrDrafts;
    public static final String INTENT_FID = "fid";
    @BindView(R.id.add_post_bold)
    ImageView iv_bold;
    @BindView(R.id.add_discuss_apps)
    ImageView iv_addapps;
    @BindView(R.id.add_post_content)
    RichEditor mContentEdit;
    @BindView(R.id.tv_drafts_hint)
    TextView mTvDraftsHint;
    /**
     * Tracks only the bold button's icon; the editor's own bold state is toggled separately by
     * setBold().
     */
    private boolean isSelected = false;
    private static final int RESULT_LOAD_IMAGE = 1;
    public static final int CHOOSE_APPS = 1002;//本地应用
    private PostInfoPresenter presenter;
    private String fid, post_content;
    private Comment mComment;
    /**
     * Both limits are in kilobytes, compared with file length / 1024 in uploadImg, and they stay 0
     * until showGifInfo stores the server's values.
     */
    private long mImgMax;
    private long mGifMax;
    private String mHints;
    /**
     * Holds the file path of the last gallery pick, or null when the media column is missing.
     */
    private String picturePath = "";
    /**
     * Raw editor HTML as of the last draft save; autosave compares against it so that unchanged
     * content is not saved again.
     */
    private String postContent;
    private String showPostContent;
    private ArrayList<ForumVideo> videos = new ArrayList<>();
    private ArrayList<RichContent.Infobase> infobases = new ArrayList<>();
    /**
     * Rows collected by the upload handler, but saveReplyDraft replaces this list with rows parsed
     * from the HTML whenever the content is non-empty.
     */
    private List<AuditImage> images = new ArrayList<AuditImage>();
    private List<AuditApp> apps = new ArrayList<AuditApp>();
    private AuditAppDao appDao;
    private AuditImageDao imageDao;
    private AuditReplyTableDao replyTableDao;
    /**
     * The autosave interval; it is only created in draft mode and is disposed in onDestroy.
     */
    private Disposable subscribe;
    /**
     * The draft row for this post id. In draft mode initDraftData always sets it, so later code
     * can read its id; in edit mode it stays null.
     */
    private AuditReplyTable mReplyTable;
    private BmCommonDialog mDialog;

    @Override
    protected void initViewsAndEvents() {
        // The DAOs must exist before initDraftData runs below, because it queries all three
        // tables.
        replyTableDao = BamenDBManager.getInstance().getDaoSession().getAuditReplyTableDao();
        appDao = BamenDBManager.getInstance().getDaoSession().getAuditAppDao();
        imageDao = BamenDBManager.getInstance().getDaoSession().getAuditImageDao();

        Intent intent = getIntent();
        fid = intent.getStringExtra(INTENT_FID);
        mComment = (Comment) intent.getSerializableExtra("comment");
        presenter = new PostInfoPresenter(this, this);
        // The size limits used by uploadImg arrive later through showGifInfo.
        presenter.checkGifSize();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts a pixel dimension back to density-independent units for the editor's CSS, e.g.
        // 32 px at density 2.0 gives 16, which is used for both padding and font size.
        int padding = (int) (ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp16) / dm.density);
        mContentEdit.setPadding(padding, padding, padding, 0);
        mContentEdit.clearCache(false);
        mContentEdit.setEditorFontSize(padding);
        mContentEdit.setPlaceholder(getString(R.string.input_content));
        mContentEdit.focusEditor();
        // A passed comment means edit mode, filled from the server data. Otherwise the stored
        // draft for fid is restored or a blank one is created.
        if (mComment != null) {
            isEditOrDrafts = false;

            initPostDate(mComment.comment_user_content, infobases, mComment.list_b_img, videos, mComment.list_b_app);
        } else {
            isEditOrDrafts = true;
            initDraftData();
            // Ticks on an io scheduler, but observeOn moves each tick to the main thread so the
            // editor and the database are used there.
            subscribe = Observable.interval(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // isEditContentEmpty is checked first and may delete the draft row; saving
                        // happens only when the HTML differs from the last saved postContent, and
                        // then with the 2-second hint.
                        if (!isEditContentEmpty() && !TextUtils.equals(postContent, mContentEdit.getHtml())) {
                            saveReplyDraft(true);
                        }
                    });
        }
        // Keeps post_content equal to the editor's latest text, which submit() sends and
        // saveReplyDraft stores.
        mContentEdit.setOnTextChangeListener(post_content -> AddPostActivity.this.post_content = post_content);

        // Uploads start only from user picks, so the handler assigned below exists before any
        // upload can finish.
        ossService = initOSS(endpoint, bucket);
        ossService.setCallbackAddress(callbackAddress);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPLOAD_OK) {
                    ImgInfo info = (ImgInfo) msg.obj;
                    // The URL is inserted as-is in the template; only initPostDate HTML-encodes
                    // its values.
                    String html = IMGCONTENT.replace("{data}", info.url).replace("{wh}", info.wh);
                    if (mContentEdit != null)
                        mContentEdit.insertHTML(html);

                    // An image row is only kept while a draft row exists, since it needs that
                    // row's id as its parent key.
                    if (mReplyTable != null) {
                        int wIndex = info.wh.indexOf("w_");
                        int atIndex = info.wh.indexOf("@");
                        int hIndex = info.wh.indexOf("h_");
                        // For wh "w_640@h_480": wIndex 0, atIndex 5, hIndex 6, so width is
                        // substring(2,5) = "640" and height is substring(8) = "480".
                        String width = info.wh.substring(wIndex + 2, atIndex);
                        String height = info.wh.substring(hIndex + 2);
                        AuditImage image = new AuditImage();
                        image.setAuditReplyId(mReplyTable.id);
                        image.setI_img_url(info.url);
                        image.setI_width(width);
                        image.setI_height(height);
                        image.setI_upload_image_url(info.url);
                        images.add(image);
                    }
                }
            }
        };

        // Runs after 500 ms on the Timer's own thread and toggles the soft keyboard for the
        // focused editor.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
        mContentEdit.focusEditor();
    }


    /**
     * @param endPoint      oss的请求节地址
     * @param bucketName    你oss给你分配到bucketname
     */
    public OssService initOSS(String endPoint, String bucketName) {
        // The credential URL embeds the cached system user's id, so a user must be cached before
        // initOSS is called.
        String stsServer = Provider.getProperty("API_DOMAIN") + "api/public/v1/aliyun/oss/get-upload-info?userId=" + SystemUserCache.getSystemUserCache().id + "&systemModule=APP_SHARE";
        STSGetter stsGetter = new STSGetter(stsServer);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The client is built with the static endpoint field, and the bucket name goes to
        // OssService for each put request.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, stsGetter, conf);
        return new OssService(oss, bucketName);
    }

    private Handler handler;
    private static final int UPLOAD_OK = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return without action; the request code selects between a gallery image
        // and an app chosen in AddAppActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOAD_IMAGE:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(
                                selectedImage, filePathColumn, null, null, null);
                        try {
                            // Reads the first row of the content query for the media DATA column;
                            // the finally block closes the cursor even if the read throws.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // A missing column gives a null path, which uploadImg rejects at once.
                            picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        } finally {
                            cursor.close();
                        }
                        // Upload continues asynchronously, and the image appears in the editor
                        // only after the handler receives UPLOAD_OK.
                        uploadImg(this, picturePath);
                    }
                    break;
                case CHOOSE_APPS:
                    // The extras "app_id" and "app_name" are the contract with the app-choosing
                    // screen.
                    String appId = data.getStringExtra("app_id");
                    String app_name = data.getStringExtra("app_name");
                    addApp(app_name, appId);
                    break;
                default:
                    break;
            }
        }
    }

    private void addApp(String app_name, String appId) {
        mContentEdit.focusEditor();
        Bitmap drawable = getBitmap(app_name);
        // The chip bitmap is encoded into a data URI first and recycled afterwards; the HTML keeps
        // only the base64 text.
        String data = "data:image/png;base64," + Utils.toBase64(drawable);
        drawable.recycle();
        String html = getAppImg(data, app_name, appId);
        mContentEdit.insertHTML(html);
    }

    public String getAppImg(String src, String alt, String appId) {
        // Same formula as the bitmap in getBitmap, e.g. a 5-character name gives 5*18+18 = 108 px
        // wide by 36 px high. Every value is HTML-encoded, and a null app id becomes an empty
        // attribute.
        String widthHeight = "style=\"display:block;width:" + (alt.length() * 18 + 18) + "px;height:36px;margin: 10px 0px\"  ";
        return "<img src=\"" + TextUtils.htmlEncode(src) + "\" data-type=\"bbcode-app\" " + widthHeight + ("data-app-id=\"" + TextUtils.htmlEncode(appId == null ? "" : appId) + "\" ") + ("data-app-name=\"" + TextUtils.htmlEncode(alt) + "\" ") + " />";
    }

    /**
     * 绘制应用图片
     *
     * @param appName 应用名称
     */
    public Bitmap getBitmap(String appName) {
        //background
        int bgWidth = appName.length() * 18 + 18;
        // The 36 px height and the length-based width must match getAppImg so the drawn chip fills
        // its img box exactly.
        int bgHeight = 36;
        Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF();
        rect.left = 0;
        rect.right = bgWidth;
        rect.top = 0;
        rect.bottom = bgHeight;
        bgPaint.setColor(Color.parseColor("#ffdcdcdc"));
        //半径为2的圆角
        canvas.drawRoundRect(rect, 2, 2, bgPaint);

        Paint textPaint = new Paint();
        Rect nameBound = new Rect();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(18);
        textPaint.getTextBounds(appName, 0, appName.length(), nameBound);
        //测量字符串长度，用于居中绘制文字
        float measureText = textPaint.measureText(appName);
        int height = nameBound.height();
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        float baseX = 18;
        // Puts the text's vertical centre at y = 18, the middle of the 36 px chip. E.g. ascent -17
        // and descent 4 give 18 + 21/2 - 4 = 24.5 as the baseline.
        float baseY = baseX + (fm.descent - fm.ascent) / 2 - fm.descent;
        canvas.drawText(appName, bgWidth / 2 - measureText / 2, baseY, textPaint);
        return bitmap;
    }

    @SuppressLint("CheckResult")
    public void uploadImg(final Context context, String mImgPath) {
        // Null and empty paths are both ignored without any message.
        if (mImgPath == null || TextUtils.isEmpty(mImgPath))
            return;
        File f = new File(mImgPath);
        // Size in whole kilobytes, e.g. 2,500,000 bytes gives 2441, compared with the limits from
        // showGifInfo.
        long length = f.length() / 1024;

        // Only a lowercase or uppercase .gif suffix takes the GIF limit; any other name, including
        // ".Gif", is checked against the image limit.
        if (mImgPath.endsWith(".gif") || mImgPath.endsWith(".GIF")) {
            // A GIF is uploaded unchanged under a random UUID key, keeping the animation; a file
            // over the limit only shows the server's hint text.
            if (length <= mGifMax) {
                String wh = getImageWidthHeight(f.getPath());
                ossService.asyncPutImage(UUID.randomUUID().toString() + ".gif", f.getPath(), wh);
            } else {
                BMToast.showSingleToast(this, mHints);
            }
        } else if (length <= mImgMax) {
            // Runs the file step on io and the upload call back on the main thread; the upload
            // itself is asynchronous inside the OSS client.
            Flowable.just(new File(mImgPath)).onBackpressureBuffer()
                    .observeOn(Schedulers.io())
                    .map(file -> {
                        if (file.exists()) {
                            return file;
                        } else {
                            return Luban.with(context).load(file).get(file.getPath());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        // Measures the dimensions of the file actually uploaded, and names it with
                        // a random UUID and a .jpg suffix.
                        String path = file.getPath();
                        String wh = getImageWidthHeight(path);
                        ossService.asyncPutImage(UUID.randomUUID().toString() + ".jpg", path, wh);
                    });
        } else {
            BMToast.showSingleToast(this, mHints);
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the activity's handler and endpoint
     * fields.
     */
    public class OssService {
        private OSS oss; // OSS客户端对象
        private String bucket; // 你oss的bucket对象
        private String callbackAddress;

        public OssService(OSS client, String bucket) {
            this.oss = client;
            this.bucket = bucket;
        }

        public void setCallbackAddress(String address) {
            this.callbackAddress = address;
        }

        /**
         * Returns silently for an empty key or a missing local file, so the caller gets no error
         * or message in those cases.
         */
        public void asyncPutImage(String objectKey, String localFile, String wh) {
            if (objectKey.equals("")) {
                return;
            }

            File file = new File(localFile);
            if (!file.exists()) {
                return;
            }

            // Uploads the local file under objectKey in the bucket given to the constructor.
            final PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile);

            // Any non-null address adds callback parameters to the request, including the empty
            // address set in initViewsAndEvents.
            if (this.callbackAddress != null) {
                put.setCallbackParam(new HashMap<String, String>() {
                    {
                        put("callbackUrl", callbackAddress);
                        put("callbackBody", "filename=${object}");
                    }
                });
            }

            // listen put
            put.setProgressCallback((request, currentSize, totalSize) -> {
                long progress = currentSize * 100 / totalSize;
            });

            // listen callback
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Whatever thread the SDK calls back on, posting to handler moves the URL and
                    // size string onto the main looper before the editor is touched.
                    String returnSrc = endpoint + request.getObjectKey();
                    ImgInfo info = new ImgInfo();
                    info.url = returnSrc;
                    info.wh = wh;
                    //返回图片url
                    handler.obtainMessage(UPLOAD_OK, info).sendToTarget();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException,
                                      ServiceException serviceException) {
                    // Failures are only printed; no message reaches the user and nothing is
                    // inserted.
                    if (clientException != null) {
                        clientException.printStackTrace();
                        String message = clientException.toString();
                    }
                }
            };

            // Returns at once, and the result arrives later through completedCallback.
            oss.asyncPutObject(put, completedCallback);
        }
    }

    public static String getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A failed decode leaves the sizes at -1, giving "w_-1@h_-1"; the handler parses this
        // format by the "w_", "@" and "h_" markers.
        String wh = "w_" + width + "@h_" + height;
        return wh;
    }

    @OnClick(R.id.add_post_bold)
    public void onSetBold() {
        // Flips the icon and the flag, then always sends the bold toggle to the editor.
        if (isSelected) {
            iv_bold.setImageResource(R.drawable.ic_reply_bold);
            isSelected = false;
        } else {
            iv_bold.setImageResource(R.drawable.dz_rich_bold_selected);
            isSelected = true;
        }
        mContentEdit.setBold();
    }

    @OnClick(R.id.tv_right)
    public void submit() {
        // A new reply sends an empty comment id; an edit sends the existing comment's id.
        // post_content is null if neither the listener nor a draft save has set it.
        if (mComment == null) {
            presenter.addComment("", fid, post_content);
        } else {
            presenter.addComment(mComment.id, fid, post_content);
        }
    }

    @OnClick(R.id.add_post_camear)
    public void postImg() {
        // Both storage permissions are needed for the gallery pick; otherwise a request is made
        // with code 112 and the user must tap again.
        boolean granted = PermissionsUtils.getInstance().hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (granted) {
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        } else {
            PermissionsUtils.getInstance().requestPermissions(this, ChannelUtils.getAppName(this) + "申请存储权限", 112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    @OnClick(R.id.add_discuss_apps)
    public void addApps() {
        Intent intent = new Intent(this, AddAppActivity.class);
        // The result comes back in onActivityResult under CHOOSE_APPS.
        startActivityForResult(intent, CHOOSE_APPS);
    }

    @Override
    public void postSuccess() {
        // The reply was posted, so its draft row is removed first.
        if (mReplyTable != null) {
            replyTableDao.delete(mReplyTable);
        }
        // Result code 1001 tells the caller a post was made.
        setResult(1001);
        finish();
        // finish() does not return early, so this still runs. It deletes the stored image and
        // app rows of this draft.
        clearPostDraft();
    }


    /**
     * Clears the image and app rows of the current draft only.
     */
    public void clearPostDraft() {
        if (mReplyTable == null) {
            return;
        }
        // Each delete is done in one transaction over the rows whose AuditReplyId matches this
        // draft.
        imageDao.deleteInTx(imageDao.queryBuilder().where(AuditImageDao.Properties.AuditReplyId.eq(mReplyTable.getId())).list());
        appDao.deleteInTx(appDao.queryBuilder().where(AuditAppDao.Properties.AuditReplyId.eq(mReplyTable.getId())).list());
    }

    @Override
    public void showPostEmpty(String msg) {

    }

    @Override
    public void showGifInfo(CheckGifInfo info) {
        // Stores the limits in kilobytes and the hint shown when a file is too large.
        mImgMax = info.img_max;
        mGifMax = info.gif_max;
        mHints = info.hints;
    }

    @Override
    public void showMsgInfo(MsgInfo msgInfo) {

    }

    @Override
    public void ShowTopicInfo(TopicListInfo topicListInfo) {

    }

    @Override
    public void showLoading(String title) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        BMToast.showSingleToast(this, msg);
    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; showDialog decides whether to finish, prompt or
        // save.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops autosave ticks so they no longer reach the editor or database after destruction.
        if (subscribe != null)
            subscribe.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has a side effect: when the HTML is empty, or holds only &nbsp;, <br> and spaces, the
     * current draft row is deleted. It runs on every 5-second autosave tick and on back press.
     */
    public boolean isEditContentEmpty() {
        String content = mContentEdit.getHtml();
        if (TextUtils.isEmpty(content)) {
            if (mReplyTable != null) {
                replyTableDao.delete(mReplyTable);                                   // 清空全部的时候，删除草稿
            }
            return true;
        }
        if (!TextUtils.isEmpty(content)) {
            // Strips only &nbsp;, the exact tag <br> and plain spaces, e.g. "&nbsp;<br> " becomes
            // empty; any other tag such as <br/> counts as content.
            String trim = content.replaceAll("&nbsp;", "").replaceAll("<br>", "").replaceAll(" ", "");
            if (TextUtils.isEmpty(trim)) {
                if (mReplyTable != null) {
                    replyTableDao.delete(mReplyTable);                                   // 清空全部的时候，删除草稿
                }
                return true;
            }
        }
        return false;
    }

    public void showDialog() {
        // Empty content leaves at once; that check has already deleted the draft row.
        if (isEditContentEmpty()) {
            finish();
            return;
        }

        // Only new replies are asked about drafts; edits of an existing comment just close.
        if (isEditOrDrafts) {
            if (mDialog == null) {
                // Built once and reused on later back presses. The right button saves
                // synchronously (delay 0) and closes; the middle button deletes the draft row and
                // its image and app rows.
                mDialog = BMDialogUtils.getDialogTwoBtn(this, "是否保存草稿?", "不保存", "保存", (dialog, which) -> {
                    if (which == BmCommonDialog.RIGHT_VIEW) {
                        saveReplyDraft(false);
                        finish();
                    } else if (which == BmCommonDialog.MIDDLE_VIEW) {
                        if (mReplyTable != null) {
                            replyTableDao.delete(mReplyTable);
                        }
                        clearPostDraft();
                        finish();
                    }
                });
            }
            mDialog.show();
        } else {
            finish();
        }
    }

    public void saveReplyDraft(boolean isShowHint) {
        // type is the delay in milliseconds: 0 for an explicit save, 2000 for autosave, so the
        // "saving" hint stays visible for two seconds before the write.
        int type = 0;
        if (isShowHint) {
            mTvDraftsHint.setVisibility(View.VISIBLE);
            mTvDraftsHint.setText(R.string.dz_string_drafts_save_the);
            type = 2000;
        }
        // Created on the calling thread's looper, which is the main thread for both the dialog and
        // the autosave tick.
        new Handler().postDelayed(() -> {
            // Falls back to the editor when no text change has been reported yet.
            if (post_content == null)
                post_content = mContentEdit.getHtml();                                 // post_content为null时取编辑器内容
            // The raw HTML is recorded before trimming, so the next autosave tick compares it with
            // the editor's unchanged getHtml().
            postContent = post_content;
            if (!TextUtils.isEmpty(post_content)) {
                // post_content is overwritten with the trimmed form, which submit() sends unless
                // the listener fires again.
                post_content = PostUtil.subContentAurl(post_content);
                String postVideo = PostUtil.getPostImg(post_content);
                // Rebuilds the image and app rows from the HTML for this draft's id, replacing
                // anything the upload handler collected. It needs mReplyTable to be set, which
                // holds in draft mode.
                images = PostUtil.getImgDate("1", mReplyTable.id, post_content);        // 保存图片数据
                apps = PostUtil.getAppDate("1", mReplyTable.id, post_content);          // 保存应用数据

                String subPostVideo = PostUtil.getPostVideo(post_content);
                // The stored text has image and video markup removed and then transformed with the
                // extracted parts.
                showPostContent = PostUtil.subPostVideo(PostUtil.subPostImg(post_content));
                showPostContent = PostUtil.transformTable(showPostContent, postVideo, subPostVideo);
            }

            BmLogUtils.e("LYL:"+showPostContent);
            // Child rows are rewritten before the reply row, and both use the same mReplyTable id.
            saveAppAndImageAndVideo();     // 保存应用和图片

            // The query is used only for logging the first saved image.
            List<AuditImage> list = imageDao.queryBuilder().where(AuditImageDao.Properties.AuditReplyId.eq(mReplyTable.getId())).list();
            if (list != null && list.size() > 0) {
                BmLogUtils.e("LYL-保存后:"+list.get(0).toString());
            }

            // A fresh object carrying the existing id, so insertOrReplace() writes the whole row
            // with only these fields.
            AuditReplyTable auditReplyTable = new AuditReplyTable();
            // This branch writes a new row and runs the five-draft cap first; the other overwrites
            // the existing row by id.
            if (mReplyTable == null) {
                auditReplyTable.setB_post_id(fid);
                auditReplyTable.setReply_content(showPostContent);
                auditReplyTable.resetAuditImages();
                auditReplyTable.resetAuditApps();
                initReplyDraftNum();
                replyTableDao.save(auditReplyTable);
            } else {
                auditReplyTable.setId(mReplyTable.getId());
                auditReplyTable.setB_post_id(fid);
                auditReplyTable.setReply_content(showPostContent);
                auditReplyTable.resetAuditImages();
                auditReplyTable.resetAuditApps();
                replyTableDao.insertOrReplace(auditReplyTable);
            }
            if (mTvDraftsHint != null) {
                mTvDraftsHint.setText(R.string.dz_string_drafts_save);
            }

            // The lookup by post id only logs whether a row was found.
            AuditReplyTable unique = replyTableDao.queryBuilder().where(AuditReplyTableDao.Properties.B_post_id.eq(fid)).unique();
            if (unique == null) {
                BmLogUtils.i("xx");
            } else {
                BmLogUtils.i("、oo");
            }
        }, type);
    }

    public void saveAppAndImageAndVideo() {
        // Removes only this draft's existing app rows, then writes this draft's apps back. The
        // image table below follows the same rule.
        List<AuditApp> appList = appDao.queryBuilder().where(AuditAppDao.Properties.AuditReplyId.eq(mReplyTable.getId())).list();
        if (appList != null && appList.size() > 0) {
            appDao.deleteInTx(appList);
        }
        // Writes this draft's apps after the old rows are gone, so running the save twice leaves
        // no duplicates.
        for (AuditApp auditApp : apps) {
            appDao.save(auditApp);
        }
        List<AuditImage> imageList = imageDao.queryBuilder().where(AuditImageDao.Properties.AuditReplyId.eq(mReplyTable.getId())).list();
        if (imageList != null && imageList.size() > 0) {
            imageDao.deleteInTx(imageList);
        }
        for (AuditImage auditImage : images) {
            BmLogUtils.e("LYL-保存前:"+auditImage.toString());
            imageDao.save(auditImage);
        }
    }

    public void initPostDate(String rowposttext, List<RichContent.Infobase> content, List<ForumImage> list_b_img, List<ForumVideo> list_video, List<ForumApp> list_b_app) {
        // content is read after being handed to InitContent together with the raw text and the
        // attachment lists; each entry is then replayed into the editor in order.
        RichContent.InitContent(rowposttext, content, list_b_img, list_video, list_b_app);

        //处理帖子详情信息
        if (content != null && content.size() > 0) {
            // Text entries go in as raw HTML, images are rebuilt from the template with encoded
            // values, and apps are redrawn as chips.
            for (int i = 0; i < content.size(); i++) {
                RichContent.Infobase Infobase = content.get(i);
                if (Infobase instanceof RichContent.TextInfo) {
                    String model = (String) Infobase.model;
                    mContentEdit.insertHTML(model);
                } else if (Infobase instanceof RichContent.ImgInfo) {
                    ForumImage model = (ForumImage) Infobase.model;
                    String b_imgId = model.b_img_url;
                    if (!TextUtils.isEmpty(b_imgId)) {
                        // Rebuilds the same w_…@h_… size string that uploads produce, e.g. width
                        // 640 and height 480 give "w_640@h_480".
                        String wh = "w_" + model.width + "@h_" + model.height;
                        String imgHtml = IMGCONTENT.replace("{data}", TextUtils.htmlEncode(b_imgId)).replace("{wh}", TextUtils.htmlEncode(wh));
                        mContentEdit.insertHTML(imgHtml);
                    }
                } else if (Infobase instanceof RichContent.AppInfo) {
                    ForumApp model = (ForumApp) Infobase.model;
                    String name = model.name;
                    String app_id = model.app_id;
                    // Draws a fresh chip bitmap and inserts it at the current cursor, just like a
                    // newly chosen app.
                    addApp(name, app_id);
                }
            }
        }
    }

    public void initDraftData() {
        // Drafts are keyed by post id, and unique() expects at most one row per post.
        mReplyTable = replyTableDao.queryBuilder().where(AuditReplyTableDao.Properties.B_post_id.eq(fid)).unique();
        if (mReplyTable != null) {
            List<ForumImage> list_img = null;
            List<ForumApp> list_apps = null;
            ArrayList<RichContent.Infobase> content = new ArrayList<>();
            List<AuditImage> images = imageDao.queryBuilder().where(AuditImageDao.Properties.AuditReplyId.eq(mReplyTable.getId())).list();
            // Converts stored rows back to the server's image and app types so initPostDate can
            // handle drafts and edits the same way; drafts have no video list.
            if (images != null) {
                list_img = new ArrayList<>();
                for (AuditImage image : images) {
                    ForumImage forumImage = new ForumImage();
                    forumImage.b_img_url = image.getI_img_url();
                    forumImage.width = image.getI_width();
                    forumImage.height = image.getI_height();
                    list_img.add(forumImage);
                }
            }
            List<AuditApp> auditApps = appDao.queryBuilder().where(AuditAppDao.Properties.AuditReplyId.eq(mReplyTable.getId())).list();
            if (auditApps != null) {
                list_apps = new ArrayList<>();
                for (AuditApp app : auditApps) {
                    ForumApp forumApp = new ForumApp();
                    forumApp.app_id = app.getA_app_id();
                    forumApp.name = app.getA_name();
                    list_apps.add(forumApp);
                }
            }
            // Replays only when there is text, an image or an app; otherwise the editor stays
            // empty.
            if ((list_img != null && list_img.size() > 0) || (list_apps != null && list_apps.size() > 0) || !TextUtils.isEmpty(mReplyTable.getReply_content())) {
                initPostDate(mReplyTable.getReply_content(), content, list_img, null, list_apps);
            }
        } else {
            // Trims the draft count, then saves a blank row at once so image and app rows created
            // before the first save have a parent id.
            initReplyDraftNum();
            mReplyTable = new AuditReplyTable();
            replyTableDao.save(mReplyTable);
        }
    }

    public void initReplyDraftNum() {
        // The query has no ordering, so "first" is whatever order the table returns.
        List<AuditReplyTable> list = replyTableDao.queryBuilder().build().list();
        // The cap only applies when exactly five rows exist; one is removed so the new draft makes
        // five again.
        if (list.size() == 5) {
            // Removes that reply row, then its app and image rows one by one using the same id.
            replyTableDao.delete(list.get(0));
            List<AuditApp> appList = appDao.queryBuilder().where(AuditAppDao.Properties.AuditReplyId.eq(list.get(0).getId())).list();
            for (AuditApp app : appList) {
                appDao.delete(app);
            }
            List<AuditImage> imageList = imageDao.queryBuilder().where(AuditImageDao.Properties.AuditReplyId.eq(list.get(0).getId())).list();
            for (AuditImage image : imageList) {
                imageDao.delete(image);
            }
        }
    }
}
