package com.torvenix.forum.retrofit.serviceapi;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.gamevideo.bean.VideoShareBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The find tab's calls; all parameters go as query strings. */
public interface IFindService {
    /** What to share of a video (type "1") or post (type "2"): title, text, image and page URL. */
    @GET("bbs_four/share_info")
    Observable<ForumDataObject<VideoShareBean>> getShareInfo(@QueryMap Map<String, String> map);
}
