/*
 * Initializes the singleton database manager with the test application and takes its DaoSession.
 * Before each test it empties the tables the tests touch, then clears the session cache so earlier
 * rows cannot be served from memory. Tests write through the generated DAOs and read through query
 * builders and lazily loaded to-many relations. They call session.clear() wherever a read must
 * come from the database.
 */
package com.pellanix.greendaolib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pellanix.greendaolib.bean.AppShareInfo;
import com.pellanix.greendaolib.bean.AuditApp;
import com.pellanix.greendaolib.bean.AuditImage;
import com.pellanix.greendaolib.bean.AuditPostTable;
import com.pellanix.greendaolib.bean.AuditReplyTable;
import com.pellanix.greendaolib.bean.BBSSearchTable;
import com.pellanix.greendaolib.bean.MessageInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database as the forum editors, forum search and the main screen use it. */
@RunWith(RobolectricTestRunner.class)
public class BamenDBManagerTest {

    private DaoSession session;

    @Before
    public void setUp() {
        BamenDBManager.getInstance().init(RuntimeEnvironment.getApplication());
        session = BamenDBManager.getInstance().getDaoSession();
        session.getAuditPostTableDao().deleteAll();
        session.getAuditImageDao().deleteAll();
        session.getAuditAppDao().deleteAll();
        session.getAuditReplyTableDao().deleteAll();
        session.getBBSSearchTableDao().deleteAll();
        session.getMessageInfoDao().deleteAll();
        // The AppShareInfo table is not emptied here. The insertOrReplace in the last test keeps a
        // repeated run from clashing on its key.
        session.clear();
    }

    @Test
    public void postDraftKeepsItsImagesAndAppsThroughTheRelations() {
        AuditPostTableDao postDao = session.getAuditPostTableDao();
        AuditPostTable draft = new AuditPostTable();
        // save inserts the new entity and fills in its generated id. The image and app rows then
        // use that id as their post key.
        postDao.save(draft);
        AuditImage image = new AuditImage();
        image.setAuditPostId(draft.getId());
        image.setI_img_url("/sdcard/a.png");
        session.getAuditImageDao().save(image);
        AuditApp app = new AuditApp();
        app.setAuditPostId(draft.getId());
        app.setA_name("game");
        session.getAuditAppDao().save(app);

        // An update built from a fresh entity with the draft's id rewrites only the post's own
        // columns. The images and apps live in their own tables, keyed by the post id, so they are
        // still found after the update. resetAuditImages drops any cached image list on this
        // object.
        AuditPostTable update = new AuditPostTable(draft.getId(), null, "内容", "标题");
        update.resetAuditImages();
        postDao.update(update);

        session.clear();
        // Looking up id 1 relies on the emptied table handing the draft the first id.
        AuditPostTable loaded = postDao.queryBuilder().where(AuditPostTableDao.Properties.Id.eq(1)).unique();
        assertEquals("标题", loaded.getPost_name());
        assertEquals("/sdcard/a.png", loaded.getAuditImages().get(0).getI_img_url());
        assertEquals("game", loaded.getAuditApps().get(0).getA_name());
        // No video rows were saved, so the relation comes back as an empty list rather than null.
        assertTrue(loaded.getAuditVideos().isEmpty());
    }

    @Test
    public void replyDraftIsFoundByPostAndItsImagesByReply() {
        AuditReplyTableDao replyDao = session.getAuditReplyTableDao();
        replyDao.save(new AuditReplyTable(null, null, "77", "回复", null));
        // The reply is found by its post id, "77", not by an id kept from the save. unique()
        // returns null once no row matches, as the last assert shows.
        AuditReplyTable reply = replyDao.queryBuilder().where(AuditReplyTableDao.Properties.B_post_id.eq("77")).unique();
        AuditImage image = new AuditImage();
        image.setAuditReplyId(reply.getId());
        session.getAuditImageDao().save(image);

        assertEquals(1, session.getAuditImageDao().queryBuilder()
                .where(AuditImageDao.Properties.AuditReplyId.eq(reply.getId())).list().size());
        replyDao.delete(reply);
        assertNull(replyDao.queryBuilder().where(AuditReplyTableDao.Properties.B_post_id.eq("77")).unique());
    }

    @Test
    public void searchHistoryListsNewestFirstAndClears() {
        BBSSearchTableDao searchDao = session.getBBSSearchTableDao();
        for (String key : new String[]{"a", "b", "c"}) {
            BBSSearchTable table = new BBSSearchTable();
            table.setInputKey(key);
            searchDao.save(table);
        }
        // Ids grow with each save, so descending id order lists newest first: c, b, a.
        List<BBSSearchTable> list = searchDao.queryBuilder().orderDesc(BBSSearchTableDao.Properties.Id).list();
        assertEquals("c", list.get(0).getInputKey());
        searchDao.delete(list.get(0));
        assertEquals(2, searchDao.queryBuilder().list().size());
        searchDao.deleteAll();
        assertEquals(0, searchDao.count());
    }

    @Test
    public void unreadMessagesAreCountedAndListColumnsRoundTrip() {
        MessageInfoDao messageDao = session.getMessageInfoDao();
        // The two messages differ in the last constructor argument, which the query reads as
        // Readed. Only one has 0, so the unread count is 1.
        messageDao.insert(new MessageInfo(null, "1", 1, "t", "c", "2020-01-01", 0));
        messageDao.insert(new MessageInfo(null, "2", 1, "t", "c", "2020-01-02", 1));
        assertEquals(1L, messageDao.queryBuilder().where(MessageInfoDao.Properties.Readed.eq(0)).count());

        AppShareInfo info = new AppShareInfo();
        info.setIdentification("share-1");
        // A key containing a comma checks that the list column gives back its elements exactly
        // rather than splitting them on commas.
        info.setUploadImgKeys(Arrays.asList("k1", "k,2"));
        session.getAppShareInfoDao().insertOrReplace(info);
        session.clear();
        assertEquals(Arrays.asList("k1", "k,2"), session.getAppShareInfoDao().load("share-1").getUploadImgKeys());
    }
}
