/*
 * Helpers around LoadSir status pages: initLoad registers six callback pages and makes loading the
 * default. Each other method sets a Transport that edits one page's views, then shows that page on
 * the given LoadService, so a single call both customizes and displays it. The short LOAD
 * constants choose which page showBackImageView gives a back bar to. The int LOADSIR constants
 * choose the text that the status-based initEmptyView writes on the empty page.
 */
package com.torvenix.basecommonres.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.torvenix.basecommonres.R;
import com.torvenix.basecommonres.view.CustomCallback;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.OffShelfCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;

public class LoadSirUtils {

    /**
     * Page selectors for showBackImageView; any other value makes it do nothing.
     */
    public static final short LOAD_EMPTY = 0;
    public static final short LOAD_ERROR = 1;
    public static final short LOAD_TIMEOUT = 2;
    public static final short LOAD_OFF_SHELF = 3;

    /**
     * Empty-page kinds for initEmptyView with a status; each maps to a fixed message in that
     * method's switch.
     */
    public static final int LOADSIR_NO_DATA = 0;
    public static final int LOADSIR_NO_COMMENT = 1;
    public static final int LOADSIR_NO_COUPON = 2;
    public static final int LOADSIR_NO_DOWNLOAD = 3;
    public static final int LOADSIR_NO_FOLLOW = 4;
    public static final int LOADSIR_NO_NOTICE = 5;
    public static final int LOADSIR_NO_RECORD = 6;
    public static final int LOADSIR_NO_RECOVERY = 7;
    public static final int LOADSIR_NO_SEARCH = 8;
    public static final int LOADSIR_NO_SHOP = 9;
    public static final int LOADSIR_NO_TR_GAME = 10;
    public static final int LOADSIR_NO_TRANSACTION = 11;

    /**
     * 初始化LoadSir
     */
    public static void initLoad() {
        // Commits the six callback classes to LoadSir's default builder with LoadingCallback as
        // the default page; the helpers below each show one of these registered classes.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new CustomCallback())
                .addCallback(new OffShelfCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    /**
     * 自定义空页面
     *
     * @param service
     * @param msg
     * @param imgId
     */
    public static void initEmptyView(LoadService service, final String msg, final int imgId) {
        // setCallBack attaches the Transport that edits the empty page's views, and the chained
        // showCallback switches the service to that page.
        service.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                view.findViewById(R.id.empty_root);
                TextView textView = view.findViewById(R.id.nodata_tv);
                ImageView img = view.findViewById(R.id.nodata_img);
                // An imgId of 0 keeps the layout's image and a null or empty msg keeps its text,
                // so callers can override either one alone.
                if (imgId != 0) {
                    img.setImageResource(imgId);
                }
                if (!TextUtils.isEmpty(msg)) {
                    textView.setText(msg);
                }
            }
        }).showCallback(EmptyCallback.class);
    }

    /**
     * 自定义空页面
     *
     * @param service
     * @param status
     */
    public static void initEmptyView(LoadService service, final int status) {
        service.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                view.findViewById(R.id.empty_root);
                TextView textView = view.findViewById(R.id.nodata_tv);
                // A status not listed here leaves whatever text the layout already has.
                switch (status) {
                    case LOADSIR_NO_DATA:
                        textView.setText("抱歉，当前没有相关数据");
                        break;
                    case LOADSIR_NO_COMMENT:
                        textView.setText("评论区空空如也，快来抢沙发吧~");
                        break;
                    case LOADSIR_NO_COUPON:
                        textView.setText("评暂无代金券");
                        break;
                    case LOADSIR_NO_DOWNLOAD:
                        textView.setText("您还没有下载任务");
                        break;
                    case LOADSIR_NO_FOLLOW:
                        textView.setText("您还未添加关注哦~");
                        break;
                    case LOADSIR_NO_NOTICE:
                        textView.setText("您还没有收到信息通知");
                        break;
                    case LOADSIR_NO_RECORD:
                        textView.setText("暂无记录");
                        break;
                    case LOADSIR_NO_RECOVERY:
                        textView.setText("抱歉，当前没有可回收的游戏");
                        break;
                    case LOADSIR_NO_SEARCH:
                        textView.setText("未搜索到相关内容");
                        break;
                    case LOADSIR_NO_SHOP:
                        textView.setText("暂无商品");
                        break;
                    case LOADSIR_NO_TR_GAME:
                        textView.setText("抱歉，当前没有可交易的游戏");
                        break;
                    case LOADSIR_NO_TRANSACTION:
                        textView.setText("暂无交易记录");
                        break;
                }
            }
        }).showCallback(EmptyCallback.class);
    }

    /**
     * 自定义空页面
     *
     * @param service
     * @param msg
     * @param imgId
     */
    public static void initEmptyView(LoadService service, final String msg, final int imgId, final float alpha, final int color) {
        service.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                LinearLayout ll = view.findViewById(R.id.empty_root);
                // Color and alpha are always applied to empty_root, so an alpha of 0 makes the
                // whole empty page transparent; imgId 0 and an empty msg keep the layout's image
                // and text.
                ll.setBackgroundColor(color);
                ll.setAlpha(alpha);
                TextView textView = view.findViewById(R.id.nodata_tv);
                ImageView img = view.findViewById(R.id.nodata_img);
                if (imgId != 0) {
                    img.setImageResource(imgId);
                }
                if (!TextUtils.isEmpty(msg)) {
                    textView.setText(msg);
                }
            }
        }).showCallback(EmptyCallback.class);
    }

    /**
     * 自定义超时页面
     *
     * @param service
     * @param msg
     * @param imgId
     */
    public static void initTimeOutView(LoadService service, final String msg, final int imgId, final float alpha, final int color) {
        service.setCallBack(TimeoutCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                // The timeout page works the same way: color and alpha always go to time_out_root,
                // while the image and text change only for a non-zero imgId and a non-empty msg.
                RelativeLayout ll = view.findViewById(R.id.time_out_root);
                ll.setBackgroundColor(color);
                ll.setAlpha(alpha);
                TextView textView = view.findViewById(R.id.time_out_show_message);
                ImageView img = view.findViewById(R.id.time_out_iv);
                if (imgId != 0) {
                    img.setImageResource(imgId);
                }
                if (!TextUtils.isEmpty(msg)) {
                    textView.setText(msg);
                }
            }
        }).showCallback(TimeoutCallback.class);
    }

    /**
     * 自定义加载页面
     *
     * @param service
     * @param color
     */
    public static void initLoadingView(LoadService service, final float alpha, final int color) {
        service.setCallBack(LoadingCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                // The color goes to the ll_loading layout but the alpha goes to the whole callback
                // view, so it fades everything the loading page shows.
                LinearLayout ll = view.findViewById(R.id.ll_loading);
                ll.setBackgroundColor(color);
                view.setAlpha(alpha);
            }
        }).showCallback(LoadingCallback.class);
    }

    /**
     * 自定义异常页面
     *
     * @param service
     */
    public static void initNetErrView(LoadService service, final String msg, final int imgId, final float alpha, final int color) {
        service.setCallBack(ErrorCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                // net_err_root, net_err_msg and net_err_iv must be in the error page's layout,
                // since they are used without null checks.
                RelativeLayout ll = view.findViewById(R.id.net_err_root);
                ll.setBackgroundColor(color);
                // Alpha is applied only when it is positive, so 0 or a negative value keeps the
                // layout's own alpha; the color is always set.
                if (alpha > 0) {
                    ll.setAlpha(alpha);
                }

                TextView textView = view.findViewById(R.id.net_err_msg);
                ImageView img = view.findViewById(R.id.net_err_iv);
                if (imgId != 0) {
                    img.setImageResource(imgId);
                }
                if (!TextUtils.isEmpty(msg)) {
                    textView.setText(msg);
                }
            }
        }).showCallback(ErrorCallback.class);
    }

    /**
     * 显示顶部返回按钮
     *
     * @param service
     */
    public static void showBackImageView(final Context context, LoadService service, final int isWhat, boolean isNeed) {
        // Each case repeats the same steps on a different page: find backLayout and backImg, stop
        // if either is missing, optionally pad, show the bar, and make the image finish the
        // activity.
        switch (isWhat) {
            case LOAD_EMPTY:
                service.setCallBack(EmptyCallback.class, (context1, view) -> {
                    RelativeLayout layout = view.findViewById(R.id.backLayout);
                    ImageView backImg = view.findViewById(R.id.backImg);
                    // A page layout without backLayout or backImg is still shown, just without a
                    // back bar.
                    if (layout == null || backImg == null) return;
                    // With isNeed the bar is pushed down by the status bar height; this casts
                    // context to Activity, so isNeed needs an Activity context.
                    if (isNeed) {
                        int top = StatusCompatUtils.getStateBarHeight((Activity) context);
                        layout.setPadding(0, top, 0, 0);
                    }
                    layout.setVisibility(View.VISIBLE);
                    backImg.setOnClickListener(view1 -> {
                        // The click finishes the page only when context is an Activity; with any
                        // other context the button does nothing.
                        if (context instanceof Activity) ((Activity) context).finish();
                    });
                }).showCallback(EmptyCallback.class);
                break;
            case LOAD_ERROR:
                service.setCallBack(ErrorCallback.class, (context12, view) -> {
                    RelativeLayout layout = view.findViewById(R.id.backLayout);
                    ImageView backImg = view.findViewById(R.id.backImg);
                    if (layout == null || backImg == null) return;
                    if (isNeed) {
                        int top = StatusCompatUtils.getStateBarHeight((Activity) context);
                        layout.setPadding(0, top, 0, 0);
                    }
                    layout.setVisibility(View.VISIBLE);
                    backImg.setOnClickListener(view1 -> {
                        if (context instanceof Activity) ((Activity) context).finish();
                    });
                }).showCallback(ErrorCallback.class);
                break;
            case LOAD_TIMEOUT:
                // The timeout page gets the same back bar; the null checks come in the other
                // order, with the same effect.
                service.setCallBack(TimeoutCallback.class, (context1, view) -> {
                    RelativeLayout layout = view.findViewById(R.id.backLayout);
                    ImageView backImg = view.findViewById(R.id.backImg);
                    if (backImg == null || layout == null) return;
                    if (isNeed) {
                        int top = StatusCompatUtils.getStateBarHeight((Activity) context);
                        layout.setPadding(0, top, 0, 0);
                    }
                    layout.setVisibility(View.VISIBLE);
                    backImg.setOnClickListener(view1 -> {
                        if (context instanceof Activity) ((Activity) context).finish();
                    });
                }).showCallback(TimeoutCallback.class);
                break;
            case LOAD_OFF_SHELF:
                service.setCallBack(OffShelfCallback.class, (context1, view) -> {
                    RelativeLayout layout = view.findViewById(R.id.backLayout);
                    ImageView backImg = view.findViewById(R.id.backImg);
                    if (layout == null || backImg == null) return;
                    if (isNeed) {
                        int top = StatusCompatUtils.getStateBarHeight((Activity) context);
                        layout.setPadding(0, top, 0, 0);
                    }
                    layout.setVisibility(View.VISIBLE);
                    backImg.setOnClickListener(view1 -> {
                        if (context instanceof Activity) ((Activity) context).finish();
                    });
                }).showCallback(OffShelfCallback.class);
            default:
                break;
        }
    }


}
