/*
 * Robolectric tests of PlayTimeTracker. startRecord starts a timer on the main looper that adds
 * foreground seconds to KEY_PLAY_GAME_TIME in shared preferences. Opening and closing the float
 * window adds wall-clock window seconds and one to the open count. The next startRecord reports
 * the stored totals as a play_time event logged under the StatReporter tag, and then resets the
 * window counters. Because the tracker is static, every test stops it afterwards.
 */
package com.qihoo.gamecenter.sdk.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.utils.SharedPrefsUtils;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeTrackerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The log is cleared so that reports() sees only events from this test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // The tracker's timer is static state and would keep counting into the next test if it
        // were not stopped here.
        PlayTimeTracker.stop();
    }

    /**
     * This advances the paused main looper's clock, running the tracker's scheduled ticks without
     * waiting in real time.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<ShadowLog.LogItem> reports() {
        return ShadowLog.getLogsForTag("StatReporter");
    }

    @Test
    public void countsSessionAndReportsItAtNextStart() throws InterruptedException {
        PlayTimeTracker.startRecord(activity);
        assertTrue(reports().isEmpty());
        idleFor(5000); // at least two foreground ticks, whatever the poll interval left from before
        PlayTimeTracker.onFloatWindowOpen(activity);
        Thread.sleep(1100); // the window time is wall-clock time
        PlayTimeTracker.onFloatWindowClose(activity);
        // The 1.1 s of window time is stored as 2 here.
        assertEquals(2, SharedPrefsUtils.getLong(activity, PlayTimeTracker.KEY_OPEN_SDK_TIME, 0));
        assertEquals(1, SharedPrefsUtils.getInt(activity, PlayTimeTracker.KEY_OPEN_SDK_COUNT, 0));
        long played = SharedPrefsUtils.getLong(activity, PlayTimeTracker.KEY_PLAY_GAME_TIME, 0);
        assertTrue(played >= 3);
        PlayTimeTracker.stop();

        // This start finds the totals stored by the session above and reports them before counting
        // anew. The window time and count are reset afterwards, as the last two asserts check.
        PlayTimeTracker.startRecord(activity);
        String msg = reports().get(0).msg;
        assertTrue(msg, msg.startsWith("onEvent play_time "));
        assertTrue(msg, msg.contains("qhopensdk_playtime=" + played));
        assertTrue(msg, msg.contains("qhopensdk_opensdktime=2"));
        assertTrue(msg, msg.contains("opensdkctns=1"));
        assertEquals(0, SharedPrefsUtils.getInt(activity, PlayTimeTracker.KEY_OPEN_SDK_COUNT, 0));
        assertEquals(0, SharedPrefsUtils.getLong(activity, PlayTimeTracker.KEY_OPEN_SDK_TIME, 0));
    }

    @Test
    public void startingTwiceRunsOneTimer() {
        PlayTimeTracker.startRecord(activity);
        PlayTimeTracker.startRecord(activity);
        // With a single timer, 30 s of looper time plus a first tick of up to 5 s stays at or
        // below 35.
        idleFor(30000);
        // one timer counts at most the 30 s plus its first tick of up to 5 s; two count twice that
        assertTrue(SharedPrefsUtils.getLong(activity, PlayTimeTracker.KEY_PLAY_GAME_TIME, 0) <= 35);
    }

    @Test
    public void windowTimeNotBelowPlayTimeReportsOnlyTheCount() {
        // The window time equals the play time, so the report leaves out the playtime fields and
        // carries only the open count.
        SharedPrefsUtils.putLong(activity, PlayTimeTracker.KEY_PLAY_GAME_TIME, 5);
        SharedPrefsUtils.putLong(activity, PlayTimeTracker.KEY_OPEN_SDK_TIME, 5);
        SharedPrefsUtils.putInt(activity, PlayTimeTracker.KEY_OPEN_SDK_COUNT, 2);
        PlayTimeTracker.startRecord(activity);
        String msg = reports().get(0).msg;
        assertTrue(msg, msg.contains("opensdkctns=2") && !msg.contains("playtime"));
    }

    @Test
    public void windowCloseWithoutOpenOrAfterStopAddsNothing() {
        PlayTimeTracker.startRecord(activity);
        // A close with no open adds nothing, and after stop a full open–close pair is not recorded
        // either.
        PlayTimeTracker.onFloatWindowClose(activity);
        PlayTimeTracker.stop();
        PlayTimeTracker.onFloatWindowOpen(activity);
        idleFor(2000);
        PlayTimeTracker.onFloatWindowClose(activity);
        assertEquals(0, SharedPrefsUtils.getLong(activity, PlayTimeTracker.KEY_OPEN_SDK_TIME, 0));
        assertEquals(0, SharedPrefsUtils.getInt(activity, PlayTimeTracker.KEY_OPEN_SDK_COUNT, 0));
    }
}
