/*
 * The "my" tab: when signed out it shows a sign-in button; when signed in it shows the avatar,
 * name and id from SystemUserCache plus rows that open account screens. refresh runs when the view
 * is created, on each resume and on each LoginComplete event. When signed in, refresh also fetches
 * VIP privileges and stores the codes flagged with a red point in the static RedPointHandle under
 * CODE_VIP, then updates the VIP dot. Because the handle is static, it is shared by all instances
 * and outlives any view. onClick sends a signed-out user to sign-in for every row except download
 * management.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.BmCollectionActivity;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.activity.rebate.RebateActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.MyGameActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.MyGiftActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.VipCenterActivity;
import com.torvenix.pellanix.util.RedPointHandle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页“我的”tab：未登录时一个登录按钮；登录后头像、昵称、ID 和账号页面入口
 * (VIP 中心带红点、我的游戏、收藏、礼包、下载管理、返利、我的主页)。登录状态变化时刷新。
 */
public class BmMyFragment extends Fragment implements View.OnClickListener {

    /** The red points of this tab, read by the VIP centre. */
    private static final RedPointHandle redPointHandle = new RedPointHandle();

    /**
     * These views stay null until onCreateView, and refresh and showRedPoints test for that.
     */
    private View loginButton;
    private View userInfo;
    private ImageView headIv;
    private TextView nicknameTv;
    private TextView userIdTv;
    private View vipRedPoint;

    public static BmMyFragment newInstance() {
        return new BmMyFragment();
    }

    public static RedPointHandle getRedPointHandle() {
        return redPointHandle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bm_my, container, false);
        loginButton = root.findViewById(R.id.btn_my_login);
        userInfo = root.findViewById(R.id.ll_my_user_info);
        headIv = root.findViewById(R.id.iv_my_head);
        nicknameTv = root.findViewById(R.id.tv_my_nickname);
        userIdTv = root.findViewById(R.id.tv_my_user_id);
        vipRedPoint = root.findViewById(R.id.iv_my_vip_red_point);
        // Every id here must exist in fragment_bm_my, or findViewById returns null and setting the
        // listener throws.
        int[] clickable = {R.id.btn_my_login, R.id.ll_my_vip, R.id.ll_my_game, R.id.ll_my_collection, R.id.ll_my_gift,
                R.id.ll_my_download, R.id.ll_my_rebate, R.id.ll_my_forum_page};
        for (int id : clickable) {
            root.findViewById(id).setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with the unregister in onDestroyView, so events arrive only
        // while views exist; registering twice without that pairing would make EventBus throw.
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onViewCreated, this makes refresh run twice on first display, and a
        // signed-in user gets two privilege requests.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginComplete event) {
        refresh();
    }

    /** Shows the cached user (or the sign-in button) and reloads the VIP red points. */
    public void refresh() {
        // Before onCreateView the views are null, so a LoginComplete or external call at that
        // point returns without work.
        if (loginButton == null) {
            return;
        }
        SystemUserCache user = SystemUserCache.getSystemUserCache();
        // Signed-in needs both the flag and a positive id, so loginStatus true with id 0 still
        // shows the sign-in button.
        boolean loggedIn = user.loginStatus && user.id > 0;
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        userInfo.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // Clearing the shared handle on sign-out drops the previous user's codes, and
            // showRedPoints then sets the dot from the cleared handle.
            redPointHandle.clear();
            headIv.setImageResource(com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
            showRedPoints();
            return;
        }
        // The default avatar is set first; headUrl, when not empty, is loaded as a circle using
        // the same drawable as its placeholder, and otherwise headPortrait is used.
        headIv.setImageResource(com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
        // TextUtils.isEmpty covers both null and "", so either falls back to the user name.
        nicknameTv.setText(TextUtils.isEmpty(user.nikeName) ? user.userName : user.nikeName);
        userIdTv.setText(getString(R.string.user_my_id, user.id));
        if (!TextUtils.isEmpty(user.headUrl)) {
            BmImageLoader.displayCircleImage(getContext(), user.headUrl, headIv, com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
        } else {
            BmImageLoader.displayCircleHeadPortrait(getContext(), user.headPortrait, headIv);
        }
        loadVipRedPoints();
    }

    private void loadVipRedPoints() {
        BamenCashFlowModule.getInstance().allPrivilege(MD5Util.getNewParameter(getContext(), SystemUserCache.getSystemUserCache()))
                .enqueue(new Callback<DataObject<VipPricilegeBean>>() {
                    @Override
                    public void onResponse(Call<DataObject<VipPricilegeBean>> call, Response<DataObject<VipPricilegeBean>> response) {
                        DataObject<VipPricilegeBean> body = response.body();
                        // Only status 1 with content is used; a null body, any other status, or a
                        // failure leaves the handle and the dot unchanged.
                        if (body == null || body.getStatus() != 1 || body.getContent() == null) {
                            return;
                        }
                        List<String> codes = new ArrayList<>();
                        if (body.getContent().getUserVipPrivilegeVo() != null) {
                            for (VipPricilegeBean.UserVipPrivilegeVoEntity privilege : body.getContent().getUserVipPrivilegeVo()) {
                                // Only privileges whose redPoint is exactly 1 are collected; flags
                                // of 1, 0 and 1 give two codes.
                                if (privilege.getRedPoint() == 1) {
                                    codes.add(privilege.getCode());
                                }
                            }
                        }
                        // The list is handed over even when empty, which is the case when no
                        // privilege is flagged.
                        redPointHandle.setRedPoints(RedPointHandle.CODE_VIP, codes);
                        // Posting to the main looper keeps the view update on the UI thread
                        // whatever thread ran the callback.
                        new Handler(Looper.getMainLooper()).post(() -> showRedPoints());
                    }

                    @Override
                    public void onFailure(Call<DataObject<VipPricilegeBean>> call, Throwable t) {
                    }
                });
    }

    private void showRedPoints() {
        if (vipRedPoint != null) {
            vipRedPoint.setVisibility(redPointHandle.isShowRedPoint(RedPointHandle.CODE_VIP) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_my_login) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        SystemUserCache user = SystemUserCache.getSystemUserCache();
        // This check uses only loginStatus, unlike refresh, which also needs a positive id, and
        // the download row opens without signing in.
        if (!user.loginStatus && id != R.id.ll_my_download) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Class<?> target = null;
        Intent intent = null;
        if (id == R.id.ll_my_vip) {
            target = VipCenterActivity.class;
        } else if (id == R.id.ll_my_game) {
            target = MyGameActivity.class;
        } else if (id == R.id.ll_my_collection) {
            target = BmCollectionActivity.class;
        } else if (id == R.id.ll_my_gift) {
            target = MyGiftActivity.class;
        } else if (id == R.id.ll_my_download) {
            target = DownloadManagerActivity.class;
        } else if (id == R.id.ll_my_rebate) {
            target = RebateActivity.class;
        } else if (id == R.id.ll_my_forum_page) {
            // The user's own id goes to the forum page as a String extra named byUserId.
            intent = new Intent(getActivity(), ForumUserActivity.class);
            intent.putExtra("byUserId", String.valueOf(user.id));
        }
        // Rows that only name a target get a plain intent here, and an id matching no row leaves
        // both null so nothing starts.
        if (target != null) {
            intent = new Intent(getActivity(), target);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
