/*
 * Links the add-game screen to its presenter. The screen calls searchGame with a filled map, and
 * AddGamePresenter answers only through View.searchGame, with a page or null.
 */
package com.melvoto.mvp.contract;

import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.GameEntity;
import com.melvoto.mvp.bean.TrumpetEntity;

import java.util.List;
import java.util.Map;

/**
 * 添加游戏：用户玩过的游戏（默认排序过滤或按关键字搜索，分页）。
 */
public interface AddGameContract {

    interface View {
        /** 一页游戏；失败时为 null */
        void searchGame(List<GameEntity> datas);

        void gameBindChild(AtDataObject atDataObject);

        void selectTrumpet(List<TrumpetEntity> data, int type);

        void hideDialog();
    }

    interface Presenter {
        /**
         * @param isDefault true 为默认列表（排序、状态、回收价值过滤），false 为关键字搜索
         */
        void searchGame(boolean isDefault, Map<String, Object> params);
    }
}
