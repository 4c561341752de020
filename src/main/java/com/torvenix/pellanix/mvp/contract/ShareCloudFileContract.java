/*
 * Shares one of the user's cloud saves with other players and lists the user's saves for a game.
 * The Presenter takes the share fields directly and a map for the lookup, the Model sends maps and
 * returns Flowables, and the View gets a status with a message and a list of MyCloudFileEntity.
 */
package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.gf.p.bean.UserCloudArchiveBean;
import com.pellanix.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 分享存档：把自己的一个云存档分享给其他玩家（标题、说明，提交后待审核），查看自己分享过的存档。
 */
public interface ShareCloudFileContract {

    interface Presenter {
        /**
         * Takes typed arguments, while the Model's shareCloudFile takes a single map.
         */
        void shareCloudFile(Context context, int appId, long archiveId, String title, String remark, String identification);

        /** 当前用户在该游戏下的存档 */
        void queryDowloadCloudInfo(Map<String, Object> map);
    }

    interface View {
        /** status 1 成功，否则 message 为原因 */
        void shareCloudFile(int status, String message);

        void queryDowloadCloudInfo(List<MyCloudFileEntity> data);
    }

    interface Model {
        Flowable<DataObject> shareCloudFile(Map<String, Object> map);

        Flowable<DataObject<UserCloudArchiveBean>> queryDowloadCloudInfo(Map<String, Object> map);

        /** 我分享的存档；status 为审核状态（"0" 审核中，"1" 已通过），空为全部 */
        Flowable<DataObject<List<CloudArchiveShareVosBean>>> getMyShareList(Map<String, Object> map);
    }
}
