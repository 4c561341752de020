/*
 * Shows shared cloud-save entries in a load-more list. Each row has a game header (icon, corner
 * mark and name taken from the nested AppInfoEntity) and a share block (title, heat, description,
 * sharer avatar, nickname and share date). Each block is filled only when its source object is
 * non-empty by ObjectUtils, so otherwise its views keep their recycled content. When the share has
 * no avatar, the current user's cached head portrait is shown instead.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.text.TextUtils;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.ArchiveShareEntity;
import com.torvenix.pellanix.data.appdetails.PlayerArchiveEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerArchiveAdapter extends BaseQuickAdapter<PlayerArchiveEntity, BaseViewHolder> implements LoadMoreModule {
    public PlayerArchiveAdapter(@Nullable List<PlayerArchiveEntity> data) {
        super(R.layout.item_player_archive_fragment, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PlayerArchiveEntity item) {

        // The game header depends on the nested app object being non-empty, independently of the
        // share block below.
        AppInfoEntity app = item.getAppInfo();
        if (ObjectUtils.isNotEmpty(app.getApp())) {
            BmRoundCardImageView viewOrNull = helper.getView(R.id.iv_game_icon);
            viewOrNull.setIconImage(app.getApp().getIcon());
            viewOrNull.setTagImage(item.getAppInfo().getAppCornerMarks());
            helper.setText(R.id.tv_game_name, app.getApp().getName());
        }

        ArchiveShareEntity archiveShareVo = item.getCloudArchiveShareVo();
        if (ObjectUtils.isNotEmpty(archiveShareVo)) {
            helper.setText(R.id.tv_cloud_archive_name, archiveShareVo.getTitle());
            // Heat is shown with a Celsius suffix, so 36 becomes "36℃", and the view is hidden
            // when the heat is zero or less.
            if (archiveShareVo.getArchiveHeat() > 0) {
                helper.setText(R.id.tv_degree_of_heat, archiveShareVo.getArchiveHeat() + "℃");
                helper.setGone(R.id.tv_degree_of_heat, false);
            } else {
                helper.setGone(R.id.tv_degree_of_heat, true);
            }
            helper.setText(R.id.tv_archive_instructions, archiveShareVo.getDescription());

            // A non-empty avatar URL loads as a circle with the not-logged-in placeholder. An
            // empty one falls back to the current user's portrait from SystemUserCache, not the
            // sharer's.
            if (!TextUtils.isEmpty(archiveShareVo.getAvatar())) {
                // View ids here come from the forum and gamevideo modules' R classes, so the row
                // layout must include those ids.
                BmImageLoader.displayCircleImage(getContext(), archiveShareVo.getAvatar(), helper.getView(com.torvenix.forum.R.id.iv_user_icon), com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
            } else {
                BmImageLoader.displayCircleHeadPortrait(getContext(), SystemUserCache.getSystemUserCache().headPortrait, helper.getView(com.torvenix.forum.R.id.iv_user_icon));
            }
            helper.setText(com.torvenix.gamevideo.R.id.tv_user_name, archiveShareVo.getNickname());
            helper.setText(R.id.tv_file_time, archiveShareVo.getShareDate());

        }
    }
}
