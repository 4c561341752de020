package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 三级分类：页面顶部标签（按页面code），一级分类下的子分类
 */
public interface ThreeLevelClassificationContract {

    interface View {
        /** null on failure, empty when the page has no tags */
        void getTabByCode(List<TagListEntity> list);

        /** null on failure, empty when the category has no children */
        void getClassifyByParentId(List<BmIndicatorChildEntity> data);
    }

    interface Presenter {
        /**
         * params carry the page code whose top tags are wanted.
         */
        void getTabByCode(Map<String, Object> params);

        /**
         * params carry the parent category id whose children are wanted.
         */
        void getClassifyByParentId(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<TagListEntity>>> getTabByCode(Map<String, Object> params);

        Flowable<DataObject<List<BmIndicatorChildEntity>>> getClassifyByParentId(Map<String, Object> params);
    }
}
