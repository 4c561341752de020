/*
 * Lets the user write a forum post with a title and an HTML rich-text body, pick a board and a
 * post category, insert images, game cards, @-user tags and post links, and submit it through
 * PostInfoPresenter. Images picked with Matisse are checked against server size limits, may pass
 * through Luban, and are uploaded by the inner OssService; each upload success is posted to a
 * main-looper Handler, which inserts an <img> tag into the editor. Game, user and post tags are
 * drawn into small bitmaps and inserted as base64 PNG <img> tags that carry their ids in data-
 * attributes. A new post works against a greenDAO draft row, autosaved every five seconds while
 * the text changes, and leaving asks whether to keep it; editing an existing topic pre-fills the
 * editor and skips drafts. Size limits arrive in showGifInfo after checkGifSize, so uploads depend
 * on that reply.
 */
package com.pellanix.forum.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.pellanix.basecommonlib.entity.AddUserBean;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.PermissionsUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.CheckGifInfo;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.pellanix.forum.http.bean.forum.ForumImage;
import com.pellanix.forum.http.bean.forum.ForumVideo;
import com.pellanix.forum.http.bean.forum.ImgInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.matisse.Matisse;
import com.pellanix.forum.matisse.MimeType;
import com.pellanix.forum.matisse.engine.impl.GlideEngine;
import com.pellanix.forum.matisse.internal.entity.CaptureStrategy;
import com.pellanix.forum.richeditor.RichEditor;
import com.pellanix.forum.richeditor.Utils;
import com.pellanix.forum.ui.presenter.impl.PostInfoPresenter;
import com.pellanix.forum.ui.view.MsgView;
import com.pellanix.forum.utils.PostUtil;
import com.pellanix.forum.utils.StringUtils;
import com.pellanix.forum.widget.RichContent;
import com.pellanix.greendaolib.bean.AuditApp;
import com.pellanix.greendaolib.bean.AuditImage;
import com.pellanix.greendaolib.bean.AuditPostTable;
import com.pellanix.greendaolib.bean.AuditVideo;
import com.pellanix.greendaolib.db.AuditAppDao;
import com.pellanix.greendaolib.db.AuditImageDao;
import com.pellanix.greendaolib.db.AuditPostTableDao;
import com.pellanix.greendaolib.db.AuditVideoDao;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.BmVowActivityContract;
import com.torvenix.pellanix.mvp.presenter.BmVowActivityPresenter;
import com.torvenix.forum.bean.ClassListInfo;
import com.torvenix.forum.bean.StickyNotesBean;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.resource.Provider;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;

/**
 * 发帖页面
 */
@Route(path = "/ui/AddDiscussActivity")
public class AddDiscussActivity extends BaseAppCompatActivity implements MsgView, BmVowActivityContract.View {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them.
     * RESULT_LOAD_IMAGE (1) is the image picker's code and must not clash with these values.
     */
    public static final int CHOOSE_BORAD = 1001;  //选择板块
    public static final int CHOOSE_APPS = 1002;//选择游戏
    public static final int CHOOSE_POST = 1003;//选择帖子分类
    public static final int CHOOSE_USERPOST = 1005;//选择帖子
    public static final int CHOOSE_AT = 1004;//@用户
    /**
     * board_name and board_id are set only when the board chooser returns result code more_requet.
     * On submit, board_id replaces forum_id as the target when isGame is true.
     */
    private String board_name;//板块名称
    private String board_id;//板块ID
    private String forum_id;//论坛ID

    /**
     * 判断游戏分类
     */
    private boolean isGame = false;
    private String forum_name;//论坛名称
    @BindView(R.id.choose_borad)
    LinearLayout choose_borad;//选择板块布局
    @BindView(R.id.select_borad)//选择板块栏目
            TextView select_borad;

    @BindView(R.id.add_discuss_content)
    RichEditor mContentEdit;//富文本编辑器
    @BindView(R.id.add_discuss_title)
    EditText add_discuss_title;//标题
    @BindView(R.id.add_discuss_bold)
    ImageView iv_bold;//加粗
    @BindView(R.id.add_discuss_apps)
    ImageView iv_addapps; //添加游戏
    @BindView(com.torvenix.forum.R.id.iv_dialog_reply_at)
    ImageView iv_at; //@其他用户

    @BindView(R.id.add_discuss_submit)//提交
            TextView tv_submit;

    @BindView(R.id.iv_dialog_reply_subject)//选择帖子
            ImageView iv_subject;
    @BindView(R.id.tv_post_type)//选择帖子分类
            TextView tvPostType;
    @BindView(R.id.linear_select_post)//选择帖子分类布局
            LinearLayout linearSelectPost;
    @BindView(R.id.view_status)
    View viewStatus;
    private String classId;//帖子分类ID
    private String className;//帖子分类名称
    private List<ClassListInfo> listInfo;
    private BmVowActivityContract.Presenter mPresenter;


    /**
     * 图片上传最大值
     */

    private long mImgMax;

    /**
     * 动态图上传最大值
     */

    private long mGifMax;
    /**
     * 提示语
     */
    private String mHints;

    @BindView(com.torvenix.forum.R.id.pb_loading)
    ProgressBar progressBar;

    /**
     * Tracks the bold icon only. It flips on each tap of the bold button and is not read back from
     * the editor.
     */
    private boolean isSelected = false;


    /**
     * 标记EditText 状态
     */
    private boolean isTouch = true;

    private boolean isOne = true;

    /**
     * Created in initViewsAndEvents. uploadImg needs it, so images can only be uploaded after that
     * setup has run.
     */
    private OssService ossService;
    /**
     * Main-looper handler that turns UPLOAD_OK messages from the OSS callback into <img>
     * insertions in the editor.
     */
    private Handler handler;

    /**
     * 图片选择
     */
    private static final int RESULT_LOAD_IMAGE = 1;

    private static final int UPLOAD_OK = 3;

    /**
     * Result code the board chooser returns, in place of RESULT_OK, when the user picks a game
     * board. It is checked after the RESULT_OK switch in onActivityResult.
     */
    private int more_requet = 100;

    private String mApp_id;
    private String mApp_name;


    private PostInfoPresenter presenter;

    private static final String bucket = "bamenbbs-prod";
    /**
     * Read once when the class loads. Used both as the OSS client endpoint and as the prefix of
     * each uploaded image's public URL.
     */
    private static final String endpoint = Provider.getProperty("OSS_ENDPOINT");
    private static final String callbackAddress = ""; //绑定的callback接口
    private String post_content;//富文本内容
    private String showPostContent;//处理后 保存到数据库的内容

    /**
     * Built lazily on the first back press that needs it, then reused on later ones.
     */
    private BmCommonDialog mDialog;
    /**
     * postContent and postTitle hold the last HTML and title written by operationDataBase. The
     * autosave timer compares them with the live editor to decide whether to save again.
     */
    private String postContent;
    private String postTitle;

    /**
     * True for a new post or a draft, which enables autosave and the save-draft dialog. False when
     * an existing topic is edited, so leaving just finishes.
     */
    private boolean isEditOrDrafts;

    //是否已发帖成功
    private boolean isSubmitSuccess;
    /**
     * How many more images may be picked: 9 minus the "<img" tags counted in the current HTML. It
     * is recomputed on every text change and passed to Matisse as maxSelectable.
     */
    private int mUploadImageMax = 9;
    @BindView(R.id.tv_drafts_hint)
    TextView mTvDraftsHint;


    private TopicInfo mTopic;
    /**
     * Draft child rows. operationDataBase fills images and apps from the parsed HTML before
     * saveAppAndImageAndVideo writes them.
     */
    private List<AuditImage> images = new ArrayList<>();
    private List<AuditVideo> videos = new ArrayList<>();
    private List<AuditApp> apps = new ArrayList<>();
    /**
     * Handle of the five-second autosave interval. It is null when editing an existing topic and
     * is disposed in onDestroy.
     */
    private Disposable subscribe;

    private AuditPostTableDao postTableDao;

    private AuditAppDao appDao;

    private AuditImageDao imageDao;

    private AuditVideoDao videoDao;

    /**
     * The draft's database row. It is loaded or created in initDraftData, and its id links image
     * and app rows to it.
     */
    private AuditPostTable audit;

    /**
     * Intent flag. When true, initDraftData fills the editor from the stored draft; otherwise the
     * draft row is only looked up or created.
     */
    private boolean isLoadDraft;


    @SuppressLint("CheckResult")
    @Override
    protected void initViewsAndEvents() {
        // The DAOs must be ready before initDraftData below reads and creates draft rows.
        postTableDao = BamenDBManager.getInstance().getDaoSession().getAuditPostTableDao();
        appDao = BamenDBManager.getInstance().getDaoSession().getAuditAppDao();
        imageDao = BamenDBManager.getInstance().getDaoSession().getAuditImageDao();
        videoDao = BamenDBManager.getInstance().getDaoSession().getAuditVideoDao();


        // Extras may be absent. Then no board is preset and the user must choose one.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            isLoadDraft = data.getBoolean("isLoadDraft");
            forum_id = data.getString("forumId");
            forum_name = data.getString("forumName");
            mTopic = (TopicInfo) data.getSerializable("topic");
            // A forum name passed in fixes the board. The chooser row is made unclickable and
            // viewStatus is hidden.
            if (!StringUtils.isEmpty(forum_name)) {
                select_borad.setText(forum_name);
                //设置禁止点击板块列表
                choose_borad.setClickable(false);
                viewStatus.setVisibility(View.GONE);
            }
            // Loads the post categories for the preset forum. The category row is shown or hidden
            // in classList.
            if (!TextUtils.isEmpty(forum_id)) {
                initData(forum_id);
            }
        }
        // checkGifSize fetches the upload limits. Until showGifInfo stores them, mImgMax and
        // mGifMax are 0.
        presenter = new PostInfoPresenter(this, this);
        mPresenter = new BmVowActivityPresenter(this);
        presenter.checkGifSize();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Divides the dimension's pixel size by screen density to get a dp value, used as the
        // editor's CSS padding and font size. For example, 48px at density 3 gives 16.
        int padding = (int) (ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp16) / dm.density);
        mContentEdit.setPadding(padding, padding, padding, 0);
        mContentEdit.clearCache(false);
        mContentEdit.setEditorFontSize(padding);
        mContentEdit.setPlaceholder(getString(R.string.input_content));
        // A topic extra means an existing post is being edited. Its title and body are put back
        // into the editor, and no draft timer is started.
        if (mTopic != null) {
            isEditOrDrafts = false;
            mContentEdit.focusEditor();

            add_discuss_title.setText(mTopic.post_name);
            ArrayList<RichContent.Infobase> infoList = new ArrayList<>();
            // infoList starts empty. initPostDate hands it to RichContent.InitContent and then
            // inserts whatever entries it holds.
            initPostDate(mTopic.post_content, infoList,
                    mTopic.list_b_img, mTopic.list_b_video, mTopic.list_b_app);
        } else {
            // New post or draft mode. The stored draft is loaded (if isLoadDraft), then a timer
            // saves every 5 seconds on the main thread.
            isEditOrDrafts = true;
            initDraftData();
            //每5秒自动保存草稿
            subscribe = Observable.interval(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((tick -> {
                        // Saves only when there is real content and the title or HTML differs from
                        // the last saved snapshot. An unchanged editor causes no database writes.
                        if (!isEditContentEmpty()) {
                            if (!TextUtils.equals(postTitle, add_discuss_title.getText())
                                    || !TextUtils.equals(postContent, mContentEdit.getHtml())) {
                                savePostDraft(true);
                            }
                        }
                    }));

        }

        // Keeps post_content equal to the latest editor HTML, which submit and draft saving read.
        mContentEdit.setOnTextChangeListener(content -> {
            if (content == null) {
                return;
            }
            // When the HTML ends with "</video>" (more than 8 characters long), everything from
            // the last "<video" onward is cut off and the editor is reset to the rest. This
            // removes a trailing video element.
            if (content.length() > 8 && content.substring(content.length() - 8).equals("</video>")) {
                String res = content.substring(0, content.lastIndexOf("<video"));
                mContentEdit.setHtml(res);
                mContentEdit.focusEditor();
            }
            post_content = content;
            // Example: HTML with 3 "<img" tags leaves 9 - 3 = 6 images that may still be picked.
            mUploadImageMax = 9;
            mUploadImageMax -= getImageCount(post_content);
        });

        //点击标题，NO加粗
        add_discuss_title.setOnFocusChangeListener((v, hasFocus) -> {
            // While the title has focus, bold is disabled and the game button is greyed out and
            // disabled. Leaving the title enables the game button again with its selected icon.
            isTouch = hasFocus;
            iv_bold.setClickable(!hasFocus);
            //加粗与游戏按钮状态改变
            if (isTouch) {
                iv_bold.setImageResource(R.drawable.ic_reply_bold);
                iv_addapps.setImageResource(R.drawable.ic_reply_game);
                iv_addapps.setClickable(false);
            } else {
                iv_addapps.setImageResource(R.drawable.dz_discuss_add_apps_selected);
                iv_addapps.setClickable(true);
            }

        });


        // The client's credentials come from the STS URL built in initOSS. callbackAddress is the
        // empty string, not null, so asyncPutImage still attaches callback parameters.
        ossService = initOSS(endpoint, bucket);
        ossService.setCallbackAddress(callbackAddress);
        // Runs on the main looper, so editor insertion happens on the UI thread no matter which
        // thread sent the upload message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPLOAD_OK) {
                    //富文本不为空且末尾不是空格或图片时，先插入空格再插入图片
                    if (!TextUtils.isEmpty(post_content)
                            && !post_content.endsWith("&nbsp") && !post_content.endsWith("px\">")) {
                        ImgInfo imgInfo = (ImgInfo) msg.obj;
                        // A leading "&nbsp" separates the image from text before it. It is skipped
                        // when the HTML is empty or already ends in "&nbsp" or "px\">", the end of
                        // an inserted image's style attribute.
                        String html2 = "&nbsp<img data-type=\"bbcode-img \" src=\"{data}\"  wh=\"{wh}\" data-origin-src=\"{origin-data}\" style=\"max-width:20%;display:block;margin: 10px 0px\" />";
                        html2 = html2.replace("{data}", imgInfo.url);
                        html2 = html2.replace("{wh}", imgInfo.wh);
                        if (mContentEdit != null) {
                            mContentEdit.insertHTML(html2);
                        }
                    } else {
                        // No spacer is needed here, so the tag is inserted as is by uploadImage.
                        uploadImage(msg);
                    }
                }
            }
        };

        // throttleFirst drops taps within 1.5 seconds of an accepted one. After postSuccess,
        // isSubmitSuccess turns later taps into a toast.
        RxView.clicks(tv_submit).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (isSubmitSuccess) {
                BMToast.showSingleToast(AddDiscussActivity.this, "请不要重复发帖");
            } else {
                TCAgent.onEvent(AddDiscussActivity.this, "社区-发帖-发表");
                // For a game board the post goes to board_id with type "1"; otherwise it goes to
                // forum_id with an empty type. tid is empty for a new post and the topic id when
                // editing.
                String type = isGame ? "1" : "";
                String forumId = isGame ? board_id : forum_id;
                String tid = mTopic != null ? mTopic.id : "";
                presenter.post(tid, forumId, add_discuss_title.getText().toString(), post_content, type, classId, listInfo);
            }

        });

    }

    /**
     * Despite its name, it uploads nothing. It inserts the already-uploaded image as an <img> tag
     * without the "&nbsp" prefix the handler adds.
     */
    private void uploadImage(Message msg) {
        ImgInfo imgInfo = (ImgInfo) msg.obj;
        String html2 = "<img data-type=\"bbcode-img \" src=\"{data}\"  wh=\"{wh}\" data-origin-src=\"{origin-data}\" style=\"max-width:20%;display:block;margin: 10px 0px\" />";
        html2 = html2.replace("{data}", imgInfo.url);
        html2 = html2.replace("{wh}", imgInfo.wh);
        if (mContentEdit != null) {
            mContentEdit.insertHTML(html2);
        }
    }

    public OssService initOSS(String endpoint, String bucket) {

        // The credentials URL carries the cached system user's id, so the OSS token is requested
        // per user.
        STSGetter stsGetter = new STSGetter(Provider.getProperty("API_DOMAIN") + "api/public/v1/aliyun/oss/get-upload-info?userId="
                + SystemUserCache.getSystemUserCache().id + "&systemModule=APP_SHARE");

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // Each request gets 15-second connect and socket timeouts, up to 5 concurrent requests and
        // 2 retries after a failure.
        OSS oss = new OSSClient(getApplicationContext(), AddDiscussActivity.endpoint, stsGetter, conf);

        return new OssService(oss, bucket);
    }

    /**
     * Wraps the OSS client and bucket name. It uploads one local file per call and reports success
     * through the activity's handler.
     */
    public class OssService {

        private OSS oss;
        private String callbackAddress; //绑定的callback回调地址
        private String bucket;

        public OssService(OSS client, String bucket) {
            this.oss = client;
            this.bucket = bucket;
        }

        public void setCallbackAddress(String callbackAddress) {
            this.callbackAddress = callbackAddress;
        }
        public void asyncPutImage(String object, String localFile, final String wh) {
            if (object.equals("")) {
                return;
            }
            File file = new File(localFile);
            if (!file.exists()) {
                return;
            }
            // The upload goes to this instance's bucket under the given key.
            PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
            // The callback body asks OSS to send the stored object's name to callbackUrl once the
            // upload finishes.
            if (callbackAddress != null) {
                put.setCallbackParam(new HashMap<String, String>() {
                    {
                        put("callbackUrl", callbackAddress);
                        put("callbackBody", "filename=${object}");
                    }
                });
            }
            put.setProgressCallback((request, currentSize, totalSize) -> {
                long progress = currentSize * 100 / totalSize;
            });

            // The upload runs asynchronously. onSuccess and onFailure are the only results; a
            // failure only prints the client exception, so the user sees no error.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The public image URL is the bucket's domain (OSS_ENDPOINT) followed by the
                    // object key. The wh value travels with it to size the inserted <img>.
                    String url = endpoint + request.getObjectKey();
                    ImgInfo info = new ImgInfo();
                    info.url = url;
                    info.wh = wh;
                    // sendToTarget queues the message on the main-looper handler, which inserts
                    // the image.
                    handler.obtainMessage(UPLOAD_OK, info).sendToTarget();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        clientExcepion.toString();
                    }
                }
            });

        }

    }

    /**
     * Results come only from the pickers started in this class. The RESULT_OK switch and the
     * result-code-100 board branch below are exclusive, since RESULT_OK is -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                /*图片选择*/
                case RESULT_LOAD_IMAGE:
                    if (data == null) {
                        break;
                    }
                    // Each selected path is uploaded separately and gets its own random key. Tags
                    // are inserted in the order uploads finish, not the order picked.
                    List<String> paths = Matisse.obtainPathResult(data);
                    for (int i = 0; i < paths.size(); i++) {
                        uploadImg(this, paths.get(i));
                    }
                    break;
                case CHOOSE_BORAD://选择板块
                    // A normal board choice replaces forum_id and reloads categories. isGame is
                    // read too, but for a game board the submit route uses board_id.
                    forum_name = data.getStringExtra("forum_name");
                    forum_id = data.getStringExtra("forum_id");
                    isGame = data.getBooleanExtra("isGame", false);
                    if (!StringUtils.isEmpty(forum_name)) {
                        select_borad.setText(forum_name);
                    }
                    if (!TextUtils.isEmpty(forum_id)) {
                        initData(forum_id);
                    }
                    break;
                // Inserts the chosen game as a card at the editor cursor.
                case CHOOSE_APPS:
                    mApp_id = data.getStringExtra("app_id");
                    mApp_name = data.getStringExtra("app_name");
                    addApp(mApp_name, mApp_id);

                    break;
                case CHOOSE_POST: {//选择帖子分类
                    classId = data.getStringExtra("classId");
                    className = data.getStringExtra("className");
                    if (!TextUtils.isEmpty(className)) {
                        tvPostType.setText(className);
                    }
                    break;
                }
                case CHOOSE_USERPOST: {//选择帖子
                    if (data != null) {
                        String item_post_id = data.getStringExtra("post_id");
                        // A missing or non-numeric post_id becomes -1, and that value is written
                        // into the label's data-post-id.
                        int post_id = CommonUtils.getStringToInt(item_post_id, -1);
                        String post_name = data.getStringExtra("post_name");
                        addPost(post_name, post_id);
                    }
                    break;
                }
                case CHOOSE_AT://@用户
                    //用户选择返回
                    if (data == null) {
                        // Returning here instead of breaking skips only the result-code-100 board
                        // check below, which cannot match RESULT_OK anyway.
                        return;
                    }
                    ArrayList<AddUserBean> users = data.getParcelableArrayListExtra("users");
                    if (users == null || users.size() == 0) {
                        return;
                    }
                    //@用户
                    mContentEdit.focusEditor();
                    for (AddUserBean item : users) {
                        String user_id = item.getUserId();
                        String user_name = item.getUserName();
                        addUser(user_name, user_id);
                    }
                    break;
            }
        }

        // Game board selection. Only board_name, board_id and isGame change; forum_id and the
        // category list stay as they were.
        if (resultCode == more_requet && requestCode == CHOOSE_BORAD) {
            board_name = data.getStringExtra("board_name");
            board_id = data.getStringExtra("board_id");
            isGame = data.getBooleanExtra("isGame", false);
            if (board_name != null && !TextUtils.isEmpty(board_name)) {
                select_borad.setText(board_name);
            }
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_add_discuss;
    }

    /**
     * Renders the game name into a bitmap and embeds it as a base64 PNG card. Focus comes first so
     * the insertion lands in the editor.
     */
    private void addApp(String app_name, String app_id) {
        mContentEdit.focusEditor();
        Bitmap appBitmap = getBitmap(app_name.trim(), app_id, Color.BLACK, 18);
        // The data URI embeds the whole image in the HTML, so no upload is needed for game, user
        // or post labels.
        String app_base64 = "data:image/png;base64," + Utils.toBase64(appBitmap);
        // The bitmap is recycled only after Utils.toBase64 has encoded it; recycling earlier would
        // leave nothing to encode.
        appBitmap.recycle();
        String html = getAppImg(app_base64, app_name, app_id);
        mContentEdit.insertHTML(html);
    }

    /**
     * Like addApp, but uses "at" as the type and the main colour for the text. It does not refocus
     * the editor; the CHOOSE_AT branch focuses once before adding each user.
     */
    private void addUser(String user_name, String user_id) {
        Bitmap appBitmap = getBitmap(user_name.trim(), "at",
                ContextCompat.getColor(this, R.color.main_color), 18);
        String app_base64 = "data:image/png;base64," + Utils.toBase64(appBitmap);
        appBitmap.recycle();
        String html = getUserLabel(app_base64, user_id, user_name);
        mContentEdit.insertHTML(html);
    }


    /**
     * Post labels are drawn at size 12, so the bitmap is 12 pixels per character plus 12, and 24
     * high.
     */
    private void addPost(String post_name, int post_id) {
        mContentEdit.focusEditor();
        Bitmap appBitmap = getBitmap(post_name.trim(),
                "post", ContextCompat.getColor(this, R.color.main_color), 12);
        String app_base64 = "data:image/png;base64," + Utils.toBase64(appBitmap);
        appBitmap.recycle();
        String html = getPostLabel(app_base64, post_id, post_name);
        mContentEdit.insertHTML(html);
    }

    /**
     * Returns "" for a null name. The CSS size matches a size-18 getBitmap: a 4-character name
     * gives 4*18+18 = 90px wide and 36px high.
     */
    public String getAppImg(String src, String app_name, String app_id) {
        if (app_name == null) {
            return "";
        }
        String img = "<img src=\"" + src + "\" " +
                "data-type=\"bbcode-app\"" +
                " style=\"display:block;" +
                "width:" + ((app_name.length() * 18) + 18) + "px;" +
                "height:36px;" +
                "margin: 10px 10px\" " +
                " data-app-id=\"" + htmlAttr(app_id) + "\"" +
                " data-app-name=\"" + htmlAttr(app_name) + "\" " +
                " />";//图片地址写到这里
        return img;
    }

    /**
     * Same layout as getAppImg at size 12. For "Hello" the width is 5*12+12 = 72px and the height
     * 24px. The numeric id is written as is.
     */
    public String getPostLabel(String src, int app_id, String app_name) {
        if (app_name == null) {
            return "";
        }
        String img = "<img src=\"" + src + "\" " +
                "data-type=\"bbcode-post\"" +
                " style=\"display:block;" +
                "width:" + ((app_name.length() * 12) + 12) + "px;" +
                "height:24px;" +
                "margin: 10px 10px\" " +
                " data-post-id=\"" + app_id + "\"" +
                " data-post-name=\"" + htmlAttr(app_name) + "\" " +
                " />";//图片地址写到这里
        return img;
    }

    /**
     * Width counts each character as one unit when every character is Chinese, otherwise as
     * two-thirds of a unit. "Tom" gives 3*2/3 = 2, so 2*12+12 = 36px; three Chinese characters
     * give 48px.
     */
    public String getUserLabel(String src, String app_id, String app_name) {
        if (app_name == null) {
            return "";
        }
        int len = 0;
        if (isChinese(app_name)) {
            len = app_name.length();
        } else {
            len = app_name.length() * 2 / 3;
        }
        String img = "<img src=\"" + src + "\" " +
                "data-type=\"bbcode-user\"" +
                " style=\"display:block;" +
                "width:" + ((len * 12) + 12) + "px;" +
                "height:24px;" +
                "margin: 10px 10px\" " +
                " data-user-id=\"" + htmlAttr(app_id) + "\"" +
                " data-user-name=\"" + htmlAttr(app_name) + "\" " +
                " />";//图片地址写到这里
        return img;
    }

    /**
     * Escapes HTML special characters for attribute values. null stays null, which string
     * concatenation then writes as the text "null".
     */
    private static String htmlAttr(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * True only when every character lies in 0x4e00 to 0x9fa4, the CJK ideograph block. An empty
     * string returns true, and a single Latin letter makes it false.
     */
    private boolean isChinese(String str) {
        for (int i = 0; i < str.length(); i++) {
            //获取一个字符
            char ch = str.charAt(i);
            //判断是否为中文字符
            if (ch < 0x4e00 || ch >= 0x9fa5) {
                return false;
            }

        }
        return true;
    }

    /**
     * Builds a link card sized like game cards: 18px per character of url_src plus 18, and 36px
     * high. url_src must not be null.
     */
    public String getUrlImg(String src, String url_src, String url_type) {

        String img = "<img src=\"" + src + "\" "
                + "data-type=\"bbcode-htmlUrl\""
                + " style=\"display:block;"
                + "width:" + ((url_src.length() * 18) + 18) + "px;"
                + "height:36px;"
                + "margin: 10px 10px\" "
                + " data-url-type=\"" + htmlAttr(url_type) + "\""
                + " data-url-src=\"" + htmlAttr(url_src) + "\" "
                + " />";//图片地址写到这里
        return img;
    }

    /**
     * Builds a video element with the URL as its class and src, the title folded into data-type,
     * and the image as poster. Two non-breaking spaces follow so text can continue after it.
     */
    private String addVideoByBm(String title, String video_url, String videoImg) {
        String html = "<video class=\"" + htmlAttr(video_url) + "\" data-type=\"bbcode-video_title_" + htmlAttr(title) + "\" " +
                "style=\"width: 100%; height: 200px; z-index: 2; opacity: 1;\" controls=\"controls\"" +
                "src=\"" + htmlAttr(video_url) + "\" poster=\"" + htmlAttr(videoImg) + "\" " +
                "webkit-playsinline=\"true\"/></video>&nbsp;&nbsp;";
        return html;
    }

    /**
     * url packs the video address and poster address joined by the separator string below.
     * videoimg, or "video" when it is null, becomes the class.
     */
    private String addVideoHtml(String title, String url,
                                String videoimg) {
        // A url with no separator gives a one-element array, so reading urls[1] would throw
        // ArrayIndexOutOfBoundsException.
        String[] urls = url.split("_bamen_");
        String html = "<video class=\"" + (videoimg == null ? "video" : htmlAttr(videoimg)) + "\" data-type=\"bbcode-video_title_" + htmlAttr(title) + "\" " +
                "style=\"width: 100%; height: 200px; z-index: 2; opacity: 1;\" controls=\"controls\"" +
                "src=\"" + htmlAttr(urls[0]) + "\" poster=\"" + htmlAttr(urls[1]) + "\" " +
                "webkit-playsinline=\"true\"/></video>&nbsp;&nbsp;";
        return html;
    }


    /**
     * Draws content onto a filled rectangle sized from the text size and returns it. The caller
     * must recycle it. type picks the background colour, and color is the text colour.
     */
    public Bitmap getBitmap(String content, String type, int color, int size) {
        // Size is estimated per character, not measured. "Game" at size 18 gives 4*18+18 = 90 by
        // 36 pixels.
        int wideth = (content.length() * size) + size;
        int height = size * 2;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        // The "video" background is a solid accent colour, "post" and "at" share a light grey, and
        // any other type, such as a game id, gets a slightly darker grey.
        if ("video".equals(type)) {
            paint.setColor(Color.parseColor("#179db7"));
        } else if ("post".equals(type)) {
            paint.setColor(Color.parseColor("#f1f1f1"));
        } else if ("at".equals(type)) {
            paint.setColor(Color.parseColor("#f1f1f1"));
        } else {
            paint.setColor(Color.parseColor("#ffdcdcdc"));
        }

        // RGB_565 has no alpha channel, so the label is fully opaque. Zero corner radii make
        // drawRoundRect a plain rectangle.
        Bitmap result = Bitmap.createBitmap(wideth, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        RectF round_rect = new RectF();
        round_rect.left = 0;
        round_rect.right = wideth;
        round_rect.top = 0;
        round_rect.bottom = height;

        canvas.drawRoundRect(round_rect, 0, 0, paint);
        Paint textPaint = new Paint();
        Rect rect = new Rect();
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setTextSize(size);
        textPaint.getTextBounds(content, 0, content.length(), rect);
        float textWidth = textPaint.measureText(content);
        int textHeight = rect.height();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight2 = fontMetrics.descent - fontMetrics.ascent;
        // Centres the text vertically: half the bitmap height, plus half the font's
        // ascent-to-descent height, minus descent. result.getHeight()/2 is integer division.
        float baseline = result.getHeight() / 2 + textHeight2 / 2 - fontMetrics.descent;
        // Horizontal centre minus half the measured text width. A text wider than the estimated
        // bitmap is clipped on both sides.
        canvas.drawText(content, (wideth / 2) - (textWidth / 2), baseline, textPaint);
        return result;
    }

    /**
     * Checks the file against the server limits, then uploads it through OssService. Oversized
     * files show mHints and go no further, and a null or empty path returns at once.
     */
    @SuppressLint("CheckResult")
    public void uploadImg(final Context context, String localFile) {
        if (localFile == null || TextUtils.isEmpty(localFile)) {
            return;
        }
        File img = new File(localFile);
        // Integer division by 1024 floors to whole KB. 1500 bytes is 1 KB, and a missing file has
        // length 0.
        long size = img.length() / 1024;//kb
        // Only the exact endings ".gif" and ".GIF" take this path; ".Gif" is treated as a still
        // image. GIFs are uploaded without the compression step.
        if (localFile.endsWith(".gif") || localFile.endsWith(".GIF")) {
            if (size > mGifMax) {
                BMToast.showSingleToast(this, mHints);
                return;
            }
            String filename = img.getPath();
            String wh = getImageWidthHeight(filename);
            // A random UUID key keeps two uploads from overwriting each other in the bucket. The
            // extension follows the path taken, not the source file's.
            String object = UUID.randomUUID().toString() + ".gif";
            ossService.asyncPutImage(object, filename, wh);
        } else if (size <= mImgMax) {
            // The map step runs on an io thread, and the upload call is made back on the main
            // thread. An existing file is passed through unchanged; Luban is only reached when no
            // file exists at the path.
            Flowable.just(new File(localFile))
                    .onBackpressureBuffer()
                    .observeOn(Schedulers.io())
                    .map(new Function<File, File>() {
                        @Override
                        public File apply(File file) throws Exception {
                            if (file.exists()) {
                                return file;
                            } else {
                                return Luban.with(context).load(file).get(file.getPath());
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            String filename = file.getPath();
                            String wh = getImageWidthHeight(filename);
                            String object = UUID.randomUUID().toString() + ".jpg";
                            ossService.asyncPutImage(object, filename, wh);
                        }
                    });

        } else {
            BMToast.showSingleToast(this, mHints);

        }

    }

    public static String getImageWidthHeight(final String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return "w_" + options.outWidth + "@h_" + options.outHeight;
    }


    /**
     * Toggles bold in the editor and swaps the icon to match isSelected.
     */
    @OnClick(R.id.add_discuss_bold)//加粗
    public void onSetBold() {
        if (isSelected) {
            iv_bold.setImageResource(R.drawable.ic_reply_bold);
            isSelected = false;
        } else {
            iv_bold.setImageResource(R.drawable.dz_rich_bold_selected);
            isSelected = true;
        }
        mContentEdit.setBold();
    }


    @OnClick(R.id.add_discuss_apps)//选择游戏
    public void addApps() {
        Intent intent = new Intent(AddDiscussActivity.this, AddAppActivity.class);
        startActivityForResult(intent, CHOOSE_APPS);
    }

    @OnClick(R.id.iv_dialog_reply_subject)//选择帖子
    public void addPosts() {
        Intent intent = new Intent(AddDiscussActivity.this, ReplyAddPostActivity.class);
        startActivityForResult(intent, CHOOSE_USERPOST);
    }


    @OnClick(R.id.iv_dialog_reply_at)//@用户
    public void addAt() {
        Intent intent = new Intent(AddDiscussActivity.this, ReplyAddUserActivity.class);
        startActivityForResult(intent, CHOOSE_AT);
    }


    @OnClick(R.id.choose_borad)//选择板块栏目
    public void chooseBorad() {
        Intent intent = new Intent(AddDiscussActivity.this, ChooseBoradActivity.class);
        // Passes the current forum and jump type 1102 to the chooser, whose result returns under
        // CHOOSE_BORAD.
        intent.putExtra("forumId", forum_id);
        intent.putExtra("forumName", forum_name);
        intent.putExtra("jumpType", 1102);
        startActivityForResult(intent, CHOOSE_BORAD);
    }

    @OnClick(R.id.linear_select_post)//选择帖子分类
    public void choosePost() {
        Intent intent = new Intent(AddDiscussActivity.this, ChoosePostClassifyActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        // listInfo is sent as a Serializable extra; it is null until classList has received
        // categories.
        intent.putExtra("postClass", (Serializable) listInfo);
        startActivityForResult(intent, CHOOSE_POST);
    }

    //选择图片
    @OnClick(R.id.add_discuss_add_picture)
    public void addImg() {
        // Focusing first makes the images picked later land in the editor, not the title.
        mContentEdit.focusEditor();
        //判断是否有存储权限
        if (PermissionsUtils.getInstance().hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Stops when 9 images are already in the body; otherwise the picker allows at most the
            // remaining count.
            if (mUploadImageMax <= 0) {
                BMToast.showToast(this, getString(R.string.dz_string_upload_image_number));
                return;
            }
            Matisse.from(this)
                    .choose(MimeType.ofImage(), true)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true,
                            getPackageName() + ".MyFileProvider"))
                    .maxSelectable(mUploadImageMax)
                    .gridExpectedSize(getResources()
                            .getDimensionPixelSize(com.torvenix.forum.R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(RESULT_LOAD_IMAGE);
        } else {
            // Without storage permission, permission is requested with code 112 and the picker is
            // not opened. The user has to tap again after granting.
            PermissionsUtils.getInstance().requestPermissions(this,
                    ChannelUtils.getAppName(this) + "申请存储权限",
                    112,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * When editing, it only returns result CHOOSE_USERPOST to the caller and closes. For a new
     * post it opens the first topic in info.data, which must hold at least one entry, and then
     * closes.
     */
    @Override
    public void ShowTopicInfo(TopicListInfo info) {
        if (mTopic != null) {
            setResult(CHOOSE_USERPOST, new Intent());
            finish();
            return;
        }

        if (info != null) {
            Intent intent = new Intent(AddDiscussActivity.this, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", info.data.get(0).id);
            intent.putExtras(bundle);
            startActivity(intent);

        }
        finish();
    }

    @Override
    public void showLoading(String message) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        BmLogUtils.e(message);
    }

    @Override
    public void getTopPostList(List<StickyNotesBean> list) {
    }

    /**
     * Replaces the stored categories. The category row is visible only when the new list has
     * entries. After clear(), a null or empty reply leaves this.listInfo empty.
     */
    @Override
    public void classList(List<ClassListInfo> listInfo) {
        if (!ObjectUtils.isEmpty(this.listInfo) && this.listInfo.size() > 0) {
            this.listInfo.clear();
        }
        if (!ObjectUtils.isEmpty(listInfo) && listInfo.size() > 0) {
            this.listInfo = listInfo;
            linearSelectPost.setVisibility(View.VISIBLE);
        } else {
            linearSelectPost.setVisibility(View.GONE);
        }
    }

    @Override
    public void addVow(GVDataObject data) {

    }

    @Override
    public void showMsgInfo(MsgInfo data) {

    }

    @Override
    public void showPostEmpty(String msg) {

    }

    /**
     * Limits are in KB, matching uploadImg's size unit. A null reply keeps the earlier values, 0
     * at first.
     */
    @Override
    public void showGifInfo(CheckGifInfo data) {
        if (data != null) {
            mImgMax = data.img_max;
            mGifMax = data.gif_max;
            mHints = data.hints;
        }
    }

    /**
     * Marks the post as sent so submit and back stop prompting, deletes the draft rows, and asks
     * for the user's own posts, first page of 10.
     */
    @Override
    public void postSuccess() {
        isSubmitSuccess = true;
        clearPostDraft();
        presenter.userCenterMyPost(0, 10);
    }

    /**
     * super is not called, so the activity closes only through isContentEmpty's finish calls or
     * the draft dialog.
     */
    @Override
    public void onBackPressed() {
        isContentEmpty();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public String getClassName() {
        return getString(R.string.discuss_add_new);
    }

    /**
     * Counts occurrences of "<img" by cutting the text after each match. "<img a><img b>" returns
     * 2. text must not be null.
     */
    public static int getImageCount(String text) {
        int count = 0;
        while (true) {
            int index = text.indexOf("<img");
            if (index == -1) {
                break;
            }
            count++;
            // Advancing past each match stops the same tag being counted twice and keeps the loop
            // finite.
            text = text.substring(index + "<img".length());
        }
        return count;
    }

    /**
     * Stops the autosave timer. Without this, the interval would keep calling savePostDraft on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    /**
     * The toolbar home button follows the same leave-or-ask flow as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            isContentEmpty();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载草稿信息
     */
    public void initDraftData() {

        //查询帖子草稿
        audit = postTableDao.queryBuilder()
                .where(AuditPostTableDao.Properties.Id.eq(1)).unique();

        // The draft is looked up as the row with id 1. When it exists, the editor is filled from
        // it only if isLoadDraft is set.
        if (audit != null) {
            //只有点击草稿箱编辑才会回显草稿数据
            if (isLoadDraft) {
                ArrayList<RichContent.Infobase> infoList = new ArrayList<>();

                //查询图片
                List<AuditImage> auditImageList = imageDao.queryBuilder()
                        .where(AuditImageDao.Properties.AuditPostId.eq(audit.getId()))
                        .list();

                // Stored image rows become ForumImage objects with URL and size, the form
                // RichContent.InitContent reads.
                List<ForumImage> images = null;
                if (auditImageList != null) {
                    images = new ArrayList<ForumImage>();
                    for (AuditImage auditImage : auditImageList) {
                        ForumImage image = new ForumImage();
                        image.b_img_url = auditImage.getI_img_url();
                        image.width = auditImage.getI_width();
                        image.height = auditImage.getI_height();
                        images.add(image);
                    }
                }

                List<ForumVideo> videos = null;

                //查询视频
                List<AuditVideo> auditVideoList =
                        videoDao.queryBuilder()
                                .where(AuditVideoDao.Properties.AuditPostId.eq(audit.getId()))
                                .list();
                if (auditVideoList != null) {
                    videos = new ArrayList<ForumVideo>();
                    for (AuditVideo auditVideo : auditVideoList) {
                        ForumVideo video = new ForumVideo();
                        video.b_video_url = auditVideo.getV_video_url();
                        videos.add(video);
                    }
                }

                //查询游戏
                List<ForumApp> apps = null;
                List<AuditApp> auditAppList = appDao.queryBuilder()
                        .where(AuditAppDao.Properties.AuditPostId.eq(audit.getId()))
                        .list();

                if (auditAppList != null) {
                    apps = new ArrayList<ForumApp>();
                    for (AuditApp auditApp : auditAppList) {
                        ForumApp app = new ForumApp();
                        app.app_id = auditApp.getA_app_id();
                        app.name = auditApp.getA_name();
                        app.status = auditApp.getStatus();
                        apps.add(app);
                    }
                }
                add_discuss_title.setText(audit.getPost_name());
                // Refills the body only if the draft has media or text; the title is set either
                // way.
                if ((images != null && images.size() > 0)
                        || (videos != null && videos.size() > 0)
                        || (apps != null && apps.size() > 0)
                        || !TextUtils.isEmpty(audit.post_content)) {
                    initPostDate(audit.post_content, infoList, images, videos, apps);
                }
            }
        } else {
            // No draft row yet: an empty row is saved so later saves have an id to update and
            // child rows to link to.
            audit = new AuditPostTable();
            postTableDao.save(audit);

        }
    }

    /**
     * isShow true shows the saving hint and delays the write by 2 seconds. false writes on the
     * next loop pass without a hint.
     */
    public void savePostDraft(boolean isShow) {
        int delayMillis = isAutomationSave(isShow);
        operationDataBase(isShow, delayMillis);
    }

    /**
     * Shows the "saving" hint and returns the delay used before the database write; returns 0 when
     * nothing is shown.
     */
    private int isAutomationSave(boolean isShow) {
        int delayMillis = 0;
        //判断是否显示保存提示
        if (isShow) {
            mTvDraftsHint.setVisibility(View.VISIBLE);
            mTvDraftsHint.setText(R.string.dz_string_drafts_save_the);
            delayMillis = 2000;
        }
        return delayMillis;
    }

    /**
     * Queues the save, then snapshots, parses and writes the draft and its image and app rows.
     */
    private void operationDataBase(boolean isShow, int delayMillis) {
        // A Handler with no looper argument binds to the calling thread's looper, the main thread
        // here. The queued write can run after finish() in the dialog's save path.
        new Handler().postDelayed(() -> {
            if (mTvDraftsHint != null) {
                // These snapshots are what the autosave timer compares against next time.
                postTitle = add_discuss_title.getText().toString();
                postContent = mContentEdit.getHtml();
                // An empty title and body delete the draft instead of storing an empty one.
                if (TextUtils.isEmpty(postTitle) && TextUtils.isEmpty(postContent)) {
                    if (isShow) {
                        mTvDraftsHint.setText(R.string.dz_string_drafts_save);
                    }
                    clearPostDraft();
                    return;
                }

                // post_content is null until the editor first reports a change, so the current
                // HTML is read directly.
                if (post_content == null) {
                    post_content = mContentEdit.getHtml();
                }
                // PostUtil turns the HTML into the stored text form and extracts image and app
                // entries. showPostContent keeps its previous value when the body is empty.
                if (!TextUtils.isEmpty(post_content)) {
                    post_content = PostUtil.subContentAurl(post_content);
                    String postImg = PostUtil.getPostImg(post_content);
                    // The parsed rows are tied to audit.id, so audit must be set before this runs.
                    images = PostUtil.getImgDate("0", audit.id, post_content);
                    apps = PostUtil.getAppDate("0", audit.id, post_content);
                    String subContent = PostUtil.subPostImg(post_content);
                    String postVideo = PostUtil.getPostVideo(post_content);
                    PostUtil.getPostVideoImg(post_content);
                    PostUtil.getPostVideoTitle(post_content);
                    String textContent = PostUtil.subPostVideo(subContent);
                    showPostContent = PostUtil.transformTable(textContent, postImg, postVideo);
                }
                // Replaces this draft's app and image rows with the lists just parsed.
                saveAppAndImageAndVideo();
                // A fresh object with the draft's id overwrites its title and content. When audit
                // is null, a new row is inserted instead.
                AuditPostTable updatePostTable = new AuditPostTable();
                if (audit == null) {
                    updatePostTable.setPost_name(postTitle);
                    updatePostTable.setPost_content(showPostContent);
                    updatePostTable.resetAuditImages();
                    updatePostTable.resetAuditVideos();
                    updatePostTable.resetAuditApps();
                    postTableDao.save(updatePostTable);
                } else {
                    updatePostTable.setId(audit.getId());
                    updatePostTable.setPost_name(postTitle);
                    updatePostTable.setPost_content(showPostContent);
                    updatePostTable.resetAuditImages();
                    updatePostTable.resetAuditVideos();
                    updatePostTable.resetAuditApps();
                    postTableDao.update(updatePostTable);
                }
                // Switches the hint from "saving" to "saved" once the write is done.
                if (isShow) {
                    mTvDraftsHint.setText(R.string.dz_string_drafts_save);
                }
            }
        }, delayMillis);
    }

    /**
     * Called after a successful post, when the user declines to save, and when the draft becomes
     * empty.
     */
    public void clearPostDraft() {
        // This deletes every post draft and video row, and the image and app rows of this draft.
        postTableDao.deleteAll();
        // audit is needed to find this draft's image and app rows; without it only the post and
        // video tables are cleared.
        if (audit != null) {
            imageDao.deleteInTx(imageDao.queryBuilder().where(AuditImageDao.Properties.AuditPostId.eq(audit.getId())).list());
            appDao.deleteInTx(appDao.queryBuilder().where(AuditAppDao.Properties.AuditPostId.eq(audit.getId())).list());
        }
        videoDao.deleteAll();
    }

    //保存帖子
    public void saveAppAndImageAndVideo() {


        //查询游戏
        List<AuditApp> auditApps = appDao.queryBuilder()
                .where(AuditAppDao.Properties.AuditPostId.eq(audit.getId())).list();

        //删除游戏
        if (auditApps != null && auditApps.size() > 0) {
            // When this draft has any app rows, they are deleted before the parsed list is saved.
            // Images below follow the same rule.
            appDao.deleteInTx(auditApps);
        }
        //保存游戏
        for (AuditApp auditApp : apps) {
            // Saves the app rows parsed from the current HTML. Video rows are not touched here.
            appDao.save(auditApp);
        }


        //查询图片
        List<AuditImage> auditImages = imageDao.queryBuilder()
                .where(AuditImageDao.Properties.AuditPostId.eq(audit.getId())).list();

        //删除图片
        if (auditImages != null && auditImages.size() > 0) {
            imageDao.deleteInTx(auditImages);
        }
        //保存图片
        for (AuditImage auditImage : images) {
            // Saves the image rows parsed from the current HTML, after this draft's old image rows
            // were removed above.
            imageDao.save(auditImage);
        }


    }

    /**
     * 编辑帖子
     *
     * @param content 发帖内容
     */
    public void initPostDate(String content, List<RichContent.Infobase> infoList,
                             List<ForumImage> images, List<ForumVideo> videos, List<ForumApp> apps) {
        // Rebuilds editor content from stored post text plus image, video and app lists. Each
        // entry is inserted at the cursor in list order, so the editor should start empty.
        mContentEdit.focusEditor();
        // infoList is filled here with entries typed as text, image, app or video. The loop below
        // reads them.
        RichContent.InitContent(content, infoList, images, videos, apps);
        if (infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                RichContent.Infobase obj = infoList.get(i);
                if (obj instanceof RichContent.TextInfo) {
                    // Newlines are removed because the editor takes HTML, where line breaks come
                    // from tags.
                    String text = ((String) obj.model).replaceAll("\n", "");
                    mContentEdit.insertHTML(text);
                } else if (obj instanceof RichContent.ImgInfo) {
                    String urls = ((ForumImage) obj.model).b_img_url;
                    int width = ((ForumImage) obj.model).getWidth();
                    int height = ((ForumImage) obj.model).getHeight();
                    if (!TextUtils.isEmpty(urls)) {
                        // Rebuilds the same size string getImageWidthHeight makes, e.g.
                        // "w_640@h_480". Images with an empty URL are skipped.
                        String wh = "w_" + width + "@h_" + height;
                        String html2 = "<img data-type=\"bbcode-img \" src=\"{data}\"  wh=\"{wh}\" data-origin-src=\"{origin-data}\" style=\"max-width:20%;display:block;margin: 10px 0px\" />";
                        html2 = html2.replace("{data}", htmlAttr(urls));
                        html2 = html2.replace("{wh}", wh);
                        mContentEdit.insertHTML(html2);
                    }
                } else if (obj instanceof RichContent.AppInfo) {

                    // status selects the label type: 0 is a game card, 1 an @-user tag, 2 a post
                    // link whose id is parsed to int (-1 if invalid). Any other status is skipped.
                    if (((ForumApp) obj.model).status == 0) {
                        String app_name = ((ForumApp) obj.model).name;
                        String app_id = ((ForumApp) obj.model).app_id;
                        addApp(app_name, app_id);
                    } else if (((ForumApp) obj.model).status == 1) {
                        String app_name = ((ForumApp) obj.model).name;
                        String app_id = ((ForumApp) obj.model).app_id;
                        addUser(app_name, app_id);
                    } else if (((ForumApp) obj.model).status == 2) {
                        String app_id = ((ForumApp) obj.model).app_id;
                        int post_id = CommonUtils.getStringToInt(app_id, -1);
                        String app_name = ((ForumApp) obj.model).name;
                        addPost(app_name, post_id);
                    }
                } else if (obj instanceof RichContent.VideoInfo) {
                    String video_name = ((ForumVideo) obj.model).b_video_name;
                    String video_url = ((ForumVideo) obj.model).b_video_url;
                    String img_url = ((ForumVideo) obj.model).b_img_url;
                    // Videos are rebuilt from their URL, name and cover image through
                    // addVideoByBm.
                    String html = addVideoByBm(video_name, video_url, img_url);
                    mContentEdit.insertHTML(html);
                }
            }
        }
    }

    /**
     * Decides how to leave. Empty content or a finished post closes at once; drafts mode asks
     * whether to save; editing a topic closes without saving.
     */
    public void isContentEmpty() {
        //如果数据都为空
        if (isEditContentEmpty()) {
            finish();
            return;
        }

        // After a successful post the draft is already cleared, so there is nothing to ask.
        if (isSubmitSuccess) {
            finish();
            return;
        }

        //是否编辑草稿
        if (isEditOrDrafts) {
            //判断弹框是否为空
            if (mDialog == null) {
                // The right button saves without a hint and then finishes; the middle button
                // deletes the draft and finishes. Any other choice only closes the dialog.
                mDialog = BMDialogUtils.getDialogTwoBtn(this,
                        "是否保存草稿?", "不保存", "保存", (dialog, target) -> {
                            if (target == BmCommonDialog.RIGHT_VIEW) {
                                savePostDraft(false);
                                finish();
                            } else if (target == BmCommonDialog.MIDDLE_VIEW) {
                                clearPostDraft();
                                finish();
                            }
                        });
            }
            mDialog.show();
        } else {
            // Editing an existing topic: leaving discards unsent edits without a prompt.
            finish();
        }

    }


    /**
     * Treats missing views as not empty, so callers go on to save or prompt. A title of only
     * spaces counts as empty when the body is empty.
     */
    public boolean isEditContentEmpty() {
        if (add_discuss_title == null || mContentEdit == null) {
            return false;
        }
        String title = add_discuss_title.getText().toString();
        String content = mContentEdit.getHtml();

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return true;
        }

        // Catches titles made only of whitespace, which the first check misses.
        if (TextUtils.isEmpty(title.trim()) && TextUtils.isEmpty(content)) {
            return true;
        }

        // Once the content is non-empty, the result depends on the content alone. All "&nbsp;",
        // "<br>" and spaces are removed before testing, so "&nbsp;<br> " counts as empty.
        if (!TextUtils.isEmpty(content)) {
            content = content.replaceAll("&nbsp;", "");
            content = content.replaceAll("<br>", "");
            content = content.replaceAll(" ", "");
            return TextUtils.isEmpty(content);
        }

        return false;
    }


    /**
     * 请求网络数据
     *
     * @param forumId 论坛ID
     */
    private void initData(String forumId) {
        // Replaces mPresenter with a new one on each board change before requesting that forum's
        // post categories.
        mPresenter = new BmVowActivityPresenter(this);//获取帖子分类列表
        Map<String, String> params = new HashMap<>();
        params.put("forum_id", forumId);
        mPresenter.classList(params);
    }

    public interface DialogCallback {
        void callback(String first, String second, String third);
    }
}
