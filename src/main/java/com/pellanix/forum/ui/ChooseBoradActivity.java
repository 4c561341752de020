/*
 * Lists the boards fetched from BamenForumService and returns the tapped one to the caller. The
 * request starts when the screen opens. Its answer refills borads together with a parallel list of
 * names for the ListView, so a row's position indexes both. choose builds the result intent and
 * finishes, and onDestroy disposes the request so a late answer cannot reach the closed screen.
 */
package com.pellanix.forum.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.BForumInfo;
import com.pellanix.forum.http.bean.forum.ChooseBorads;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import com.torvenix.pellanix.mgame.R;

/**
 * 选择版块：the boards a post can go to. A board answers RESULT_OK with forum_id/forum_name (isGame false);
 * a game's board answers result 100 with board_id/board_name and isGame true.
 */
public class ChooseBoradActivity extends BaseAppCompatActivity {

    /** The result of a game's board (the editor reads board_id/board_name then). */
    public static final int RESULT_GAME_BORAD = 100;

    /**
     * Its row order matches the adapter's names, because show rebuilds both from this list at the
     * same time.
     */
    private final List<BForumInfo> borads = new ArrayList<>();
    private Disposable request;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_choose_list;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.choose_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.choose_title)).setText("选择版块");
        ListView list = findViewById(R.id.choose_list);
        list.setOnItemClickListener((parent, view, position, id) -> choose(borads.get(position)));
        // observeOn delivers both the answer and the error on the main thread, where show and the
        // toast touch views.
        request = BamenForumService.api().getChooseBorads(RequestHelperUtils.getRequestMap(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> BMToast.showSingleToast(this, "请检查网络连接，然后重试！"));
    }

    private void show(ChooseBorads answer) {
        borads.clear();
        // Only an answer with state "1" and non-null data counts; any other answer leaves the list
        // empty and shows choose_empty.
        if (answer != null && "1".equals(answer.state) && answer.data != null) {
            borads.addAll(answer.data);
        }
        List<String> names = new ArrayList<>();
        for (BForumInfo b : borads) {
            names.add(b.forum_name);
        }
        ((ListView) findViewById(R.id.choose_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        findViewById(R.id.choose_empty).setVisibility(borads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void choose(BForumInfo borad) {
        Intent data = new Intent();
        // For example, is_game "1" returns result 100 with board_id and board_name; "0", null or
        // any other value takes the RESULT_OK branch with forum_id and forum_name.
        if ("1".equals(borad.is_game)) {
            data.putExtra("board_id", borad.id);
            data.putExtra("board_name", borad.forum_name);
            data.putExtra("isGame", true);
            setResult(RESULT_GAME_BORAD, data);
        } else {
            data.putExtra("forum_id", borad.id);
            data.putExtra("forum_name", borad.forum_name);
            data.putExtra("isGame", false);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // request stays null only if initViewsAndEvents never ran.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return "选择版块";
    }
}
