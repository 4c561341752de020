/*
 * Robolectric tests start a LetoActivity for app "501" and user "u1" and send JS API calls through
 * the container's API manager. They check the JSON answers and the side effects: toasts, started
 * intents, service-listener events and records in stub server collections. The helper call clears
 * the shared result list, invokes one API, then pumps the main looper until one answer is in.
 * Order matters inside tests: listeners and socket factories are installed before the calls they
 * observe, and StubServer.start runs before any request to baseUrl.
 */
package com.vallavan.lib.leto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pelnefen.game.base.bean.LoginResultBean;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.StorageUtil;
import com.torvenix.stubserver.StubServer;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.task.SocketTaskModule;
import com.vallavan.lib.leto.websocket.WebSocketConnection;
import com.vallavan.lib.leto.widget.WXButton;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JS API calls of a running mini-game go through the runtime into the app's modules.
 */
@RunWith(RobolectricTestRunner.class)
public class LetoApiTest {
    /**
     * Reassigned by the navigate-back test to an activity built with source extras, so its later
     * call() goes to that activity.
     */
    private LetoActivity game;
    /**
     * Shared answer sink: call() clears it before each invoke, and the reward test fills it
     * directly through results::add.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before the activity is built, so the activity starts with the library already
        // initialised for app "501".
        Leto.init(RuntimeEnvironment.getApplication(), "501");
        game = Robolectric.buildActivity(LetoActivity.class,
                LetoActivity.createIntent(RuntimeEnvironment.getApplication(), "501", "u1")).setup().get();
    }

    /**
     * Waits at most 250 rounds of looper idle plus a 20 ms sleep, about 5 seconds. Answers posted
     * to the main looper run during idle, and the sleep gives time to work on other threads. It
     * then parses the single answer as a JSON object.
     */
    private JSONObject call(String api, String params) throws Exception {
        results.clear();
        game.getLetoContainer().getApiManager().invoke(api, params, results::add);
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep is skipped once an answer has arrived, so fast APIs return without delay.
            if (results.isEmpty()) {
                Thread.sleep(20);
            }
        }
        // Fails both when no answer came in time and when more than one callback had fired when
        // the loop ended.
        assertEquals(1, results.size());
        return new JSONObject(results.get(0));
    }

    @Test
    public void storageKeepsValueWithItsType() throws Exception {
        call("setStorage", "{\"key\":\"score\",\"data\":42}");
        JSONObject got = call("getStorage", "{\"key\":\"score\"}");
        // The number 42 comes back as the string "42", with its original type given separately in
        // dataType.
        assertEquals("42", got.getString("data"));
        assertEquals("number", got.getString("dataType"));
    }

    @Test
    public void storageReadsAnEmptyFileAndFollowsTheAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty, zero-length data file for the current user is created first, so the first
        // setStorage and getStorage must cope with a file that has no content.
        StorageUtil.getGameDataFile(app, "501", LoginManager.getUserId(app)).createNewFile();
        call("setStorage", "{\"key\":\"score\",\"data\":42}");
        assertEquals("42", call("getStorage", "{\"key\":\"score\"}").getString("data"));
        // A second account is saved as the logged-in user.
        LoginResultBean other = new LoginResultBean();
        other.setMobile("13800000002");
        other.setMem_id("m2");
        LoginManager.saveLoginInfo(app, other);
        // onResume is what makes the API manager pick up the new account; after it, the key
        // written under the first account reads as dataType "undefined".
        game.getContainer().getLetoApiManager().onResume();
        assertEquals("undefined", call("getStorage", "{\"key\":\"score\"}").getString("dataType"));
    }

    @Test
    public void keyboardTakesTextPastAnEarlierLimitAndClosesOnDone() throws Exception {
        // The first keyboard sets maxLength 3. The second call omits maxLength, and the test
        // expects the full five-character "hello" rather than "hel".
        call("showKeyboard", "{\"defaultValue\":\"ab\",\"maxLength\":3}");
        call("hideKeyboard", "{}");
        assertEquals("showKeyboard:ok", call("showKeyboard", "{\"defaultValue\":\"hello\"}").getString("errMsg"));
        TextView input = game.getWindow().getDecorView().findViewById(MResource.getIdByName(game, "R.id.leto_input"));
        assertEquals("hello", input.getText().toString());
        List<String> events = new ArrayList<>();
        // The listener is installed after the keyboard is shown and records only event names, in
        // arrival order.
        game.getContainer().setServiceListener((event, params) -> events.add(event));
        // The done action must yield confirm first, then complete.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("onKeyboardConfirm", "onKeyboardComplete"), events);
    }

    @Test
    public void fileWrittenByGameReadsBack() throws Exception {
        JSONObject written = call("FileSystemManager_writeFile",
                "{\"filePath\":\"wdfile://save.txt\",\"data\":\"level 3\",\"encoding\":\"utf8\"}");
        assertEquals("FileSystemManager_writeFile:ok", written.getString("errMsg"));
        JSONObject read = call("FileSystemManager_readFileSync",
                "{\"filePath\":\"wdfile://save.txt\",\"encoding\":\"utf8\"}");
        assertEquals("level 3", read.getString("data"));
    }

    @Test
    public void binaryFileReadsBackItsHighBytes() throws Exception {
        call("FileSystemManager_writeFile",
                "{\"filePath\":\"wdfile://b.bin\",\"data\":\"\u00ff\u0080A\",\"encoding\":\"binary\"}");
        JSONObject read = call("FileSystemManager_readFile",
                "{\"filePath\":\"wdfile://b.bin\",\"encoding\":\"binary\"}");
        assertEquals("\u00ff\u0080A", read.getString("data"));
    }

    @Test
    public void missingFileIsAnsweredWithFailure() throws Exception {
        // None of these paths were ever written. Each API must answer with an errMsg starting with
        // its own name plus ":fail". The data field lets appendFile reach its missing-file case.
        for (String api : new String[]{"getFileInfo", "getSavedFileInfo", "removeSavedFile",
                "FileSystemManager_appendFile"}) {
            String errMsg = call(api, "{\"filePath\":\"wdfile://gone.txt\",\"data\":\"x\"}").getString("errMsg");
            assertTrue(errMsg, errMsg.startsWith(api + ":fail"));
        }
    }

    @Test
    public void requestTaskIsAnsweredByTheServer() throws Exception {
        // The stub server must be running before the request URL built from baseUrl is used.
        StubServer.start();
        JSONObject answer = call("RequestTask_create", "{\"taskId\":1,\"method\":\"POST\",\"url\":\""
                + StubServer.baseUrl() + "sdk/game/info\",\"data\":{\"app_id\":\"501\"}}");
        assertEquals("request:ok", answer.getString("errMsg"));
        assertEquals(200, answer.getInt("statusCode"));
        // The answer's data is a string holding JSON, so it is parsed a second time to reach
        // data.name.
        assertEquals("2048", new JSONObject(answer.getString("data")).getJSONObject("data").getString("name"));
    }

    @Test
    public void requestTaskSendsBase64FormData() throws Exception {
        StubServer.start();
        // The body is base64 text with a form content type and base64 set to true. The test
        // expects the same game name as the plain JSON request.
        JSONObject answer = call("RequestTask_create", "{\"taskId\":1,\"method\":\"POST\",\"base64\":true,\"url\":\""
                + StubServer.baseUrl() + "sdk/game/info\",\"header\":{\"content-type\":\"application/x-www-form-urlencoded\"},"
                + "\"data\":\"ZGF0YT17ImFwcF9pZCI6IjUwMSJ9\"}"); // data={"app_id":"501"}
        assertEquals("2048", new JSONObject(answer.getString("data")).getJSONObject("data").getString("name"));
    }

    @Test
    public void failedTasksLeaveTheQueueRunning() throws Exception {
        // Each task kind gets ids 1 to 4, and every answer must end in ":fail". Later ids still
        // being answered shows that an earlier failure does not stall the queue.
        for (String api : new String[]{"RequestTask_create", "UploadTask_create", "DownloadTask_create"}) {
            for (int i = 1; i <= 4; i++) {
                // Odd ids send an empty url and even ids send "score", which has no scheme. For
                // example, i=2 gives url "score". The name and filePath fields are there for the
                // upload task.
                JSONObject answer = call(api, "{\"taskId\":" + i + ",\"url\":\"" + (i % 2 == 0 ? "score" : "")
                        + "\",\"name\":\"f\",\"filePath\":\"a.txt\"}");
                assertTrue(api + " " + i, answer.getString("errMsg").endsWith(":fail"));
            }
        }
    }

    @Test
    public void gameRewardIsGrantedByTheServerAndShown() throws Exception {
        // The live collection list is kept, and its size before the call is noted.
        List<JsonObject> rewards = StubServer.start().collection("leto_rewards");
        int before = rewards.size();
        // The API is invoked directly instead of through call(), because the wait condition here
        // is the toast, not the answer.
        game.getLetoContainer().getApiManager().invoke("getGameReward", "{\"amount\":10}", results::add);
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("获得游戏奖励 +10", ShadowToast.getTextOfLatestToast());
        // and the game gets its answer
        assertEquals("[{\"errMsg\":\"getGameReward:ok\"}]", results.toString());
        assertEquals(before + 1, rewards.size());
        // The new record is the one at index before, and it carries the game's app id.
        assertEquals("501", rewards.get(before).get("app_id").getAsString());
    }

    @Test
    public void navigateBackOpensTheGameBoxThatTheSourceGameIsIn() throws Exception {
        Intent intent = LetoActivity.createIntent(RuntimeEnvironment.getApplication(), "501", "u1");
        // The source app id, path and game-box flag tell the activity where navigating back should
        // lead.
        intent.putExtra(LetoActivity.EXTRA_SRC_APP_ID, "77");
        intent.putExtra(LetoActivity.EXTRA_SRC_APP_PATH, "main");
        intent.putExtra(LetoActivity.EXTRA_SRC_IN_GAME_BOX, true);
        game = Robolectric.buildActivity(LetoActivity.class, intent).setup().get();
        assertEquals("navigateBackMiniProgram:ok", call("navigateBackMiniProgram", "{}").getString("errMsg"));
        Intent started;
        // Started intents that are not ACTION_VIEW are skipped; the loop also ends when none are
        // left.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !Intent.ACTION_VIEW.equals(started.getAction()));
        // The URI is built from the source app id 77 and source path "main".
        assertEquals("mgc.game.box://mgc.com/77/main", started.getDataString());
    }

    @Test
    public void userInfoButtonTapKeepsNoFailedUserInfo() throws Exception {
        call("createUserInfoButton", "{\"buttonId\":3}");
        List<String> taps = new ArrayList<>();
        game.getContainer().setServiceListener((event, params) -> {
            if ("onWXButtonTap".equals(event)) {
                taps.add(params);
            }
        });
        ViewGroup content = game.findViewById(android.R.id.content);
        View button = null;
        // The content children are scanned for a WXButton, and the last match is kept.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WXButton) {
                button = content.getChildAt(i);
            }
        }
        // Each tap waits until its own onWXButtonTap event has arrived, then reads the entry at
        // index tap-1.
        for (int tap = 1; tap <= 2; tap++) {
            button.performClick();
            for (int i = 0; i < 250 && taps.size() < tap; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // this build answers getUserInfo with a failure: no user info is taken from it
            JSONObject got = new JSONObject(taps.get(tap - 1));
            assertEquals(3, got.getInt("buttonId"));
            // Both taps must carry the buttonId 3 given at creation and the nickName "test".
            assertEquals("test", got.getJSONObject("userInfo").getString("nickName"));
        }
    }

    @Test
    public void connectSocketAsksForTheGamesProtocols() throws Exception {
        call("SocketTask_close", "{\"url\":\"ws://127.0.0.1:1/\"}");
        final List<String> protocols = new ArrayList<>();
        // Every SocketTaskModule gets a factory whose fake connection only records the protocol
        // argument; its other methods do nothing, so no network is used.
        for (AbsModule module : game.getContainer().getLetoApiManager().getModules()) {
            if (module instanceof SocketTaskModule) {
                ((SocketTaskModule) module).setSocketFactory(() -> new WebSocketConnection() {
                    @Override
                    public void connect(String url, String protocol, boolean tcpNoDelay, WebSocketListener listener) {
                        protocols.add(protocol);
                    }

                    @Override
                    public void sendText(String text) {
                    }

                    @Override
                    public void sendBinary(byte[] data) {
                    }

                    @Override
                    public void close(int code, String reason) {
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        }
        call("connectSocket", "{\"url\":\"ws://127.0.0.1:1/a\",\"protocols\":[\"chat\",\"v2\"]}");
        call("connectSocket", "{\"url\":\"ws://127.0.0.1:1/b\"}");
        // The protocols array ["chat","v2"] reaches connect joined as "chat, v2", and a call
        // without protocols passes null.
        assertEquals(Arrays.asList("chat, v2", null), protocols);
    }
}
