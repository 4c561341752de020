/*
 * Renders a forum post body as a vertical stack of child views. setContent clears the view and
 * hands the raw string to InitContent, which splits it at markers like <!--IMG0--> into an ordered
 * list of Infobase segments, each holding its offset, length and model. initListView then turns
 * each segment into a selectable text view, a clickable image or an app card; video segments get
 * no view. App cards are also kept in a map keyed by app id, so updateProgress can later send
 * download progress to the right card. The number in each marker is an index into the image, video
 * or app list passed to setContent.
 */
package com.pellanix.forum.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SpanStringUtils;
import com.pellanix.basecommonlib.widget.HackyTextView;
import com.pellanix.basecommonlib.widget.viewbigimage.BmBigImageActivity;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.pellanix.forum.http.bean.forum.ForumImage;
import com.pellanix.forum.http.bean.forum.ForumVideo;
import com.pellanix.forum.ui.presenter.impl.TopicPresenterImpl;
import com.torvenix.pellanix.mgame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichContent extends LinearLayout {
    private TopicPresenterImpl topicPresenter;
    private int mVideoHeight;
    private int mVideoPlayNum;
    private Context context;
    /**
     * Text size in pixels. The constructor replaces it with the styled attribute, or 48 px if the
     * attribute is absent.
     */
    private float text_size = 48;

    private float line_space = 24;

    /**
     * Resolved while the field is initialised; the constructor then reads the styled colour,
     * falling back to the same resource.
     */
    private int text_color = getResources().getColor(R.color.main_color);
    private ArrayList<ForumImage> images = new ArrayList<>();
    private ArrayList<ForumVideo> videos = new ArrayList<>();
    private ArrayList<ForumApp> mApps = new ArrayList<>();
    /**
     * Points at the app card built last; each app segment replaces it during initListView.
     */
    public RichAppLayout localRichAppLayout;

    /**
     * Segments from the latest setContent call, in source order; cleared before each reparse.
     */
    private ArrayList<Infobase> infobases = new ArrayList<>();
    /**
     * App id to app card. Cards whose app has an empty id all share the key "-10", so each later
     * one replaces the one before.
     */
    private ConcurrentHashMap<String,RichAppLayout> map = new ConcurrentHashMap<>();

    public RichContent(Context context) {
        this(context, null);
    }

    public RichContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zhangkongapp.joke.pellanix.R.styleable.rich);
        // attribute indices: 0 line spacing, 1 text color, 2 text size
        text_color = typedArray.getColor(1, getResources().getColor(R.color.main_color));
        // Dimensions come back in pixels: line spacing defaults to 24 px (48 / 2) and text size to
        // 48 px.
        line_space = typedArray.getDimensionPixelSize(0, 48 / 2);
        text_size = typedArray.getDimensionPixelSize(2, 48);
        typedArray.recycle();
    }


    /**
     * Rebuilds everything from scratch. The lists are kept by reference, and image segments hold
     * the same ForumImage objects that initImg may change.
     */
    public void setContent(Context context, String content, ArrayList<ForumImage> images, ArrayList<ForumVideo> videos, ArrayList<ForumApp> mApps) {
        removeAllViews();
        this.images = images;
        this.context = context;
        this.videos = videos;
        this.mApps = mApps;
        infobases.clear();
        InitContent(content, infobases, this.images, this.videos, this.mApps);
        initListView();
    }

    /**
     * Same rebuild as the other overload, and also stores vpn in mVideoPlayNum first.
     */
    public void setContent(Context context, String content, ArrayList<ForumImage> images, ArrayList<ForumVideo> videos, ArrayList<ForumApp> mApps,int vpn) {
        removeAllViews();
        this.images = images;
        this.context = context;
        this.videos = videos;
        this.mApps = mApps;
        this.mVideoPlayNum = vpn;
        infobases.clear();
        InitContent(content, infobases, this.images, this.videos, this.mApps);
        initListView();
    }


    public void setPresenter(TopicPresenterImpl topicPresenter){
        this.topicPresenter = topicPresenter;
    }

    private void initListView() {
        // Null content leaves the segment list empty, so no children are added.
        if (infobases == null || infobases.size() <= 0) {
            return;
        }
        //获取所有图片的地址，方便传递imagelist
        final ArrayList<String> imageUrls = new ArrayList<>();
        // Takes every image's original_url in list order, so the full-screen viewer can page
        // through all images, not only those placed in the text.
        if(!ObjectUtils.isEmpty(images)&& images.size()>0){
            for (int i1 = 0; i1 < images.size(); i1++) {
                imageUrls.add(images.get(i1).original_url);
            }
        }

        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // All children share this single params object, so each is followed by a bottom margin
        // equal to the line spacing.
        params.bottomMargin = (int) line_space;
        for (int i = 0; i < infobases.size(); i++) {
            Infobase infobase = infobases.get(i);
            if (infobase instanceof TextInfo) {
                String text = (String) infobase.model;
                HackyTextView tv = new HackyTextView(getContext());
                tv.setTextIsSelectable(true);
                tv.setIncludeFontPadding(false);
                tv.setTextColor(text_color);
                tv.setLineSpacing(line_space, 1);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
                tv.setLinksClickable(true);
                ForumUrlSpan.parseLinkText(context,tv, text);
                // Emotion spans are applied only when the text contains "face", and only after
                // links have been parsed onto the view.
                if(text.contains("face")){
                   SpanStringUtils.getEmotionImageSpan(context, text,tv);
                }
                RichContent.this.addView(tv,params );
            } else if (infobase instanceof ImgInfo) {
                final ForumImage image = (ForumImage) infobase.model;
                final String b_img_url = image.b_img_url;
                // An image with an empty b_img_url produces no view at all.
                if (!TextUtils.isEmpty(b_img_url)) {
                    ImageView iv = (ImageView) LayoutInflater.from(getContext()).inflate(com.torvenix.forum.R.layout.forum_default_show, null);
                    iv.setTag(image);
                    initImg(iv, image);
                    RichContent.this.addView(iv, params);
                    iv.setOnClickListener((View v) -> {
                        Bundle b = new Bundle();
                        b.putInt("selet", 2);
                        // Start position in the viewer is the index of this image's original_url
                        // in imageUrls. With repeated URLs this is the first match, and -1 if the
                        // URL is not in the list.
                        b.putInt("code", imageUrls.indexOf(image.original_url));
                        b.putStringArrayList("imageuri", imageUrls);
                        Intent intent = new Intent(RichContent.this.getContext(), BmBigImageActivity.class);
                        intent.putExtras(b);
                        RichContent.this.context.startActivity(intent);
                    });
                }
            } else if (infobase instanceof VideoInfo) {
                // videos are not shown inline
            } else if (infobase instanceof AppInfo) {
                final ForumApp app = (ForumApp) infobase.model;
                localRichAppLayout = new RichAppLayout(getContext());
                localRichAppLayout.setAppInfo(app);
                localRichAppLayout.setAppDownload(app);
                localRichAppLayout.jumpToAppDetail(app);
                // The card is registered so updateProgress can find it by the id the download
                // layer reports.
                if(TextUtils.isEmpty(app.app_id)){
                    map.put("-10",localRichAppLayout);
                }else {
                    map.put(app.app_id,localRichAppLayout);
                }
                RichContent.this.addView(localRichAppLayout, params);
            }
        }
    }

    private  void  initImg(ImageView iv, ForumImage image){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Images wider than the screen get a resize query set to the screen width. For example, an
        // image 2000 px wide on a 1080 px screen gets "?x-oss-process=image/resize,w_1080". The
        // contains check keeps the suffix from being added twice when the same ForumImage is
        // rendered again.
        if(image.getWidth() > screenWidth){
               if(!image.b_img_url.contains("?x-oss-process=image/resize,w_")){
                   image.b_img_url += "?x-oss-process=image/resize,w_" + screenWidth;
               }
        }
        iv.setScaleType(ImageView.ScaleType.CENTER);
        BmGlideUtils.displayImage(context,
                image.b_img_url,
                iv,
                com.torvenix.forum.R.drawable.forum_default_show);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registered on attach and removed on detach, so the tree observer keeps no reference to
        // this view once it is off screen.
        getViewTreeObserver().addOnScrollChangedListener(listener);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(listener);
        removeCallbacks(null);
    }


    /**
     * start is the segment's character offset in the source string, length the value stored with
     * it, and model its payload: text, image, video or app.
     */
    public static abstract class Infobase<T> {
        public int start;
        public int length;

        public T model;

        Infobase(int start, int length, T model) {
            this.start = start;
            this.length = length;
            this.model = model;
        }
    }

    public static class ImgInfo extends Infobase<ForumImage> {
        ImgInfo(int start, int length, ForumImage model) {
            super(start, length, model);
        }
    }

    public static class VideoInfo extends Infobase<ForumVideo> {
        VideoInfo(int start, int length, ForumVideo model) {
            super(start, length, model);
        }
    }

    public static class AppInfo extends Infobase<ForumApp> {
        public AppInfo(int start, int length, ForumApp model) {
            super(start, length, model);
        }
    }

    public static class TextInfo extends Infobase<String> {
        TextInfo(int start, int length, String model) {
            super(start, length, model);
        }
    }

    /**
     * Walks each marker match in order. The text between the end of the last segment and the
     * marker becomes a TextInfo. The marker then becomes a typed segment if its number indexes
     * into the matching list; otherwise it is dropped and its text is not emitted. Example:
     * "Hi<!--IMG0-->bye" with one image gives TextInfo(0,2,"Hi"), then ImgInfo(2,11,image), then
     * trailing text "bye" starting at 13.
     */
    public static void InitContent(String data, List<Infobase> list, List<ForumImage> imageList, List<ForumVideo> videoList, List<ForumApp> appList) {
        if (data == null) {
            return;
        }
        Pattern pattern = Pattern.compile("<!--(A|IMG|APP|VIDEO)[0-9]+-->");
        Matcher matcher = pattern.matcher(data);
        Infobase infobase = null;
        while (matcher.find()) {
            String s = matcher.group();
            // APP must be tested before the plain "a" branch, because "<!--app" lowercased also
            // contains "a".
            if (s.toLowerCase().contains("app")) {
                // The offset is taken from the first occurrence of this exact marker text, so a
                // repeated identical marker resolves to its first position.
                int currentIndex = data.indexOf(s);
                int infoBaseLength = s.length();
                String index = null;
                Matcher indexMatcher = Pattern.compile("[0-9]+").matcher(s);
                if (indexMatcher.find()) {
                    index = indexMatcher.group();
                }
                // A marker at offset 0 has no leading text. Text is added only when the marker
                // starts beyond the previous segment's end, so adjacent markers produce no empty
                // text segments.
                if (currentIndex > 0) {
                    if (list.size() > 0) {
                        if (currentIndex > list.get(list.size() - 1).start + list.get(list.size() - 1).length) {
                            Infobase preModel = list.get(list.size() - 1);
                            int previousStart = preModel.start + preModel.length;
                            infobase = new TextInfo(previousStart, currentIndex, data.substring(previousStart, currentIndex));
                            list.add(infobase);
                        }
                    } else {
                        infobase = new TextInfo(0, currentIndex, data.substring(0, currentIndex));
                        list.add(infobase);
                    }
                }
                // The regex guarantees digits here, but a number too large for int throws
                // NumberFormatException.
                int i = Integer.parseInt(index);
                if (null != appList && appList.size() > i) {
                    infobase = new AppInfo(currentIndex, infoBaseLength, appList.get(i));
                    list.add(infobase);
                }
            } else if (s.toLowerCase().contains("img")) {
                int currentIndex = data.indexOf(s);
                int infoBaseLength = s.length();
                String index = null;
                Matcher indexMatcher = Pattern.compile("[0-9]+").matcher(s);
                if (indexMatcher.find()) {
                    index = indexMatcher.group();
                }
                if (currentIndex > 0) {
                    if (list.size() > 0) {
                        if (currentIndex > list.get(list.size() - 1).start + list.get(list.size() - 1).length) {
                            Infobase preModel = list.get(list.size() - 1);
                            int previousStart = preModel.start + preModel.length;
                            infobase = new TextInfo(previousStart, currentIndex, data.substring(previousStart, currentIndex));
                            list.add(infobase);
                        }
                    } else {
                        infobase = new TextInfo(0, currentIndex, data.substring(0, currentIndex));
                        list.add(infobase);
                    }
                }
                int i = Integer.parseInt(index);
                if (null != imageList && imageList.size() > i) {
                    infobase = new ImgInfo(currentIndex, infoBaseLength, imageList.get(i));
                    list.add(infobase);
                }
            } else if (s.toLowerCase().contains("a")) {
                int currentIndex = data.indexOf(s);
                int infoBaseLength = s.length();
                String index = null;
                Matcher indexMatcher = Pattern.compile("[0-9]+").matcher(s);
                if (indexMatcher.find()) {
                    index = indexMatcher.group();
                }
                if (currentIndex > 0) {
                    if (list.size() > 0) {
                        if (currentIndex > list.get(list.size() - 1).start + list.get(list.size() - 1).length) {
                            Infobase preModel = list.get(list.size() - 1);
                            int previousStart = preModel.start + preModel.length;
                            infobase = new TextInfo(previousStart, currentIndex, data.substring(previousStart, currentIndex));
                            list.add(infobase);
                        }
                    } else {
                        infobase = new TextInfo(0, currentIndex, data.substring(0, currentIndex));
                        list.add(infobase);
                    }
                }
                int i = Integer.parseInt(index);
                if (videoList != null && videoList.size() > i) {
                    infobase = new VideoInfo(currentIndex, infoBaseLength, videoList.get(i));
                    list.add(infobase);
                }
            }
        }
        // Null here means no marker was found, so the whole string becomes one text segment. An
        // empty string yields a single empty TextInfo.
        if (infobase == null) {
            list.add(new TextInfo(0, data.length(), data));
        } else {
            // Appends any text left after the last segment's end.
            if (list.size() > 0 && list.get(list.size() - 1).start + list.get(list.size() - 1).length != data.length()) {
                Infobase preModel = list.get(list.size() - 1);
                int previousStart = preModel.start + preModel.length;
                if (preModel != null && previousStart < data.length()) {
                    list.add(new TextInfo(previousStart, data.length(), data.substring(previousStart, data.length())));
                }
            }
        }
    }

    private ViewTreeObserver.OnScrollChangedListener listener = () -> {
    };


    /**
     * Returns false only when the view's visible rectangle, plus mVideoHeight, is at least its
     * measured height. Off-screen views return true.
     */
    protected boolean isCover(View v) {
        Rect rect = new Rect();
        boolean visible = v.getGlobalVisibleRect(rect);
        if (visible && rect.height() + mVideoHeight >= v.getMeasuredHeight()) {
            return !visible;
        }
        return true;
    }

    public interface RichCallback{
    }

    /**
     * The card is looked up by the id as a string; progress for ids without a card is ignored.
     */
    public void updateProgress(com.torvenix.downframework.data.entity.AppInfo appInfo){
        if(map.containsKey(String.valueOf(appInfo.getAppid()))){
            RichAppLayout richAppLayout = map.get(String.valueOf(appInfo.getAppid()));
            richAppLayout.updateProgress(appInfo);
        }
    }

}
