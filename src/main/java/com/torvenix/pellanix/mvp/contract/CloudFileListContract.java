package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.gf.p.bean.MyCloudFileEntity;
import com.gf.p.bean.UserCloudArchiveBean;
import com.torvenix.pellanix.data.CloudFileBean;
import com.fennonor.home.mvp.model.entity.CloudEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * description:云档案列表
 */

public interface CloudFileListContract {

    /**
     * The list, delete and rename calls take separate arguments, while every Model call takes one
     * map. The presenter must therefore put appId, archiveId, page, pageSize, the archive ids,
     * the archive id and name into a map.
     */
    interface Presenter {

        /**
         * 云档案列表
         */
        void getCloudFileList(Context mContext, int appId, long archiveId, int page, int pageSize);

        /**
         * 删除档案
         */
        void deleteCloudFile(Context mContext, String cloudId);

        /**
         * 是否存在云档案
         */
        void getCloudInfo(Map<String, Object> map);

        /**
         * 是否开启云档案
         */
        void saveCloudInfo(Map<String, Object> map) ;

        /**
         *  archiveName:  修改档案名称等,
         *  @param id 存档id
         *  @param archiveName archiveName
         *  @param appId appId
         */
        void editArchiveName(Context mContext, long id, String archiveName, long appId);

        /**
         * 下载 云 档案列表
         */
        void queryDowloadCloudInfo(Map<String, Object> map);

    }

    /**
     * deleteCloudFile and editArchiveName receive the server's status (1 success) and message.
     * saveCloudInfo receives a success flag and a message.
     */
    interface View  {
        /**
         * 云档案列表
         */
        void getCloudFileList(CloudFileBean entity);

        /**
         * 删除档案
         */
        void deleteCloudFile(int code,String msg);

        /**
         * 是否存在云档案
         */
        void getCloudInfo(CloudEntity entity);

        /**
         *  是否开启 云档案
         */
        void saveCloudInfo(boolean isShow,String msg);

        /**
         * 修改档案名称等
         */
        void editArchiveName(int code,String msg) ;

        /**
         * 下载 云 档案列表
         */
        void queryDowloadCloudInfo(List<MyCloudFileEntity> myCloudBeans);

    }

    /**
     * Delete, save and rename return DataObject with no payload type. The download list returns
     * UserCloudArchiveBean, while the View takes a List of MyCloudFileEntity.
     */
    interface Model {
        /**
         * 云档案列表
         */
        Flowable<DataObject<CloudFileBean>> getCloudFileList(Map<String, Object> map);

        /**
         * 删除档案
         */
        Flowable<DataObject> deleteCloudFile(Map<String, Object> map);

        /**
         * 是否存在云档案
         */
        Flowable<DataObject<CloudEntity>> getCloudInfo(Map<String, Object> map);

        /**
         * 是否开启云档案
         */
        Flowable<DataObject> saveCloudInfo(Map<String, Object> map) ;

        /**
         *  archiveName:  修改档案名称等
         */
        Flowable<DataObject> editArchiveName(Map<String, Object> map);

        /**
         * 下载 云 档案列表
         */
        Flowable<DataObject<UserCloudArchiveBean>> queryDowloadCloudInfo(Map<String, Object> map);

    }
}
