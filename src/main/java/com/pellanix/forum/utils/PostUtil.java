/*
 * Pulls photos, labels and videos out of editor HTML with regular expressions and swaps them for
 * numbered markers. IMG and VIDEO find the tags, attr reads one attribute from a tag, and html
 * undoes common entities in what it read. The list methods and the sub methods scan the same tags
 * in the same document order, so the n-th url or row belongs to the n-th marker. transformTable
 * works on the marked text and needs the comma-joined lists to count against.
 */
package com.pellanix.forum.utils;

import com.pellanix.greendaolib.bean.AuditApp;
import com.pellanix.greendaolib.bean.AuditImage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the post editor's HTML. The editor writes a photo as {@code <img data-type="bbcode-img " src=..
 * wh="w_<w>@h_<h>" ..>}, a game/@user/post label as {@code <img .. data-type="bbcode-app|user|post" ..
 * data-<kind>-id=.. data-<kind>-name=..>} and a video as {@code <video .. data-type="bbcode-video_title_<title>"
 * .. src=.. poster=..></video>}. The stored form of a post's text (a draft's post_content) has markers in
 * their place: {@code <!--IMGn-->} for the n-th photo, {@code <!--APPn-->} for the n-th label and
 * {@code <!--An-->} for the n-th video, as RichContent.InitContent reads them.
 */
public class PostUtil {

    private static final Pattern IMG = Pattern.compile("<img[^>]*>");
    /**
     * The closing tag is matched only when nothing but whitespace lies between the two tags;
     * subPostVideo then replaces both tags with one marker.
     */
    private static final Pattern VIDEO = Pattern.compile("<video[^>]*>(\\s*</video>)?");
    /**
     * Matches <a>, </a> and <a ...>, but not tags such as <abbr>, because the name must be
     * followed by whitespace or the closing bracket.
     */
    private static final Pattern LINK = Pattern.compile("</?a(\\s[^>]*)?>");
    /**
     * Matches only IMG and A markers. In <!--APP0--> the A is followed by P, not a digit, and IMG
     * does not match either, so transformTable leaves label markers alone.
     */
    private static final Pattern MARKER = Pattern.compile("<!--(IMG|A)([0-9]+)-->");

    private static String attr(String tag, String name) {
        // The name must follow whitespace or a quote, so asking for src does not match data-src.
        // The space added before tag lets a name at the very start match too. Only double-quoted
        // values are read, and the first match wins.
        Matcher m = Pattern.compile("[\\s\"]" + name + "=\"([^\"]*)\"").matcher(" " + tag);
        return m.find() ? m.group(1) : null;
    }

    private static String type(String tag) {
        String type = attr(tag, "data-type");
        // Trimmed, so the editor's "bbcode-img " with its trailing space equals "bbcode-img". A
        // tag without data-type gives "".
        return type == null ? "" : type.trim();
    }

    private static boolean isPhoto(String tag) {
        return "bbcode-img".equals(type(tag));
    }

    /** The label's kind: 0 a game, 1 an @user, 2 a post; -1 for any other tag. */
    private static int labelStatus(String tag) {
        switch (type(tag)) {
            case "bbcode-app":
                return 0;
            case "bbcode-user":
                return 1;
            case "bbcode-post":
                return 2;
            default:
                return -1;
        }
    }

    private static String html(String value) {
        // &amp; is undone last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return value == null ? null : value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /** The content without its links' tags (their text stays). */
    public static String subContentAurl(String content) {
        return LINK.matcher(content).replaceAll("");
    }

    /** The photos' urls in order, joined by commas ("" when none). */
    public static String getPostImg(String content) {
        List<String> urls = new ArrayList<>();
        Matcher m = IMG.matcher(content);
        while (m.find()) {
            if (isPhoto(m.group())) {
                // A photo without src adds null, which join writes as an empty slot, so the count
                // still matches the photo markers.
                urls.add(html(attr(m.group(), "src")));
            }
        }
        return join(urls);
    }

    /** The photos as draft rows of the post postId (of the reply postId for type "1"): url, size (from wh) and order. */
    public static List<AuditImage> getImgDate(String type, Long postId, String content) {
        List<AuditImage> images = new ArrayList<>();
        Matcher m = IMG.matcher(content);
        while (m.find()) {
            String tag = m.group();
            if (!isPhoto(tag)) {
                continue;
            }
            AuditImage image = new AuditImage();
            if ("1".equals(type)) {
                image.setAuditReplyId(postId);
            } else {
                image.setAuditPostId(postId);
            }
            image.setI_type(type);
            image.setI_img_url(html(attr(tag, "src")));
            String wh = attr(tag, "wh");
            // wh="w_640@h_480" gives width "640" and height "480". A missing or differently shaped
            // wh leaves both unset.
            Matcher size = Pattern.compile("w_(-?[0-9]+)@h_(-?[0-9]+)").matcher(wh == null ? "" : wh);
            if (size.find()) {
                image.setI_width(size.group(1));
                image.setI_height(size.group(2));
            }
            // The order counts photos only, matching n in the <!--IMGn--> markers from subPostImg.
            image.setI_show_order(images.size());
            images.add(image);
        }
        return images;
    }

    /** The game, @user and post labels as draft rows of the post postId (of the reply postId for type "1"): kind (status), id, name and order. */
    public static List<AuditApp> getAppDate(String type, Long postId, String content) {
        List<AuditApp> apps = new ArrayList<>();
        Matcher m = IMG.matcher(content);
        while (m.find()) {
            String tag = m.group();
            int status = labelStatus(tag);
            if (status < 0) {
                continue;
            }
            // The status picks the attribute names: status 1 reads data-user-id and
            // data-user-name.
            String kind = status == 0 ? "app" : status == 1 ? "user" : "post";
            AuditApp app = new AuditApp();
            if ("1".equals(type)) {
                app.setAuditReplyId(postId);
            } else {
                app.setAuditPostId(postId);
            }
            app.setStatus(status);
            app.setA_app_id(html(attr(tag, "data-" + kind + "-id")));
            app.setA_name(html(attr(tag, "data-" + kind + "-name")));
            // The order counts labels only, matching n in <!--APPn-->.
            app.setA_show_order(String.valueOf(apps.size()));
            apps.add(app);
        }
        return apps;
    }

    /** The content with each photo replaced by {@code <!--IMGn-->} and each label by {@code <!--APPn-->}. */
    public static String subPostImg(String content) {
        StringBuffer out = new StringBuffer();
        int photos = 0;
        int labels = 0;
        Matcher m = IMG.matcher(content);
        while (m.find()) {
            String tag = m.group();
            String marker;
            // Photos and labels are numbered separately, so a photo, a label and a photo become
            // <!--IMG0-->, <!--APP0--> and <!--IMG1-->. Any other <img> tag stays as it was.
            if (isPhoto(tag)) {
                marker = "<!--IMG" + (photos++) + "-->";
            } else if (labelStatus(tag) >= 0) {
                marker = "<!--APP" + (labels++) + "-->";
            } else {
                marker = tag;
            }
            // quoteReplacement stops a $ or a backslash in a kept tag from being read as a group
            // reference.
            m.appendReplacement(out, Matcher.quoteReplacement(marker));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The videos' urls in order, joined by commas. */
    public static String getPostVideo(String content) {
        return videoAttr(content, "src");
    }

    /** The videos' cover pictures in order, joined by commas. */
    public static String getPostVideoImg(String content) {
        return videoAttr(content, "poster");
    }

    /** The videos' titles in order, joined by commas. */
    public static String getPostVideoTitle(String content) {
        List<String> titles = new ArrayList<>();
        Matcher m = VIDEO.matcher(content);
        while (m.find()) {
            String type = type(m.group());
            // A video with no title prefix still adds "", so the titles stay in line with
            // getPostVideo's urls.
            titles.add(type.startsWith("bbcode-video_title_") ? html(type.substring("bbcode-video_title_".length())) : "");
        }
        return join(titles);
    }

    private static String videoAttr(String content, String name) {
        List<String> values = new ArrayList<>();
        Matcher m = VIDEO.matcher(content);
        while (m.find()) {
            values.add(html(attr(m.group(), name)));
        }
        return join(values);
    }

    /** The content with each video (and its closing tag) replaced by {@code <!--An-->}. */
    public static String subPostVideo(String content) {
        StringBuffer out = new StringBuffer();
        int videos = 0;
        Matcher m = VIDEO.matcher(content);
        while (m.find()) {
            // Videos are numbered from 0 in document order, the same order in which videoAttr
            // lists their urls.
            m.appendReplacement(out, Matcher.quoteReplacement("<!--A" + (videos++) + "-->"));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * The stored form of the marked text: photo and video markers with no matching url in postImg /
     * postVideo (comma-joined, as getPostImg and getPostVideo give them) are dropped.
     */
    public static String transformTable(String content, String postImg, String postVideo) {
        int photos = count(postImg);
        int videos = count(postVideo);
        StringBuffer out = new StringBuffer();
        Matcher m = MARKER.matcher(content);
        while (m.find()) {
            // IMG markers are checked against the photo count and A markers against the video
            // count. With postImg "a,b", <!--IMG1--> stays and <!--IMG2--> is removed.
            int index = Integer.parseInt(m.group(2));
            boolean kept = "IMG".equals(m.group(1)) ? index < photos : index < videos;
            // A dropped marker gets an empty replacement, which removes it from the text.
            m.appendReplacement(out, kept ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(out);
        return out.toString();
    }

    private static int count(String joined) {
        // split with limit -1 keeps empty slots, so "a,,b" counts 3 and "a," counts 2; null or ""
        // counts 0.
        return joined == null || joined.isEmpty() ? 0 : joined.split(",", -1).length;
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // Nulls become empty slots, so ["a", null, "b"] joins to "a,,b" and count still sees
            // three values.
            sb.append(v == null ? "" : v);
        }
        return sb.toString();
    }
}
