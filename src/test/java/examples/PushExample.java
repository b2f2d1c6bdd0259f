/*
 * Sends one push through the push classes on the Robolectric application and prints what a user
 * would see. A local HttpServer serves a PNG for the notification icon. A temporary APK with a zip
 * comment is set as the application's sourceDir before anything reads the channel. The test then
 * dispatches one push JSON, polls until NotificationManager holds a notification, and inflates its
 * RemoteViews to read the texts. Finally it replays the notification's saved click Intent through
 * NotificationClickHandler and prints the activity that was started.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallania.privacyagent.R;
import com.qihoo.gamecenter.sdk.common.AppInfo;
import com.qihoo.push.dispatch.PushDispatcher;
import com.qihoo.push.notification.NotificationClickHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push SDK's part and a caller's: a push message goes to PushDispatcher, a click on the
 * notification goes to NotificationClickHandler, and the caller reads the app's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the push icon comes from a server on this machine
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/qihoo360_a_orange_icon.png").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        // packaging writes the channel into the APK as its zip comment
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        // Closing the stream in try-with-resources finishes the zip, and that is when
        // ZipOutputStream writes the central directory and the comment at the end of the file. One
        // entry is added so the archive is not empty.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("demo360-dd01");
        }
        // Set before dispatch, so every later read of the application's APK path in this test sees
        // the temp file.
        app.getApplicationInfo().sourceDir = apk.getPath();

        // The title is URL-encoded, with %20 for a space and %25 for each %, while the description
        // is plain. The icon URL uses the server's live port.
        String json = "{\"title\":\"Daily%20gift%20%25%25i:601%25%25\",\"description\":\"Log in today %%i:60D%%\","
                + "\"icon\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png\","
                + "\"webview_url\":\"https://example.com/gift\"}";
        System.out.println("push 1001: " + json);
        new PushDispatcher().dispatchPush(app, "1001", json, true);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 200 times at 25 ms (about 5 seconds) until a notification is posted. If none
        // arrives, get(0) below throws IndexOutOfBoundsException.
        for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(25); // the icon downloads in the background
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopped only after the wait, because the icon has to be fetched first.
        server.stop(0);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // contentView.apply inflates the custom RemoteViews into a real view tree, so its
        // TextViews can be read by id.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        System.out.println("notification: " + ((TextView) shown.findViewById(R.id.pushTitleTV)).getText()
                + " | " + ((TextView) shown.findViewById(R.id.pushContentTV)).getText());
        // The PendingIntent's shadow returns the Intent it wraps, so the click can be replayed
        // without a real tap.
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        System.out.println("click intent: " + click.getAction() + " " + click.getExtras());

        new NotificationClickHandler().handleClick(app, click, true);
        Intent page = shadowOf(app).getNextStartedActivity();
        System.out.println("started: " + page.getComponent().getClassName() + " page_url=" + page.getStringExtra("page_url")
                + " id=" + page.getStringExtra("id") + " function_code=0x" + Integer.toHexString(page.getIntExtra("function_code", 0)));

        System.out.println("channel: " + AppInfo.getChannel(app) + ", dd channel: " + AppInfo.getDdChannel(app));
    }
}
