package com.pelnefen.game.base.be.bean.mgc;

import java.util.ArrayList;
import java.util.List;

/**
 * The video of a video ad: the media (a URL, or VAST XML when xmltype is 1), its size and
 * length, the play trackers and the end card.
 */
public class VideoBean {
    /**
     * When this is 1 the media is vastxml and videourl is not used.
     */
    public int xmltype;
    public String vastxml;
    public String videourl;
    public String iconurl;
    public String title;
    public String desc;
    public long duration;
    public int width;
    public int height;
    public List<String> playmonurls;
    public List<String> sptrackers;
    public List<String> mptrackers;
    public List<String> cptrackers;
    /**
     * Starts empty, so it can be iterated at once; the tracker lists above may be null.
     */
    public List<PlayPercentage> playPercentage = new ArrayList<>();
    public VideoExt ext;
    public int endtype;
    public String endhtml;
    public String endurl;
    public String endimg;
}
