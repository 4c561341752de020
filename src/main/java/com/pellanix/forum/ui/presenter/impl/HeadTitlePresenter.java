/*
 * Each method starts from the RequestHelperUtils request map, adds the type and calls the forum
 * service, and the answer arrives on the main thread. getPersonalities fetches a list. The two
 * getUserChoicePersonalities overloads send adornment_ids and give the answer back together with
 * what was chosen, the picture path or the title list, so the view can update its display.
 * failed() turns a request error into a MsgInfo, so success and failure reach the same view
 * callback. None of these handlers checks the view for null.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TitleInfo;
import com.pellanix.forum.ui.view.HeadTitleView;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.pellanix.mvp.ui.interfaces.ClickBack;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Map;

/**
 * The dress-up tabs' calls: the lists of head frames (type "1") or titles (type "0"), and wearing them.
 * A failed call answers a MsgInfo with state 0 and the error as its message.
 */
public class HeadTitlePresenter {
    private final Context context;
    private final HeadTitleView view;

    public HeadTitlePresenter(Context context, HeadTitleView view) {
        this.context = context;
        this.view = view;
    }

    public void getPersonalities(String type) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("type", type);
        BamenForumService.api().getPersonalities(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // State "1" shows the list. Any other state sends the server's message to
                    // showError.
                    if ("1".equals(bean.state)) {
                        view.showPersonalities(bean);
                    } else {
                        view.showError(bean.msg);
                    }
                }, e -> view.showError(String.valueOf(e.getMessage())));
    }

    /** Wears the head frame adornmentId (path: its picture), or takes it off when path is null. */
    public void getUserChoicePersonalities(String type, String adornmentId, String path) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("type", type);
        // The path decides what is sent. With a path, the id is sent. With a null path, an empty
        // string is sent even when adornmentId is set. For example, ("1", "12", null) sends
        // adornment_ids "".
        params.put("adornment_ids", path == null ? "" : adornmentId);
        // Both handlers pass path back, so the view learns which picture the answer was for.
        BamenForumService.api().userChoicePersonalities(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> view.showUserChoicePersonalities(msg, path),
                        e -> view.showUserChoicePersonalities(failed(e), path));
    }

    /** Wears the titles of the list (the one clicked, adornmentId, among them or just taken out). */
    public void getUserChoicePersonalities(String type, String adornmentId, ArrayList<TitleInfo> titles, ClickBack back) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // The loop puts a comma only before the second and later ids. Ids 4, 9 and 15 become
        // "4,9,15", and an empty list sends "".
        StringBuilder ids = new StringBuilder();
        for (TitleInfo t : titles) {
            ids.append(ids.length() == 0 ? "" : ",").append(t.id);
        }
        params.put("type", type);
        params.put("adornment_ids", ids.toString());
        BamenForumService.api().userChoicePersonalities(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    view.showUserChoicePersonalities(msg, titles);
                    // The view is updated before the ClickBack runs. back is also called on
                    // failure, with whatever state the MsgInfo from failed() holds.
                    back.callBack(msg.state, msg.state, msg.msg, 0);
                }, e -> {
                    MsgInfo msg = failed(e);
                    view.showUserChoicePersonalities(msg, titles);
                    back.callBack(msg.state, msg.state, msg.msg, 0);
                });
    }

    private static MsgInfo failed(Throwable e) {
        MsgInfo msg = new MsgInfo();
        // getMessage() may return null, and String.valueOf then gives the text "null" rather than
        // a null message.
        msg.msg = String.valueOf(e.getMessage());
        return msg;
    }
}
