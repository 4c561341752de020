/*
 * Defines the vow/post screen's post-category request: the Presenter takes a map naming the forum,
 * the Model returns the categories as an Observable wrapped in ForumDataObject, and the View
 * receives the unwrapped list. The View also declares callbacks for sticky posts and adding a vow,
 * which this Presenter does not request.
 */
package com.torvenix.pellanix.mvp.contract;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.ClassListInfo;
import com.torvenix.forum.bean.StickyNotesBean;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * description: 许愿/发帖 —— 版块的帖子分类
 */
public interface BmVowActivityContract {

    interface Presenter {
        /**
         * 版块的帖子分类（forum_id）
         */
        void classList(Map<String, String> map);
    }

    interface View {
        void getTopPostList(List<StickyNotesBean> list);

        /**
         * 帖子分类列表，无分类时为空列表
         */
        void classList(List<ClassListInfo> listInfo);

        void addVow(GVDataObject data);
    }

    interface Model {
        Observable<ForumDataObject<List<ClassListInfo>>> classList(Map<String, String> map);
    }
}
