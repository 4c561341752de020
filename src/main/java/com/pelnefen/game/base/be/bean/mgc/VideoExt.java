package com.pelnefen.game.base.be.bean.mgc;

/**
 * The end card of a video ad: images, texts, the button and its link, comments and rating.
 */
public class VideoExt {
    public String preimgurl;
    public String endhtml;
    public String endimgurl;
    public String endiconurl;
    public String endtitle;
    public String enddesc;
    public String endbuttonurl;
    public String endbutton;
    public long endcomments;
    public long endrating;
    /**
     * VideoBean has its own endtype, and nothing here keeps the two equal.
     */
    public int endtype;
}
