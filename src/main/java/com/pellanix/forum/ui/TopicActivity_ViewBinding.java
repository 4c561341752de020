/*
 * Binds TopicActivity's view fields to its layout and wires seven clickable views to the
 * activity's handlers: the three status layouts go to their retry methods, plus the collect, admin
 * post, user post and topic_shape views. Every lookup is required, so the layout must contain each
 * id with a compatible view type, or construction throws. Fields that only need a reference, such
 * as the title, thumbs count and video view, are bound without listeners. unbind reverses
 * everything, nulling every bound field and detaching each listener, and may be called only once.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.BmImageView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.dueeeke.videoplayer.player.VideoView;
import com.torvenix.pellanix.mgame.R;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  private View offlineView;
  private View loadloseView;
  private View emptyStateView;
  private View collectView;
  private View adminPostView;
  private View userPostView;
  private View shapeView;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity activity) {
    // Using the decor view as the root lets ids anywhere in the window's content resolve,
    // including the title bar views.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    // Bindings happen in a fixed order. The first missing or mistyped id aborts the constructor,
    // leaving the fields bound before it set and the later ones null.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
    // The recycler id and iv_back come from com.torvenix.forum.R, not the app's R, so both resource
    // sets must share this layout.
    target.forum_recycle = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.recyclerView, "field 'forum_recycle'", PageRecyclerView.class);
    target.ivFloatingTop = Utils.findRequiredViewAsType(source, R.id.iv_floating_top, "field 'ivFloatingTop'", ImageView.class);
    target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", ContentStatusView.class);
    View view;
    // The error text names both the field and the handler method, so a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    offlineView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap on a status layout retries only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforOnffile();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    loadloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforLoadLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_emptyView, "field 'emptyView' and method 'onRetryforEmpty'");
    target.emptyView = Utils.castView(view, R.id.id_activity_emptyView, "field 'emptyView'", LinearLayout.class);
    emptyStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforEmpty();
      }
    });
    target.mTvTopicPageHint = Utils.findRequiredViewAsType(source, R.id.tv_topic_page_hint, "field 'mTvTopicPageHint'", TextView.class);
    target.topic_bottom_repl_hint = Utils.findRequiredViewAsType(source, R.id.topic_bottom_repl_hint, "field 'topic_bottom_repl_hint'", TextView.class);
    // The same pattern as the status views: the view is stored in a field only so that unbind can
    // remove its listener later.
    view = Utils.findRequiredView(source, R.id.topic_collect, "field 'topic_collect' and method 'onCollect'");
    target.topic_collect = Utils.castView(view, R.id.topic_collect, "field 'topic_collect'", BmImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    target.topic_bottom_bar = Utils.findRequiredViewAsType(source, R.id.topic_bottom_bar, "field 'topic_bottom_bar'", LinearLayout.class);
    target.mLayoutPermission = Utils.findRequiredViewAsType(source, R.id.layout_permission_post, "field 'mLayoutPermission'", LinearLayout.class);
    // Tapping mIvAdminPost calls onDelPost; the handler's name does not follow the field or id
    // name, so both must be kept in step when either is renamed.
    view = Utils.findRequiredView(source, R.id.iv_admin_post, "field 'mIvAdminPost' and method 'onDelPost'");
    target.mIvAdminPost = Utils.castView(view, R.id.iv_admin_post, "field 'mIvAdminPost'", ImageView.class);
    adminPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_post, "field 'mIvUserPost' and method 'onUserPost'");
    target.mIvUserPost = Utils.castView(view, R.id.iv_user_post, "field 'mIvUserPost'", ImageView.class);
    userPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPost();
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.mLayoutBottomReply = Utils.findRequiredViewAsType(source, R.id.topic_bottom_reply, "field 'mLayoutBottomReply'", LinearLayout.class);
    // The field is topicShape, the handler is onClickTopicShape and the id is topic_shape; all
    // three are tied together only by this binding.
    view = Utils.findRequiredView(source, R.id.topic_shape, "field 'topicShape' and method 'onClickTopicShape'");
    target.topicShape = Utils.castView(view, R.id.topic_shape, "field 'topicShape'", BmImageView.class);
    shapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTopicShape();
      }
    });
    // vote_up gets no click listener from this binding, unlike the other BmImageView fields
    // topic_collect and topicShape.
    target.vote_up = Utils.findRequiredViewAsType(source, R.id.topic_thumbs_up, "field 'vote_up'", BmImageView.class);
    target.topic_title = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topic_title'", TextView.class);
    target.thumbsNumber = Utils.findRequiredViewAsType(source, R.id.thumbs_number, "field 'thumbsNumber'", TextView.class);
    target.linearTopic = Utils.findRequiredViewAsType(source, R.id.linear_topic, "field 'linearTopic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here must be the same set assigned in the constructor; a field added
    // there and left out here would keep its view after unbinding.
    target.swipeRefreshLayout = null;
    target.forum_recycle = null;
    target.ivFloatingTop = null;
    target.csv = null;
    target.offline = null;
    target.loadlose = null;
    target.emptyView = null;
    target.mTvTopicPageHint = null;
    target.topic_bottom_repl_hint = null;
    target.topic_collect = null;
    target.topic_bottom_bar = null;
    target.mLayoutPermission = null;
    target.mIvAdminPost = null;
    target.mIvUserPost = null;
    target.iv_back = null;
    target.mVideoView = null;
    target.titleLayout = null;
    target.mLayoutBottomReply = null;
    target.topicShape = null;
    target.vote_up = null;
    target.topic_title = null;
    target.thumbsNumber = null;
    target.linearTopic = null;

    // Listeners are detached only from the seven clickable views. These references are non-null
    // only when the constructor completed, so unbind assumes a fully built binding.
    offlineView.setOnClickListener(null);
    offlineView = null;
    loadloseView.setOnClickListener(null);
    loadloseView = null;
    emptyStateView.setOnClickListener(null);
    emptyStateView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    adminPostView.setOnClickListener(null);
    adminPostView = null;
    userPostView.setOnClickListener(null);
    userPostView = null;
    shapeView.setOnClickListener(null);
    shapeView = null;
  }
}
