/*
 * Plays Unity's side against OneSdkAndroidUnityManager in one test. It boots a UnityPlayerActivity
 * and a UnityPlayer, starts a local user server, and sends a fixed sequence of biz JSON requests.
 * Before each step that opens a Matrix screen, that screen's answer is queued; sdkCalls covers the
 * other direction, where Matrix calls into the game. After every call, settle drains the main
 * looper, waits out any showing dialog, and prints only the Unity messages that arrived since the
 * previous print, tracked by the seen cursor.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.ws.gc.sdk.one.OneSdkAndroidUnityManager;
import com.ws.gc.sdk.one.c.UserInfoRequester;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays Unity against the 360 OneSDK manager: init, each biz code, uninit. The user's answers to
 * the 360 SDK's screens are queued on the SDK stand-in; the game's sign-in server is a local
 * stand-in that knows one token. Prints what Unity receives.
 * Run: mvn -B test -Dtest=OneSdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class OneSdkExample {

    /**
     * Index of the first UnityPlayer message not yet printed. settle advances it, so each message
     * is printed exactly once across all the settle calls.
     */
    private int seen = 0;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Constructed for its effect on the activity; the reference is not kept.
        new UnityPlayer(activity);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers the user lookup. A query containing access_token=token-ann gets code "1" with
        // uid 10001 and Ann's profile; any other token gets code "0".
        server.createContext("/user", ex -> {
            boolean known = ex.getRequestURI().getQuery().contains("access_token=token-ann");
            byte[] body = (known ? "{\"code\":\"1\",\"content\":{\"uid\":\"10001\",\"name\":\"ann\",\"nick\":\"Ann\",\"avatar\":\"ann.png\"}}"
                    : "{\"code\":\"0\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // serverUrl is static, so every later lookup in this JVM goes to this server's port. It is
        // set before the login steps that trigger a lookup.
        UserInfoRequester.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";

        OneSdkAndroidUnityManager sdk = new OneSdkAndroidUnityManager();
        action(sdk, "BIZ-1409", "{\"version_name\":\"1.2.0\",\"version_code\":\"120\"}", "Unity passes its version");
        System.out.println("> anUnityInitOneSDK");
        // callback_object_name and callback_method_name give the Unity object and method that
        // results are sent to.
        sdk.anUnityInitOneSDK("{\"biz\":\"BIZ-1100\",\"data\":{\"callback_object_name\":\"OneSdk\","
                + "\"callback_method_name\":\"OnResult\",\"is_landscape\":true,\"ball_position\":\"1\"}}");
        settle();
        action(sdk, "BIZ-1403", null, "Unity asks for the versions");

        // token-ann is the one token the user server knows, so the lookup after this login returns
        // Ann rather than code "0".
        Matrix.answer(257, "{\"errno\":0,\"data\":{\"access_token\":\"token-ann\"}}");
        action(sdk, "BIZ-13200", null, "user signs in as Ann at the login screen");
        Matrix.answer(2052, "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":\"1\"}]}}");
        action(sdk, "BIZ-1204", null, "SDK answers the real-name query");
        Matrix.answer(260, "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":\"2\"}]}}");
        action(sdk, "BIZ-1205", null, "user fills in the real-name screen");
        sdkCalls(2093, "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":\"2\"}]}}", "its screen sends the real-name result");
        action(sdk, "BIZ-1402", "{\"create_role\":{\"sid\":\"1\",\"sname\":\"S1\",\"roleid\":\"r7\",\"rolename\":\"Knight\"}}", "a role is created");
        System.out.println("  statEventInfo got " + Matrix.getStatEvents());

        String pay = "{\"money_amount\":\"600\",\"product_name\":\"60 gems\",\"product_id\":\"gems60\",\"app_order_id\":\"o-1\"}";
        action(sdk, "BIZ-1300", pay, "user closes the pay screen without paying (the billing stand-in stays unpaid)");
        // Two answers for 258 are queued in turn. The errno -1 answer goes to the switch-account
        // action. The second goes to the float window call that follows and reuses token-ann, so
        // its lookup still finds Ann.
        Matrix.answer(258, "{\"errno\":-1}");
        action(sdk, "BIZ-13202", null, "user closes the switch-account screen");
        Matrix.answer(258, "{\"errno\":0,\"data\":{\"access_token\":\"token-ann\"}}");
        sdkCalls(258, "", "user switches account in its float window, as Ann");
        Matrix.answer(265, "{\"errno\":0}");
        action(sdk, "BIZ-1201", null, "SDK signs out");

        // The same uninit runs twice, each time after queuing a different which value for 2050, so
        // both outcomes of the quit screen are printed.
        Matrix.answer(2050, "{\"which\":1}");
        System.out.println("> anUnityUninitOneSDK (user returns to the game at the quit screen)");
        sdk.anUnityUninitOneSDK("{}");
        settle();
        Matrix.answer(2050, "{\"which\":2}");
        System.out.println("> anUnityUninitOneSDK (user quits)");
        sdk.anUnityUninitOneSDK("{}");
        settle();
        server.stop(0);
    }

    /**
     * Prints the step, sends one biz request through anUnityOneSDKAction, and then settles so the
     * messages it causes print under this step.
     */
    private void action(OneSdkAndroidUnityManager sdk, String biz, String data, String what) throws Exception {
        System.out.println("> anUnityOneSDKAction " + biz + ": " + what);
        // data is spliced in as raw JSON text, so it must already be valid JSON. A null data
        // leaves the key out entirely: BIZ-1403 with null gives {"biz":"BIZ-1403"}.
        sdk.anUnityOneSDKAction("{\"biz\":\"" + biz + "\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        settle();
    }

    /**
     * The reverse of action: Matrix.callGame plays the SDK side calling into the game with
     * functionCode and data, and then it settles.
     */
    private void sdkCalls(int functionCode, String data, String what) throws Exception {
        System.out.println("> the 360 SDK calls the game with " + functionCode + ": " + what);
        Matrix.callGame(functionCode, data);
        settle();
    }

    /** Runs the main thread until the user-info dialog, if any, is gone; prints new messages. */
    private void settle() throws Exception {
        // Idles once first, so posted work runs even when no dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits while the latest dialog is still showing, for at most 250 rounds of 20 ms (about 5
        // seconds). If the dialog is still up after that, the method carries on instead of
        // failing.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String[]> messages = UnityPlayer.getMessages();
        // Prints from seen up to the list's current size. Because seen is a field, the next settle
        // skips what this one printed.
        for (; seen < messages.size(); seen++) {
            String[] m = messages.get(seen);
            System.out.println("  Unity " + m[0] + "." + m[1] + " <- " + m[2]);
        }
    }
}
