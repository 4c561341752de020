/*
 * Drives the plug-in's AIDL service end to end. Each test signs in through the login module
 * against the local StubServer, binds PluginModifierService with the plug-in's action, and sends
 * command strings through getNetData. Answers come back on an IResultListener, whose callbacks
 * store them in fields and a map that the tests poll with await, idling the main looper between
 * checks. Some tests first drive activities, because the service acts on the app last started
 * through ShaheAppStartActivity, and then read what the server recorded in its collections.
 */
package com.fennonor.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.fennonor.home.mvp.ui.activity.ShaheAppStartActivity;
import com.fennonor.utils.MODInstalledAppUtils;
import com.google.gson.JsonObject;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The MOD plug-in binds the service by its action and asks for the user's and the players' archives of a game, its
 * plug-in list and blacklist, reports the speed-up ball's use, and uploads the archive of the MOD app last started.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginModifierServiceTest {

    /**
     * Last list given to onMyCloudFile; null until the service answers, and set back to null by a
     * test that wants a fresh answer.
     */
    private List<MyCloudFileEntity> mine;
    /**
     * Last list given to onPlayerCloudFile; the ftype argument is not kept.
     */
    private List<CloudArchiveShareVosBean> players;
    /**
     * Answers of netDataCallBack keyed by their type. A later answer of the same type overwrites
     * the earlier one, which is why a test removes a key before asking again.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    private final IResultListener listener = new IResultListener.Stub() {
        @Override
        public void netDataCallBack(String type, String content) {
            // String.valueOf stores a null content as the text "null" rather than failing, so a
            // key is always added.
            answers.put(type, String.valueOf(content));
        }

        @Override
        public void onMyCloudFile(List<MyCloudFileEntity> list) {
            mine = list;
        }

        @Override
        public void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int ftype) {
            players = list;
        }
    };

    /** Signs in bm1050 and binds the service as the plug-in does. */
    private IMainAppService bind() throws Exception {
        // Set first, before any login or cache call in this class.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        // Later StubServer.start() calls in this class read this server's collections, so they
        // must reach the same running server.
        StubServer.start();
        Map<String, Object> login = MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication());
        login.put("accountNumber", "bm1050");
        login.put("password", "pw105050");
        SystemUserCache.putId(1050);
        // Logs in synchronously with blockingFirst and stores the returned token next to id 1050,
        // so the service's requests run as that user; archive paths below therefore begin with
        // gvoss/archive/1050.
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());
        PluginModifierService service = Robolectric.buildService(PluginModifierService.class).create().get();
        // onBind is called directly instead of going through bindService; asInterface on a local
        // binder gives the service's own object, so calls run in-process.
        return IMainAppService.Stub.asInterface(service.onBind(new Intent("com.torvenix.motifier.plugin")));
    }

    @Test
    public void pluginGetsArchiveListsThroughItsListener() throws Exception {
        IMainAppService api = bind();

        // Both requests are sent before waiting, and their answers may arrive in either order, so
        // the loop below waits until both fields are set.
        api.getNetData("getMyCloudFile**601", listener);
        api.getNetData("getPlayerCloudFile**601##1", listener);
        // At most 500 rounds of 10 ms, about five seconds; it ends early once both lists arrived,
        // and a timeout falls through to the asserts.
        for (int i = 0; i < 500 && (mine == null || players == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(mine);
        // substring(0, 18) keeps exactly the 18 characters of "gvoss/archive/1050", so any archive
        // under the user's folder passes.
        assertEquals("gvoss/archive/1050", mine.get(0).getCloudArchiveUrl().substring(0, 18));
        assertEquals(12, players.get(0).getId());
    }

    /**
     * The plug-in's list and blacklist come from the stand-in; a speed-up is reported once, with its seconds, for the
     * app last started.
     */
    @Test
    public void pluginListsAndSpeedUpReports() throws Exception {
        IMainAppService api = bind();
        api.getNetData("modList", listener);
        api.getNetData("modblacklist", listener);
        // Each answer is stored under the type the service reports, which for these two is the
        // request name itself.
        await(() -> answers.containsKey("modList") && answers.containsKey("modblacklist"));
        assertTrue(answers.get("modList"), answers.get("modList").contains("变速齿轮"));
        assertTrue(answers.get("modblacklist").contains("com.example.banned"));

        // Live list of the server's speed-up records; the asserts below read it as the service
        // adds and updates records.
        List<JsonObject> balls = StubServer.start().collection("speedFloatBalls");
        // the game was started through the MOD environment's start screen
        AppInfo farm = new AppInfo();
        farm.setAppid(601);
        farm.setApppackagename("com.example.farmland");
        // Starting the game through this screen makes it the app that jiasuinit reports, here app
        // 601.
        Robolectric.buildActivity(ShaheAppStartActivity.class, new Intent().putExtra("apk_info", farm)).setup();
        api.getNetData("jiasuinit", listener);
        // jiasuinit adds exactly one record.
        await(() -> balls.size() == 1);
        assertEquals("601", balls.get(0).get("appId").getAsString());
        Thread.sleep(300);
        // resumed before the speed was changed: nothing to report
        api.getNetData("jia_start", listener);
        api.getNetData("jia_add", listener);
        Thread.sleep(1100);
        api.getNetData("jia_start", listener);
        await(() -> balls.get(0).get("usageTime").getAsLong() > 0);
        // Still one record: the report updates the record jiasuinit made instead of adding
        // another.
        assertEquals(1, balls.size());
        assertTrue(balls.get(0).get("usageTime").getAsLong() >= 1);
    }

    /** The plug-in's tool list comes in one answer that holds every tool of the page. */
    @Test
    public void pluginGetsTheWholeToolListInOneAnswer() throws Exception {
        IMainAppService api = bind();
        // Copy-on-write so the callback can append while await reads it.
        List<String> toolLists = new CopyOnWriteArrayList<>();
        // A listener of its own that keeps only answers of type toolList and ignores the archive
        // callbacks.
        api.getNetData("toolModList&&1", new IResultListener.Stub() {
            @Override
            public void netDataCallBack(String type, String content) {
                if ("toolList".equals(type)) {
                    toolLists.add(String.valueOf(content));
                }
            }

            @Override
            public void onMyCloudFile(List<MyCloudFileEntity> list) {
            }

            @Override
            public void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int ftype) {
            }
        });
        await(() -> !toolLists.isEmpty());
        // All three names inside the first answer shows the page came as one answer, not one
        // answer per tool.
        assertTrue(toolLists.toString(), toolLists.get(0).contains("星海修改器") && toolLists.get(0).contains("像素牧场")
                && toolLists.get(0).contains("极速赛道"));
    }

    /** The main screen starts a MOD app; the plug-in then uploads its archive, which the user's archives list. */
    @Test
    public void archiveOfTheStartedModAppIsUploadedAndListed() throws Exception {
        IMainAppService api = bind();
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity must exist before the event is posted, since it is the one that starts
        // ShaheAppStartActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The package's folder is made before getModApps runs, so that scan can see it.
        new File(app.getCacheDir().getParent(), "shahe/data/app/com.example.farmland").mkdirs();
        MODInstalledAppUtils.getModApps(app);
        AppInfo farm = new AppInfo();
        farm.setAppid(601);
        farm.setAppname("开心农场");
        farm.setApppackagename("com.example.farmland");
        Message start = new Message();
        start.what = -2000;
        start.obj = farm;
        // Posted on the default EventBus with what -2000 and the AppInfo as obj; MainActivity
        // answers by starting the screen checked below.
        EventBus.getDefault().post(start);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShaheAppStartActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ShaheAppStartActivity.class, started).setup();
        // entity is a static the start screen sets; waiting on it ensures the service sees the
        // started app before it is asked.
        await(() -> ShaheAppStartActivity.entity != null);

        api.getNetData("isShowClound", listener);
        await(() -> answers.containsKey("showCloud"));
        // Three fields joined by ##, the middle one the started app's name.
        assertEquals("0##开心农场##1", answers.get("showCloud"));

        // no local archive yet: refused
        api.getNetData("cloud**com.example.farmland", listener);
        await(() -> answers.containsKey("cloudresult"));
        // remove clears the answer so the next await waits for a new one instead of seeing this
        // "0".
        assertEquals("0", answers.remove("cloudresult"));

        // One file in the game's save folder on external storage is enough for the second upload
        // to answer "1".
        File save = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.farmland/files/save");
        save.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(save, "slot1.dat"))) {
            out.write("level=9".getBytes("UTF-8"));
        }
        api.getNetData("cloud**com.example.farmland", listener);
        await(() -> answers.containsKey("cloudresult"));
        assertEquals("1", answers.get("cloudresult"));

        // Reset so await waits for a fresh list that includes the new upload.
        mine = null;
        api.getNetData("getMyCloudFile**601", listener);
        await(() -> mine != null);
        // The new archive is expected as the last entry of the list.
        String url = mine.get(mine.size() - 1).getCloudArchiveUrl();
        assertTrue(url, url.startsWith("gvoss/archive/1050/com-example-farmland-"));
        // The object store collection must hold an object under the same key the list reports.
        assertTrue(StubServer.start().collection("gv_oss_objects").stream().anyMatch(o -> url.equals(o.get("key").getAsString())));
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, about five
     * seconds; it does not assert, so a timeout shows up as a later failing assert.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
