/*
 * Tests WebViewActivity against a LocalServer. The activity is opened with name and key extras and
 * an optional url. Checks cover showing a bodiless page whole, a network toast with no text when
 * the fetch fails or no URL is given, and a text area laid out below a close button that finishes
 * the activity on touch.
 */
package com.dallania.privacy;

import static com.dallania.privacy.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dallania.privacyagent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer();
        server.pages.put("/plain.html", "<p>Whole page</p>");
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * A null url leaves the extra out entirely, which is one of the failure cases below.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent().putExtra("name", "n").putExtra("key", "k");
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
    }

    @Test
    public void pageWithoutBodyIsShownWhole() throws Exception {
        WebViewActivity page = open(server.url("/plain.html"));
        waitFor(() -> page.textView.getText().length() > 0);
        // A page with no body element is shown whole. trim allows for spacing around the text.
        assertEquals("Whole page", page.textView.getText().toString().trim());
    }

    @Test
    public void failedFetchShowsNetworkToast() throws Exception {
        for (String url : new String[]{server.url("/missing.html"), null}) {
            // Reset each time so that waitFor waits for this page's toast rather than the previous
            // one.
            ShadowToast.reset();
            WebViewActivity page = open(url);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("网络异常，请切换网络重试", ShadowToast.getTextOfLatestToast());
            assertEquals(0, page.textView.getText().length());
        }
    }

    @Test
    public void textStartsBelowTheCloseButtonWhichFinishes() {
        Intent intent = new Intent().putExtra("url", server.url("/plain.html"));
        // setup() runs through resume so views are laid out and have positions.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        int buttonBottom = page.findViewById(R.id.web_view_close_button).getBottom();
        assertTrue(buttonBottom > 0);
        // The text's first line, its top plus top padding, must not sit above the close button's
        // bottom.
        assertTrue(page.textView.getTop() + page.textView.getPaddingTop() >= buttonBottom);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the button must finish the activity on touch down, without
        // a full click.
        page.findViewById(R.id.web_view_close_button)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(page.isFinishing());
    }
}
