/*
 * Robolectric tests for DraftFragment, the drafts list backed by the greenDAO VideoUploadBean
 * table that GVDBManager reaches. The first test seeds rows for two users, with and without the
 * draft flag, and checks that only user 1001's drafts appear, newest first. The second writes a
 * database file one schema version behind, closes it and checks that the fragment still lists the
 * draft stored there.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.db.DaoMaster;
import com.torvenix.gamevideo.db.GVDBManager;
import com.torvenix.gamevideo.db.VideoUploadBeanDao;
import com.torvenix.gamevideo.mvp.view.adapter.DraftsContainRvAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drafts page lists the signed-in user's saved drafts from the database, newest first. */
@RunWith(RobolectricTestRunner.class)
public class DraftFragmentTest {

    /**
     * Builds one row; the compress path is derived from the id, so id "a" gives "/sdcard/a.mp4",
     * and every row shares the same game name.
     */
    private static VideoUploadBean row(String id, long userId, boolean draft, long time, String title) {
        VideoUploadBean b = new VideoUploadBean();
        b.setIdentification(id);
        b.setCompressPath("/sdcard/" + id + ".mp4");
        b.setUserId(userId);
        b.setSaveDrafts(draft);
        b.setUploadTimeLong(time);
        b.setDescription(title);
        b.setGameName("星海战记");
        return b;
    }

    @Test
    public void listsOnlyTheUsersSavedDraftsNewestFirst() {
        SystemUserCache.putId(1001);
        VideoUploadBeanDao dao = GVDBManager.getInstance().getDaoSession().getVideoUploadBeanDao();
        // Clears rows left by earlier tests that use the same database.
        dao.deleteAll();
        // Rows a and b belong to 1001 with the draft flag; c lacks the flag and d belongs to 2002,
        // so only two rows should appear, with b (time 200) ahead of a (time 100).
        dao.insertOrReplace(row("a", 1001, true, 100, "较早的草稿"));
        dao.insertOrReplace(row("b", 1001, true, 200, "较新的草稿"));
        dao.insertOrReplace(row("c", 1001, false, 300, "上传中未存草稿"));
        dao.insertOrReplace(row("d", 2002, true, 400, "别人的草稿"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DraftFragment fragment = new DraftFragment();
        // commitNow creates the fragment's view at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idles the looper so queued list loading reaches the adapter.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.getView().findViewById(R.id.rv_issue_drafts);
        DraftsContainRvAdapter adapter = (DraftsContainRvAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("较新的草稿", adapter.getData().get(0).getDescription());
    }

    @Test
    public void draftSavedBeforeAnUpdateRaisingTheSchemaIsStillListed() {
        SystemUserCache.putId(1001);
        // the manager may still hold an earlier test's database; closed, it opens this test's file again
        ((SQLiteDatabase) GVDBManager.getInstance().getDaoSession().getDatabase().getRawDatabase()).close();
        // Opens the same "gamevideo.db" file that the manager uses.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("gamevideo.db", 0, null);
        DaoMaster master = new DaoMaster(old);
        // The true argument adds IF NOT EXISTS, so tables already in the file stay as they are.
        DaoMaster.createAllTables(master.getDatabase(), true);
        master.newSession().getVideoUploadBeanDao().insertOrReplace(row("a", 1001, true, 100, "更新前的草稿"));
        // One version below SCHEMA_VERSION, so the next open by the manager runs its upgrade over
        // the saved row.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // Closed so the manager's own open is the one that sees the lower version.
        old.close();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DraftFragment fragment = new DraftFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        DraftsContainRvAdapter adapter = (DraftsContainRvAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv_issue_drafts)).getAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals("更新前的草稿", adapter.getData().get(0).getDescription());
    }
}
