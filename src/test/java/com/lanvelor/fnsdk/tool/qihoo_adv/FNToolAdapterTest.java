/*
 * Tests FNToolAdapter's ad functions through invoke. invoke returns whether a function name is
 * handled and answers the listener with a code and a message: 0 when the video is shown, 1 with a
 * message when it isn't ready. Logs under the fnsdk tag show which ad callbacks ran. The main
 * looper is idled after each call because loads and results are posted to it.
 */
package com.lanvelor.fnsdk.tool.qihoo_adv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FNToolAdapterTest {
	private final List<String> got = new ArrayList<>();
	/**
	 * Code and message are concatenated, so a success with an empty message reads "0".
	 */
	private final SsjjFNListener codes = (code, msg, params) -> got.add(code + msg);
	private final FNToolAdapter tool = new FNToolAdapter();
	private Activity activity;

	@Before
	public void setUp() {
		ShadowLog.clear(); // the application's boot logs too
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Joins every fnsdk log with ';' so the tests can check order by substring.
	 */
	private String log() {
		String all = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fnsdk")) {
			all += item.msg + ";";
		}
		return all;
	}

	/**
	 * Asserts the name is handled, then idles the looper so posted results reach got.
	 */
	private void invoke(String func) {
		assertEquals(true, tool.invoke(activity, func, null, codes));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initLoadsThenAdsShow() {
		tool.init(activity, () -> got.add("init"));
		invoke("fnadv_hasLoadedVideo");
		invoke("QIHOOADV_showMediaView");
		invoke("fnadv_showVideoAD");
		invoke("qihooAdv_showInsertView");
		assertEquals("[init, 0, 0, 0]", got.toString());
		String log = log();
		// The video runs its whole callback chain in one pass: show, complete, reward, close.
		assertEquals(true, log.contains("onAdShow;qihoo -> onVideoComplete;qihoo -> onReward;qihoo -> onAdClose;"));
		String ad = " TorchInterstitialAd(" + FNToolConfig.insertId + ");";
		// The log begins with the insert ad loaded by init and ends with it shown, closed and
		// loaded again.
		assertEquals(true, log.startsWith("onInsertAdLoadSuccess;") && log.endsWith("TorchEventListener onAdShow" + ad
				+ "TorchEventListener onAdClose" + ad + "onInsertAdLoadSuccess;"));
		// An unhandled name such as the banner function returns false.
		assertEquals(false, tool.invoke(activity, "fnadv_showBannerAD", null, codes));
	}

	@Test
	public void expiredVideoAnswersOneAndLoadsAgain() {
		tool.init(activity, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31)); // the cached video expires
		invoke("fnadv_showVideoAD");
		invoke("fnadv_showVideoAD");
		// The expired video answers 1 and loads again, so the second show succeeds.
		assertEquals("[1视频未加载完成，请稍后重试, 0]", got.toString());
	}

	@Test
	public void notReadyVideoAnswersOneAndLoads() throws Exception {
		// Running init on another thread leaves its loads posted but unrun, so the video is not
		// yet loaded when shown.
		Thread init = new Thread(() -> tool.init(activity, null));
		init.start();
		init.join(); // its loads wait on the main looper
		tool.invoke(activity, "fnadv_showVideoAD", null, codes);
		tool.invoke(activity, "fnadv_hasLoadedVideo", null, codes);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[1视频未加载完成，请稍后重试, 0]", got.toString());
		// Once the looper runs, a further load finds the video ready and logs that it won't load
		// again.
		assertEquals(true, log().contains("Video is ready, cancel load again"));
	}
}
