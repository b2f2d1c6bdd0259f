/*
 * Runs one scripted start of the app under Robolectric and prints each step instead of asserting
 * anything. A local HttpServer on a free port serves the privacy texts, and the launcher
 * activity's private urlParam is pointed at it before any lifecycle callback runs. The test then
 * polls the main looper until a dialog shows, clicks its enter button, and builds the game
 * activity from the Intent the launcher started. Next it drives that activity through the calls
 * Unity would make and prints the stat events Matrix recorded and the messages UnityPlayer
 * collected. The server is stopped in finally, so a step that throws still releases the port.
 */
package examples;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dallania.privacy.BasePrivacyActivity;
import com.dallania.privacyagent.R;
import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.config.SdkConfig;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a device would: the application boots, the launcher's privacy gate fetches its
 * texts from a privacy server on 127.0.0.1, the user agrees, the game's activity opens, and Unity
 * makes a few calls. Prints each step and what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The group document's configUrl points back at this same server, so a request that
        // follows it is answered by the handler below with the bundled config file.
        byte[] group = ("{\"configUrl\":\"" + base + "/config.json\",\"group\":{\"4399_4399\":\"chilly\"}}").getBytes(UTF_8);
        // The path is relative to the working directory, so the test has to run from the module
        // root. A missing file throws NoSuchFileException before the server is started.
        byte[] config = Files.readAllBytes(Paths.get("src/main/assets/privacyConfig.json"));
        // One context at the root catches every path. /group.json gets the group bytes, and any
        // other path, such as /config.json, gets the config file. Each exchange sends 200 with the
        // exact body length and then closes, which ends the response.
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().getPath().equals("/group.json") ? group : config;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // These values are only printed; nothing here checks them.
            SdkConfig sdk = SdkConfig.getInstance();
            System.out.println("1. " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                    + " booted; channel " + sdk.distroName + " (" + sdk.distroId + "), type " + sdk.channelType);

            // buildActivity only constructs the activity, so the field below is set before setup()
            // runs onCreate or any other lifecycle step.
            ActivityController<BasePrivacyActivity> launcher = Robolectric.buildActivity(BasePrivacyActivity.class);
            // urlParam is private, so reflection with setAccessible is needed. If the field is
            // renamed, getDeclaredField throws NoSuchFieldException and the test fails here.
            Field urlParam = BasePrivacyActivity.class.getDeclaredField("urlParam");
            urlParam.setAccessible(true);
            urlParam.set(launcher.get(), base + "/group.json");
            BasePrivacyActivity gate = launcher.setup().get();
            Dialog dialog = null;
            // Waits for the dialog by sleeping and idling the main looper, up to 500 rounds of 20
            // ms (about 10 seconds). If no dialog appears in that time, dialog stays null and the
            // findViewById call below throws NullPointerException.
            for (int i = 0; i < 500 && dialog == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
            }
            System.out.println("2. gate shows \"" + ((TextView) dialog.findViewById(R.id.tv_note)).getText()
                    + "\"; the user taps \"" + ((TextView) dialog.findViewById(R.id.btn_enter)).getText() + "\"");
            // performClick runs the button's listener synchronously. The next started activity is
            // then read from the gate's shadow; it is null if the click started nothing, and
            // next.getComponent() would then throw.
            dialog.findViewById(R.id.btn_enter).performClick();
            Intent next = shadowOf(gate).getNextStartedActivity();
            System.out.println("3. gate opens " + next.getComponent().getShortClassName() + ", finishing: " + gate.isFinishing());

            // The game activity is built with the exact Intent the gate started, so it receives
            // the same extras and component as on a device.
            BasePlayerActivity game = Robolectric.buildActivity(BasePlayerActivity.class, next).setup().get();
            // Unity's part: the game's FN plugin inits the FN SDK with the game's activity on its start.
            Matrix.reset();
            SsjjFNSDK.getInstance().init(game, () -> System.out.println("4. FN SDK init succeeded"));
            // The listener is set before callInitSdk and the role calls, so any login or switch
            // they trigger is printed.
            SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
                public void onLoginSucceed(SsjjFNUser user) { System.out.println("   FN login"); }
                public void onLoginFailed(String msg) { System.out.println("   FN login failed"); }
                public void onLoginCancel() { }
                public void onSwitchUser(SsjjFNUser user) { System.out.println("   FN user switched"); }
            });
            game.callInitSdk();
            // One role JSON is reused for every event. The level-up call changes only RoleLevel
            // from "1" to "2", using a plain string replace, so the key order and quoting here
            // must match that pattern exactly or the replace changes nothing.
            String role = "{\"RoleId\":\"1001\",\"RoleName\":\"Knight\",\"RoleLevel\":\"1\",\"ServerId\":\"s1\",\"ServerName\":\"S1\",\"UserName\":\"player\"}";
            game.callEnterServer(role);
            game.callCreateRole(role);
            game.callEnterGame(role);
            game.callRoleLevelUp(role.replace("\"RoleLevel\":\"1\"", "\"RoleLevel\":\"2\""));
            System.out.println("5. the role events reach 360 as stat events:");
            for (Map<String, Object> event : Matrix.getStatEvents()) {
                System.out.println("   " + event.get("type") + " " + event);
            }
            // The answer is queued before callCanShowExitDialog so it is already there when the
            // quit screen reads it. getIntExtra on the started Intent gives 0 if function_code is
            // missing.
            Matrix.answer(2050, "{\"which\":0}");
            boolean exitDialog = game.callCanShowExitDialog();
            Intent quit = shadowOf(game).getNextStartedActivity();
            System.out.println("6. Unity asks for the exit dialog: 360 quit screen " + quit.getIntExtra("function_code", 0)
                    + " opens, the user keeps playing; the game gets " + exitDialog + ", finishing " + game.isFinishing());
            // canShowExitDialog is a static field of BasePlayerActivity and is read directly, not
            // through a call.
            System.out.println("7. Unity asks: channel id " + game.callGetChannelId() + ", tag " + game.callGetChannelTag()
                    + ", exit dialog supported " + BasePlayerActivity.canShowExitDialog
                    + ", privacy link " + game.callGetPrivacyJsonInfo("privacy"));
            System.out.println("8. Unity received:");
            // Each message is an array of three strings, printed as object.method("argument").
            for (String[] m : UnityPlayer.getMessages()) {
                System.out.println("   " + m[0] + "." + m[1] + "(\"" + m[2] + "\")");
            }
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges that are still
            // open.
            server.stop(0);
        }
    }
}
