/*
 * Plain serializable holder of the share fields; no constructor sets them, so every field is null
 * until its setter runs.
 */
package com.torvenix.gamevideo.bean;

import java.io.Serializable;

/** What a share board shares: the id of the video or post, its title, text, image and page URL. */
public class VideoShareBean implements Serializable {
    /**
     * id is a String, so numeric ids are carried as text.
     */
    private String id;
    private String title;
    private String content;
    /**
     * Being Serializable, the whole bean, image_url and share_url included, can be put into an
     * Intent or Bundle as a single extra.
     */
    private String image_url;
    private String share_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
