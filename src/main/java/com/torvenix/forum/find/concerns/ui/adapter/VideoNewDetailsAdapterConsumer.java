/*
 * Wraps a follow action for one video row as an RxJava Consumer. The constructor captures the
 * adapter, the video bean, the user info, the row's view holder and its position. Each value the
 * upstream emits then calls the adapter's followClicked with those captured values.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import com.torvenix.gamevideo.bean.GVUserBHInfo;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;

import io.reactivex.functions.Consumer;

public final class VideoNewDetailsAdapterConsumer implements Consumer {
   private final VideoNewDetailsAdapter adapter;
   private final GameVideoHomeBean bean;
   private final GVUserBHInfo info;
   private final VideoNewDetailsAdapter.MyViewHolder holder;
   private final int position;

   public VideoNewDetailsAdapterConsumer(VideoNewDetailsAdapter adapter, GameVideoHomeBean bean, GVUserBHInfo info, VideoNewDetailsAdapter.MyViewHolder holder, int position) {
      this.adapter = adapter;
      this.bean = bean;
      this.info = info;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void accept(Object result) throws Exception {
      this.adapter.followClicked(this.bean, this.info, this.holder, this.position);
   }
}
