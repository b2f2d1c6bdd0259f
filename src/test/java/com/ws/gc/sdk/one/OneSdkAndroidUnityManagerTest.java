/*
 * Robolectric tests of the Unity bridge manager. Unity sends JSON strings carrying a "biz" code to
 * anUnityInitOneSDK, anUnityOneSDKAction and anUnityUninitOneSDK. The manager calls Matrix, whose
 * answers each test queues per function code with Matrix.answer, and sends JSON results back as
 * UnityPlayer messages. Each message is an object name, a method name and a payload. Login also
 * fetches user info from a local HttpServer through UserInfoRequester.serverUrl while a progress
 * dialog shows. Init must come first, because most actions answer NOINITSDK before it.
 */
package com.ws.gc.sdk.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.ws.gc.sdk.one.c.UserInfoRequester;
import com.ws.gc.sdk.one.d.UserPrefs;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OneSdkAndroidUnityManagerTest {

    /**
     * CB is left unclosed so that callers can add fields and close it. INIT adds open_log and
     * ball_position, then closes both objects with "}}".
     */
    static final String CB = "{\"callback_object_name\":\"Sdk\",\"callback_method_name\":\"OnResult\"";
    static final String INIT = "{\"biz\":\"BIZ-1100\",\"data\":" + CB + ",\"open_log\":\"1\",\"ball_position\":\"2\"}}";

    private Activity activity;
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * The latch and the holding flag let one test keep the server's answer back until the dialog
     * has been cancelled. The flag is volatile because the server thread reads it.
     */
    private final CountDownLatch hold = new CountDownLatch(1);
    private volatile boolean holding;
    private OneSdkAndroidUnityManager manager;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        new UnityPlayer(activity);
        // The message list and the Matrix state are static, so both are cleared for each test.
        UnityPlayer.clearMessages();
        Matrix.reset();
        Bundle meta = new Bundle();
        meta.putString("QHOPENSDK_APPKEY", "key1");
        // The manager reads the app key from this meta-data and sends it as appkey, which the
        // server checks below.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        // The user-info server's stand-in: token "tok1" of app key1 is user u1, every other token is unknown.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user", ex -> {
            try {
                // While holding is set, the request thread waits up to 5 s for the test to release
                // it.
                if (holding) {
                    hold.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
            boolean known = ex.getRequestURI().getQuery().contains("access_token=tok1") && ex.getRequestURI().getQuery().contains("appkey=key1");
            byte[] body = (known ? "{\"code\":\"1\",\"content\":{\"uid\":\"u1\",\"name\":\"Ann \\\"Q\\\"\",\"nick\":\"\",\"avatar\":\"a.png\"}}"
                    : "{\"code\":\"4010201\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            // The count rises only after the answer has been written, so a count above zero means
            // the client could already read it.
            requests.incrementAndGet();
        });
        server.start();
        // This static field points the requester at the local server for every manager built
        // afterwards.
        UserInfoRequester.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";
        manager = new OneSdkAndroidUnityManager();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init() {
        manager.anUnityInitOneSDK(INIT);
        idle();
        UnityPlayer.clearMessages();
    }

    /** Sends an action; returns what Unity got for it, after the user-info answer while its dialog shows. */
    private JSONObject act(String biz, String data) throws Exception {
        // The message count taken before the action lets the method return null when the action
        // sent nothing back.
        int before = UnityPlayer.getMessages().size();
        manager.anUnityOneSDKAction("{\"biz\":\"" + biz + "\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        idle();
        // The user-info request runs off the main thread, so this waits up to 250 × 20 ms, about 5
        // s, while the progress dialog is showing, idling so its result gets delivered.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        List<String[]> messages = UnityPlayer.getMessages();
        // Element 2 is the JSON payload; elements 0 and 1 are the callback object and method
        // names.
        return messages.size() == before ? null : new JSONObject(messages.get(messages.size() - 1)[2]);
    }

    private JSONObject login(String token) throws Exception {
        // This queues the Matrix answer that the next BIZ-13200 login receives, carrying the given
        // token.
        Matrix.answer(257, "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}");
        return act("BIZ-13200", null);
    }

    private static void assertError(JSONObject m, String biz, String type, String code) {
        assertEquals(m.toString(), biz, m.optString("biz"));
        // The default of true makes a missing success field fail the check instead of passing.
        assertEquals(m.toString(), false, m.optBoolean("success", true));
        assertEquals(m.toString(), type, m.optString("type"));
        assertEquals(m.toString(), code, m.optString("code"));
    }

    private static void assertSuccess(JSONObject m, String biz) {
        assertEquals(m.toString(), biz, m.optString("biz"));
        assertTrue(m.toString(), m.optBoolean("success"));
    }

    @Test
    public void initReportsToTheNamedCallbackAndRefusesWrongBizMissingNamesAndASecondInit() throws Exception {
        // Wrong biz code: reported as JSON 192003 under BIZ-1100.
        manager.anUnityInitOneSDK("{\"biz\":\"BIZ-1101\",\"data\":" + CB + "}}");
        // No method name: reported as JSON 192002 to the earlier call's callback. The third call
        // succeeds and applies ball_position 2, and the fourth is refused as REINITSDK.
        manager.anUnityInitOneSDK("{\"biz\":\"BIZ-1100\",\"data\":{\"callback_object_name\":\"Other\"}}");
        manager.anUnityInitOneSDK(INIT);
        manager.anUnityInitOneSDK(INIT);
        idle();
        List<String[]> m = UnityPlayer.getMessages();
        assertEquals(4, m.size());
        assertError(new JSONObject(m.get(0)[2]), "BIZ-1100", "JSON", "192003");
        // The missing names are reported to the callback of the earlier call.
        assertEquals("Sdk", m.get(1)[0]);
        assertError(new JSONObject(m.get(1)[2]), "BIZ-1100", "JSON", "192002");
        assertEquals("Sdk.OnResult {\"biz\":\"BIZ-1100\",\"success\":true}", m.get(2)[0] + "." + m.get(2)[1] + " " + m.get(2)[2]);
        assertTrue(ShadowLog.getLogsForTag("Matrix").stream().anyMatch(l -> l.msg.equals("setFloatWindowPosition 2")));
        assertError(new JSONObject(m.get(3)[2]), "BIZ-1100", "REINITSDK", "");
    }

    @Test
    public void beforeInitOnlyVersionAndLogActionsAreServed() throws Exception {
        // An init with the wrong biz code leaves the SDK uninitialised for the rest of this test.
        manager.anUnityInitOneSDK("{\"biz\":\"BIZ-9\",\"data\":" + CB + "}}");
        idle();
        assertError(act("BIZ-13200", null), "BIZ-13200", "NOINITSDK", "");
        assertError(act("BIZ-1300", "{}"), "BIZ-1300", "NOINITSDK", "");
        // BIZ-1409 sends nothing back, but it stores the version that BIZ-1403 returns afterwards.
        assertEquals(null, act("BIZ-1409", "{\"version_name\":\"2.1\",\"version_code\":\"21\"}"));
        JSONObject data = act("BIZ-1403", null).getJSONObject("data");
        assertEquals("2.1", data.getString("version_name"));
        assertEquals("21", data.getString("version_code"));

        // With open_log "1", one BIZ-1409 writes two log lines under TAG. After open_log "0" it
        // writes none, and BIZ-1404 without data is a JSON 192002 error.
        assertSuccess(act("BIZ-1404", "{\"open_log\":\"1\"}"), "BIZ-1404");
        ShadowLog.reset();
        act("BIZ-1409", "{}");
        assertEquals(2, ShadowLog.getLogsForTag(OneSdkAndroidUnityManager.TAG).size());
        act("BIZ-1404", "{\"open_log\":\"0\"}");
        ShadowLog.reset();
        act("BIZ-1409", "{}");
        assertEquals(0, ShadowLog.getLogsForTag(OneSdkAndroidUnityManager.TAG).size());
        assertError(act("BIZ-1404", null), "BIZ-1404", "JSON", "192002");
    }

    @Test
    public void loginSendsTheUserAndSavesIdAndToken() throws Exception {
        init();
        JSONObject m = login("tok1");
        assertSuccess(m, "BIZ-13200");
        // a name with a quote still reaches Unity as JSON
        assertEquals("{\"uid\":\"u1\",\"avatar\":\"a.png\",\"nick\":\"Ann \\\"Q\\\"\"}", m.getJSONObject("data").toString());
        assertEquals("u1", UserPrefs.getUserId(activity));
        assertEquals("tok1", activity.getSharedPreferences("ws_one_sdk_user", 0).getString("access_token", null));
    }

    @Test
    public void loginAndSwitchReportTheirErrors() throws Exception {
        init();
        // Matrix answer mapped to the expected type and code. errno -1 is CANCEL/LOGIN; any other
        // errno is DEF 192001; data without a token is DEF 192101; no data is THRBL 192100. A
        // token the server does not know, such as tok9, is DEF 192201.
        String[][] cases = {
                {"{\"errno\":-1}", "CANCEL", "LOGIN"},
                {"{\"errno\":5,\"errmsg\":\"locked\"}", "DEF", "192001"},
                {"{\"errno\":0,\"data\":{}}", "DEF", "192101"},
                {"{\"errno\":0}", "THRBL", "192100"},
                {"{\"errno\":0,\"data\":{\"access_token\":\"tok9\"}}", "DEF", "192201"},
        };
        for (String[] c : cases) {
            Matrix.answer(257, c[0]);
            assertError(act("BIZ-13200", null), "BIZ-13200", c[1], c[2]);
        }
        // BIZ-13202 uses the Matrix answer for code 258, and a failure passes the errno back as
        // the string "5".
        Matrix.answer(258, "{\"errno\":5}");
        JSONObject m = act("BIZ-13202", null);
        assertError(m, "BIZ-13202", "DEF", "192001");
        assertEquals("5", m.getString("errno"));
    }

    @Test
    public void cancellingTheProgressDialogFailsTheLoginOnce() throws Exception {
        init();
        holding = true;
        Matrix.answer(257, "{\"errno\":0,\"data\":{\"access_token\":\"tok1\"}}");
        manager.anUnityOneSDKAction("{\"biz\":\"BIZ-13200\"}");
        idle();
        // The dialog is cancelled while the server still holds its answer, and the answer is
        // released only afterwards.
        ShadowDialog.getLatestDialog().cancel();
        hold.countDown();
        for (int i = 0; i < 250 && requests.get() == 0; i++) {
            Thread.sleep(20);
        }
        // Extra time for a late server answer to post a second message, which must not happen.
        Thread.sleep(200);
        idle();
        assertEquals(1, UnityPlayer.getMessages().size());
        // The cancel yields a single DEF 192201 failure, and the server answer that arrives
        // afterwards is dropped.
        assertError(new JSONObject(UnityPlayer.getMessages().get(0)[2]), "BIZ-13200", "DEF", "192201");
    }

    @Test
    public void logoutClearsSavedIdAndToken() throws Exception {
        init();
        login("tok1");
        Matrix.answer(265, "{\"errno\":0}");
        assertSuccess(act("BIZ-1201", null), "BIZ-1201");
        // Logout leaves both the user id and the saved token as empty strings, not absent.
        assertEquals("", UserPrefs.getUserId(activity));
        assertEquals("", activity.getSharedPreferences("ws_one_sdk_user", 0).getString("access_token", null));
    }

    @Test
    public void logoutErrorsKeepTheUser() throws Exception {
        init();
        login("tok1");
        Matrix.answer(265, "{\"errno\":7}");
        JSONObject m = act("BIZ-1201", null);
        // A non-zero errno is DEF 192002 with the errno passed back, and an empty answer is DEF
        // 192001. Neither clears the saved user.
        assertError(m, "BIZ-1201", "DEF", "192002");
        assertEquals("7", m.getString("errno"));
        Matrix.answer(265, "");
        assertError(act("BIZ-1201", null), "BIZ-1201", "DEF", "192001");
        assertEquals("u1", UserPrefs.getUserId(activity));
    }

    static final String PAY = "{\"money_amount\":\"600\",\"product_name\":\"Gems\",\"product_id\":\"p6\",\"app_order_id\":\"o1\"}";

    @Test
    public void payHandsTheDataToThePayScreen() throws Exception {
        init();
        login("tok1");
        Matrix.answer(1025, "{\"error_code\":0}");
        // The pay request is sent as BIZ-1300, but every pay reply carries BIZ-1301.
        assertSuccess(act("BIZ-1300", PAY), "BIZ-1301");
        Intent screen = shadowOf(activity).getNextStartedActivity();
        Bundle extras = screen.getExtras();
        // The user id on the pay screen comes from the earlier login, and the other extras are
        // copied from PAY.
        assertEquals("u1", extras.getString("qihoo_user_id"));
        assertEquals("600", extras.getString("amount"));
        assertEquals("Gems", extras.getString("product_name"));
        assertEquals("p6", extras.getString("product_id"));
        assertEquals("o1", extras.getString("app_order_id"));
    }

    @Test
    public void payAnswersMapToTheirErrors() throws Exception {
        init();
        // Before a login, pay fails as NOLOGIN.
        assertError(act("BIZ-1300", PAY), "BIZ-1301", "NOLOGIN", "");
        login("tok1");
        // With no answer queued for 1025, the pay comes back as CANCEL AL-PAY.
        assertError(act("BIZ-1300", PAY), "BIZ-1301", "CANCEL", "AL-PAY");
        String[][] cases = {
                {"{\"error_code\":-2}", "RUNNING", ""},
                {"{\"error_code\":-1}", "DEF", "AL-PAY-ERROR"},
                {"{\"error_code\":4009911}", "DEF", "AL-PAY-QT-ERROR"},
                {"", "EMPTY", "AL192001"},
        };
        for (String[] c : cases) {
            Matrix.answer(1025, c[0]);
            assertError(act("BIZ-1300", PAY), "BIZ-1301", c[1], c[2]);
        }
        // Missing pay data is reported as THRBL AL-PAY-E.
        assertError(act("BIZ-1300", null), "BIZ-1301", "THRBL", "AL-PAY-E");
    }

    static final String REAL = "{\"error_code\":\"0\",\"content\":{\"ret\":[{\"status\":\"2\"}]}}";

    @Test
    public void realNameReportAndUninit() throws Exception {
        init();
        login("tok1");
        Matrix.answer(2052, REAL);
        // The real-name result pairs the logged-in uid with the status of the first ret entry,
        // here "2".
        assertEquals("{\"uid\":\"u1\",\"real\":\"2\"}", act("BIZ-1204", null).getJSONObject("data").toString());
        Matrix.answer(260, REAL);
        assertSuccess(act("BIZ-1205", null), "BIZ-1205");

        // create_role becomes a createRole stat event, and the missing role name and level default
        // to "-" and "0".
        assertSuccess(act("BIZ-1402", "{\"create_role\":{\"sid\":\"7\",\"sname\":\"S7\",\"profid\":\"3\"}}"), "BIZ-1402");
        Map<String, Object> event = Matrix.getStatEvents().get(0);
        assertEquals("createRole", event.get("type"));
        assertEquals("7", event.get("zoneid"));
        assertEquals("S7", event.get("zonename"));
        assertEquals("3", event.get("professionid"));
        assertEquals("-", event.get("rolename"));
        assertEquals("0", event.get("rolelevel"));

        Matrix.answer(2050, "{\"which\":1}");
        manager.anUnityUninitOneSDK("{}");
        idle();
        // Messages 0 to 3 came from the four actions above, so index 4 is the first uninit,
        // refused as UBTG when the answer's which is 1.
        assertError(new JSONObject(UnityPlayer.getMessages().get(4)[2]), "BIZ-1101", "UBTG", "");
        Matrix.answer(2050, "{\"which\":2}");
        manager.anUnityUninitOneSDK("{}");
        manager.anUnityUninitOneSDK("{}");
        idle();
        // With which 2 the uninit succeeds, so the next uninit at index 6 finds the SDK no longer
        // initialised.
        assertSuccess(new JSONObject(UnityPlayer.getMessages().get(5)[2]), "BIZ-1101");
        assertError(new JSONObject(UnityPlayer.getMessages().get(6)[2]), "BIZ-1101", "NOINITSDK", "");
    }

    @Test
    public void realNameAndReportNeedALoginAndGoodData() throws Exception {
        init();
        assertError(act("BIZ-1204", null), "BIZ-1204", "NOLOGIN", "");
        assertError(act("BIZ-1402", "{\"create_role\":{}}"), "BIZ-1402", "NOLOGIN", "");
        login("tok1");
        Matrix.answer(2052, "{\"error_code\":\"4\"}");
        // Error code "4" is DEF 192001 and an empty ret list is DEF 192002. BIZ-1402 without
        // create_role is JSON 192003, and an unknown biz is NOSUP.
        assertError(act("BIZ-1204", null), "BIZ-1204", "DEF", "192001");
        Matrix.answer(260, "{\"error_code\":0,\"content\":{\"ret\":[]}}");
        assertError(act("BIZ-1205", null), "BIZ-1205", "DEF", "192002");
        assertError(act("BIZ-1402", "{\"role\":{}}"), "BIZ-1402", "JSON", "192003");
        assertError(act("BIZ-1999", null), "BIZ-1999", "NOSUP", "");
        // None of the failed reports above left a stat event.
        assertTrue(Matrix.getStatEvents().isEmpty());
    }
}
