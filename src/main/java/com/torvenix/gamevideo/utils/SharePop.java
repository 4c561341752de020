/*
 * Presents a bottom share sheet for one video or post and carries out the chosen action. Every
 * constructor funnels into the five-argument one, which inflates the layout and wires each button
 * to share(platform), copyLink() or dismiss(). The content to share lives in mShareBean. It is
 * either supplied up front or fetched by loadShareInfo() when showAsDropDown(View) opens the
 * sheet, so a tap made before that reply lands only shows a wait toast. This popup is also the
 * share callback, so a reported success hands mPosition to the listener set through
 * setOnClickResultlistener.
 */
package com.torvenix.gamevideo.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BMToast;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IFindService;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.VideoShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * The share board of a video or post, shown at the bottom of the screen: the platforms, "copy link"
 * and cancel. A platform shares the page through Umeng Share. Built from a share bean it shares that
 * bean; built from an id it first asks the server what to share. A successful share hands the
 * position given at construction to the result listener (callers raise their share count). The
 * constructors' trailing flag (false in lists, true on the video detail screens) leaves the board
 * the same.
 */
public class SharePop extends PopupWindow implements UMShareListener {
    /**
     * Used for toasts and the clipboard, and unwrapped by activityOf to find the Activity that a
     * platform share needs.
     */
    private final Context mContext;
    /**
     * Sent as type "1" or "2" in the share-info request.
     */
    private final boolean mIsVideo;
    private final String mId;
    private final int mPosition;
    /**
     * Null until it is given or fetched; share and copyLink both refuse to act while it is null or
     * its share URL is empty.
     */
    private VideoShareBean mShareBean;
    private OnClickResultlistener<Integer> mListener;

    /** Shares the given bean: a video's page when isVideo, else a post's. */
    public SharePop(Context context, boolean isVideo, VideoShareBean shareBean, boolean flag) {
        // The id comes from the bean, so a null bean still builds. With a null bean the id is null
        // too, showAsDropDown then skips the fetch, and every tap shows the wait toast. The
        // position is -1 here, so a listener on this sheet receives -1.
        this(context, shareBean != null ? shareBean.getId() : null, -1, isVideo ? "1" : "2", flag);
        mShareBean = shareBean;
    }

    /** Shares the video of the given id, the item at position in the caller's list. */
    public SharePop(Context context, String videoId, int position) {
        this(context, videoId, position, "1", false);
    }

    public SharePop(Context context, int videoId, int position) {
        this(context, String.valueOf(videoId), position, "1", false);
    }

    public SharePop(Context context, int videoId, int position, String type, boolean flag) {
        this(context, String.valueOf(videoId), position, type, flag);
    }

    /** type "1" is a video and "2" a post, as the server's state codes. */
    public SharePop(Context context, String id, int position, String type, boolean flag) {
        super(context);
        mContext = context;
        mId = id;
        mPosition = position;
        // Any type other than "2", including null, counts as a video.
        mIsVideo = !"2".equals(type);
        View root = LayoutInflater.from(context).inflate(R.layout.find_pop_share, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key dismiss the popup; colour 0
        // keeps it transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.pop_animation);
        root.findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        root.findViewById(R.id.tv_share_moments).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        root.findViewById(R.id.tv_share_qq).setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        root.findViewById(R.id.tv_share_qzone).setOnClickListener(v -> share(SHARE_MEDIA.QZONE));
        root.findViewById(R.id.tv_share_sina).setOnClickListener(v -> share(SHARE_MEDIA.SINA));
        root.findViewById(R.id.tv_share_copy).setOnClickListener(v -> copyLink());
        root.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnClickResultlistener(OnClickResultlistener<Integer> listener) {
        mListener = listener;
    }

    /** The board always opens at the bottom of the anchor's window. */
    @Override
    public void showAsDropDown(View anchor) {
        // Only this overload starts the fetch, and it runs asynchronously, so the sheet appears at
        // once and mShareBean is filled in later. A bean that is already present, or an empty id,
        // skips the request.
        if (mShareBean == null && !TextUtils.isEmpty(mId)) {
            loadShareInfo();
        }
        // With offsets 0,0 and MATCH_PARENT width, the sheet spans the window's full width.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public VideoShareBean getShareBean() {
        return mShareBean;
    }

    private void loadShareInfo() {
        Map<String, String> map = RequestHelperUtils.getRequestMap(mContext);
        map.put("id", mId);
        map.put("type", mIsVideo ? "1" : "2");
        // The reply is handled on the main thread, which is the same thread that reads mShareBean
        // when a button is tapped.
        RetrofitManager.getInstance().create(IFindService.class).getShareInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ForumDataObject<VideoShareBean> o) -> {
                    // Only state "1" with non-null data replaces the bean. Any other state, or a
                    // request error, leaves it as it was, so taps keep showing the wait toast.
                    if ("1".equals(o.getState()) && o.getData() != null) {
                        mShareBean = o.getData();
                    }
                }, throwable -> { });
    }

    private void share(SHARE_MEDIA platform) {
        // Platform shares need an Activity, so a context that unwraps to none is treated the same
        // as missing content.
        Activity activity = activityOf(mContext);
        if (activity == null || mShareBean == null || TextUtils.isEmpty(mShareBean.getShare_url())) {
            BMToast.show(mContext, "分享内容获取中，请稍后再试");
            return;
        }
        UMWeb web = new UMWeb(mShareBean.getShare_url());
        // An empty title falls back to the content; e.g. title "" with content "Boss fight" is
        // shared with the title "Boss fight".
        web.setTitle(!TextUtils.isEmpty(mShareBean.getTitle()) ? mShareBean.getTitle() : mShareBean.getContent());
        web.setDescription(mShareBean.getContent());
        // The thumbnail is set only when an image URL exists; otherwise the link is shared without
        // one.
        if (!TextUtils.isEmpty(mShareBean.getImage_url())) {
            web.setThumb(new UMImage(activity, mShareBean.getImage_url()));
        }
        // This popup stays the callback after the dismiss below, so onResult still reaches the
        // listener.
        new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(this).share();
        dismiss();
    }

    private void copyLink() {
        // Copying needs no Activity, only a non-empty share URL.
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.getShare_url())) {
            BMToast.show(mContext, "分享内容获取中，请稍后再试");
            return;
        }
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("share_url", mShareBean.getShare_url()));
        BMToast.show(mContext, "链接已复制");
        dismiss();
    }

    private static Activity activityOf(Context context) {
        // Walks down the wrapper chain; e.g. a themed wrapper around an Activity yields that
        // Activity. A chain that ends in a non-wrapper base context returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        BMToast.show(mContext, "分享成功");
        if (mListener != null) {
            // Passes the position given at construction, which is -1 when the sheet was built from
            // a bean.
            mListener.onResult(mPosition);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        BMToast.show(mContext, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
