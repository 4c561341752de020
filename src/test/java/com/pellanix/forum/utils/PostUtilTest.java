/*
 * Runs PostUtil's string functions on one editor HTML sample holding a link, a picture, a user tag
 * and a video. It checks the marked text, the picture and label records, and the video title.
 * Plain JUnit, with no Robolectric runner.
 */
package com.pellanix.forum.utils;

import static org.junit.Assert.assertEquals;

import com.pellanix.greendaolib.bean.AuditApp;
import com.pellanix.greendaolib.bean.AuditImage;

import org.junit.Test;

import java.util.List;

/** A post draft as the editor saves it: the editor's HTML becomes marked text with its pictures and labels. */
public class PostUtilTest {

    /**
     * The video tag has no space between controls and src, and the user name holds an escaped
     * ampersand; parsing must cope with both.
     */
    private static final String HTML = "去<a href=\"http://x\">这里</a>看"
            + "<img data-type=\"bbcode-img \" src=\"http://h/1.png\"  wh=\"w_300@h_200\" style=\"\" />"
            + "<img src=\"data:image/png;base64,AA\" data-type=\"bbcode-user\" style=\"\"  data-user-id=\"7\" data-user-name=\"阿&amp;木\"  />"
            + "<video class=\"v\" data-type=\"bbcode-video_title_片头\" style=\"\" controls=\"controls\"src=\"http://h/v.mp4\" poster=\"http://h/p.png\" webkit-playsinline=\"true\"/></video>";

    @Test
    public void draftKeepsMarkersWithTheirPicturesLabelsAndVideos() {
        String content = PostUtil.subContentAurl(HTML);
        // Content with links stripped is marked in two passes, pictures then videos; the markers
        // IMG0, APP0 and A0 follow the order of the picture, user tag and video in the HTML.
        String marked = PostUtil.subPostVideo(PostUtil.subPostImg(content));
        assertEquals("去这里看<!--IMG0--><!--APP0--><!--A0-->", marked);
        // Given the picture and video lists from the same content, transformTable keeps every
        // marker.
        assertEquals("去这里看<!--IMG0--><!--APP0--><!--A0-->",
                PostUtil.transformTable(marked, PostUtil.getPostImg(content), PostUtil.getPostVideo(content)));
        // a marker with no picture behind it is dropped
        assertEquals("去这里看<!--APP0-->", PostUtil.transformTable(marked, "", ""));

        // The picture record gets its url and, as text, the width 300 from wh; 0 and 1L are the
        // first two arguments.
        List<AuditImage> images = PostUtil.getImgDate("0", 1L, content);
        assertEquals("http://h/1.png", images.get(0).getI_img_url());
        assertEquals("300", images.get(0).getI_width());
        List<AuditApp> labels = PostUtil.getAppDate("0", 1L, content);
        assertEquals(1, labels.get(0).getStatus());
        // The user tag's name comes back unescaped, &amp; turning into &.
        assertEquals("阿&木", labels.get(0).getA_name());
        // The video title is the part of data-type after bbcode-video_title_.
        assertEquals("片头", PostUtil.getPostVideoTitle(content));
    }

    /** A photo address with query parameters, which the editor writes HTML-escaped, is kept as the address itself. */
    @Test
    public void photoAddressIsStoredUnescaped() {
        String html = "<img data-type=\"bbcode-img \" src=\"http://h/1.png?w=1&amp;h=2\"  wh=\"w_300@h_200\" style=\"\" />";
        // Both getPostImg and getImgDate turn &amp; in the src back into &.
        assertEquals("http://h/1.png?w=1&h=2", PostUtil.getPostImg(html));
        assertEquals("http://h/1.png?w=1&h=2", PostUtil.getImgDate("0", 1L, html).get(0).getI_img_url());
    }
}
