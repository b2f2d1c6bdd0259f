/*
 * Robolectric tests of push handling: PushDispatcher turns a JSON push message into a custom
 * notification, and NotificationClickHandler opens the container page. Setup clears the
 * notification manager singleton by reflection. It also starts a local HttpServer that serves a
 * drawable PNG at /icon.png, returns 404 for any other path and counts every request. Icons are
 * fetched off the main thread and the notification is posted later, so tests poll for it. The hit
 * count shows whether a download was tried or a cached file was used.
 */
package com.qihoo.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.dallania.privacyagent.R;
import com.qihoo.push.dispatch.PushDispatcher;
import com.qihoo.push.notification.NotificationClickHandler;
import com.qihoo.push.notification.PushNotificationManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private NotificationManager nm;
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the manager is a process-wide singleton holding the first context's NotificationManager
        Field f = PushNotificationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The path is relative to the working directory, so the tests must run from the module
        // root.
        final byte[] png = Files.readAllBytes(new File("src/main/res/drawable/qihoo360_a_orange_icon.png").toPath());
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Every request counts, including 404s, so a failed download still shows up as one
            // hit.
            hits.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().equals("/icon.png");
            // A length of -1 tells HttpServer that the 404 has no body, which is why nothing is
            // written in that case.
            ex.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String message(String icon) {
        // The title is percent-encoded and the description is not; both carry a %%i:…%% token that
        // the asserts expect to become an emoji. Because the title is decoded, an invalid escape
        // in it rejects the whole message.
        return "{\"title\":\"Hi%20%25%25i:601%25%25\",\"description\":\"Play %%i:62D%% now\",\"icon\":\"" + icon
                + "\",\"webview_url\":\"https://example.com/page\"}";
    }

    private List<Notification> awaitNotifications(int count) throws InterruptedException {
        // This polls for up to 200 × 25 ms, about 5 s, idling the main looper each round so a post
        // queued by the download thread gets run.
        for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(nm).getAllNotifications();
    }

    private String text(Notification n, int id) {
        // The RemoteViews are inflated into a throwaway parent only to read the text of one view.
        return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    @Test
    public void pushMessagePostsCustomNotificationWithCachedIcon() throws Exception {
        new PushDispatcher().dispatchPush(app, "42", message(base + "/icon.png"), true);
        Notification n = awaitNotifications(1).get(0);
        assertEquals("Hi \uD83D\uDE01", text(n, R.id.pushTitleTV));
        assertEquals("Play \uD83D\uDE2D now", text(n, R.id.pushContentTV));
        // The click intent stored in the notification carries the push id, the page URL and the
        // package name as extras.
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("42", click.getStringExtra(NotificationClickHandler.EXTRA_PUSH_ID));
        assertEquals("https://example.com/page", click.getStringExtra(NotificationClickHandler.EXTRA_WEBVIEW_URL));
        assertEquals(app.getPackageName(), click.getStringExtra(NotificationClickHandler.EXTRA_PUSH_PNAME));
        // a second push with the same icon URL takes the cached file
        new PushDispatcher().dispatchPush(app, "43", message(base + "/icon.png"), true);
        assertEquals(2, awaitNotifications(2).size());
        // Two pushes with the same icon URL cause only one server hit, so the second used the
        // cached file.
        assertEquals(1, hits.get());
    }

    @Test
    public void failedIconDownloadStillPostsWithDefaultIcon() throws Exception {
        new PushDispatcher().dispatchPush(app, "44", message(base + "/missing.png"), true);
        assertEquals("Hi \uD83D\uDE01", text(awaitNotifications(1).get(0), R.id.pushTitleTV));
        // The single hit is the failed download, and the notification was posted anyway with the
        // title intact.
        assertEquals(1, hits.get());
    }

    @Test
    public void emptyInvalidOrIncompleteMessagesPostNothing() throws Exception {
        PushDispatcher dispatcher = new PushDispatcher();
        // These are, in turn, an empty message, malformed JSON, a message without webview_url, an
        // empty push id, and a title whose percent escape cannot be decoded.
        dispatcher.dispatchPush(app, "1", "", true);
        dispatcher.dispatchPush(app, "2", "{not json", true);
        dispatcher.dispatchPush(app, "3", "{\"title\":\"t\",\"description\":\"d\",\"icon\":\"" + base + "/icon.png\"}", true);
        dispatcher.dispatchPush(app, "", message(base + "/icon.png"), true);
        dispatcher.dispatchPush(app, "5", message(base + "/icon.png").replace("Hi%20", "50% off "), true);
        // Marking the post-notification app-op as ignored makes the last, valid message be refused
        // as well.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_POST_NOTIFICATION, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        dispatcher.dispatchPush(app, "4", message(base + "/icon.png"), true);
        // The pause gives any wrongly started background work time to post before the asserts
        // check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // No hits at all shows every one of these messages was rejected before any icon download
        // began.
        assertEquals(0, hits.get());
    }

    @Test
    public void clickStartsContainerPageWithPushExtras() {
        Intent click = new Intent()
                .putExtra(NotificationClickHandler.EXTRA_PUSH_ID, "42")
                .putExtra(NotificationClickHandler.EXTRA_WEBVIEW_URL, "https://example.com/page")
                .putExtra(NotificationClickHandler.EXTRA_PUSH_PNAME, app.getPackageName());
        // The click handler copies the extras onto the container activity's intent as page_url and
        // id, and adds function_code 0x801.
        new NotificationClickHandler().handleClick(app, click, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationClickHandler.CONTAINER_ACTIVITY, started.getComponent().getClassName());
        assertEquals(app.getPackageName(), started.getComponent().getPackageName());
        assertEquals("https://example.com/page", started.getStringExtra("page_url"));
        assertEquals("42", started.getStringExtra("id"));
        assertEquals(0x801, started.getIntExtra("function_code", 0));
        // without a page URL there is nothing to open
        new NotificationClickHandler().handleClick(app, new Intent().putExtra(NotificationClickHandler.EXTRA_PUSH_ID, "42"), true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
