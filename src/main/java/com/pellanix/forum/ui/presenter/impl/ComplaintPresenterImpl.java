/*
 * initialized() asks the forum service what the complaint is about, using the flag and bid fixed
 * at construction. getComplaintState() sends a complaint built only from its own arguments, so it
 * does not read those fields. Both calls start from the request map that RequestHelperUtils
 * builds, add their own keys and take their answers on the main thread. Every answer handler
 * checks that the view is set before it uses it.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ComplaintBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.ComplaintView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/** 投诉: what a complaint is about (flag "0" post, "1" comment, "2" reply; bid) and sending it. */
public class ComplaintPresenterImpl implements Presenter {

    private final Context context;
    private ComplaintView view;
    private final String flag;
    private final String bid;

    public ComplaintPresenterImpl(Context context, ComplaintView view, String flag, String bid) {
        this.context = context;
        this.view = view;
        this.flag = flag;
        this.bid = bid;
    }

    @Override
    public void initialized() {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // A null flag or bid is sent as an empty string, so neither key carries a null value.
        params.put("flag", flag == null ? "" : flag);
        params.put("b_id", bid == null ? "" : bid);
        BamenForumService.api().getComplaintInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ComplaintBean bean) -> {
                    if (view == null) {
                        return;
                    }
                    // Only state "1" with data present counts as a result. A refused answer, or an
                    // accepted one with no data, goes to showEmpty with the server's message.
                    if ("1".equals(bean.state) && bean.data != null) {
                        view.showComplaintInfo(bean);
                    } else {
                        view.showEmpty(bean.msg);
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                });
    }

    /** Sends the complaint against the author (byUserId, byUserNick) with its reason and description. */
    public void getComplaintState(String flag, String bid, String byUserId, String byUserNick, int optionId, String optionText, String content) {
        // Unlike initialized(), this method puts flag, bid and the author fields exactly as given.
        // Only the option text and the content fall back to "" when null. optionId is sent as
        // decimal text, so 3 becomes "3".
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("flag", flag);
        params.put("b_id", bid);
        params.put("by_user_id", byUserId);
        params.put("by_user_nick", byUserNick);
        params.put("option_id", String.valueOf(optionId));
        params.put("option_content", optionText == null ? "" : optionText);
        params.put("content", content == null ? "" : content);
        // This call has no null check, so the view must be set when the method is called. Both the
        // success and the failure handlers call hideLoading, so the loading state ends either way.
        view.showLoading("");
        BamenForumService.api().addComplaint(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view != null) {
                        view.hideLoading();
                        // The MsgInfo reaches the view whatever its state, and the view decides
                        // whether the complaint was accepted.
                        view.showComplaintState(info);
                    }
                }, e -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showError(String.valueOf(e.getMessage()));
                    }
                });
    }
}
