/*
 * The Presenter requests categories by pageCode and the vow-quiz status; the View receives only
 * the category entity, and no Model is declared.
 */
package com.torvenix.pellanix.mvp.contract;

import com.torvenix.pellanix.data.model.home.BmIndicatorEntity;

import java.util.Map;

/**
 * 游戏分类页：分类布局页（pageCode）的分类与子分类；许愿答题状态。
 */
public interface GameClassifyContract {

    interface View {
        /** 失败时为 null */
        void categoryList(BmIndicatorEntity data);
    }

    interface Presenter {
        void categoryList(String pageCode);

        /** 用户是否已通过许愿答题 */
        void is_exam(Map<String, Object> map);
    }
}
