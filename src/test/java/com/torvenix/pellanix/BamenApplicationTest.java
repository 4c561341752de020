/*
 * Checks that the Robolectric application is a BamenApplication that has stored itself in
 * BamenApplication.getInstance, BmConstants.APPLICATION and
 * GameVideoApplication.APPLICTIONCONTEXT. It also checks that the database from BamenDBManager
 * takes a HeadIconEntity insert and reads it back.
 */
package com.torvenix.pellanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.greendaolib.bean.HeadIconEntity;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.pellanix.greendaolib.db.HeadIconEntityDao;
import com.torvenix.gamevideo.GameVideoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BamenApplicationTest {

    @Test
    public void setUpOpensDatabaseAndRunsModuleHooks() {
        BamenApplication app = (BamenApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BamenApplication.getInstance());
        assertSame(app, BmConstants.APPLICATION);
        assertSame(app, GameVideoApplication.APPLICTIONCONTEXT);

        HeadIconEntityDao dao = BamenDBManager.getInstance().getDaoSession().getHeadIconEntityDao();
        dao.insert(new HeadIconEntity(7L, "head-7.png"));
        // Reading back the first row relies on this insert being the only row in the table.
        assertEquals("head-7.png", dao.loadAll().get(0).getHeadIcon());
    }
}
