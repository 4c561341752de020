package com.pellanix.forum.http.bean.forum;

/** An uploaded image: its public url and its size as "w_<width>@h_<height>". */
public class ImgInfo {
    public String url;
    /**
     * e.g. a 720×1280 picture gives "w_720@h_1280"; both numbers have to be parsed out.
     */
    public String wh;
}
