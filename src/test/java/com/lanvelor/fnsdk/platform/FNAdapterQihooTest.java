/*
 * Drives FNAdapterQihoo, directly and through SsjjFNSDK, against the Matrix test double. Each test
 * queues JSON answers per function code with Matrix.answer, and the adapter's calls consume them
 * in order. What reaches the user, pay and exit listeners is recorded as text in got. Opened
 * screens are read from the activity's started intents, and stat events and lifecycle calls from
 * Matrix's records and logs. setUp resets Matrix and the logs before each test so queued answers
 * and records don't leak between tests.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterQihooTest {
	/**
	 * An access-token answer in the shape the adapter accepts; FNSpecialAdapterQihooTest reuses
	 * it.
	 */
	static final String TOKEN = "{\"errno\":0,\"data\":{\"access_token\":\"tok\"}}";
	private final List<String> got = new ArrayList<>();
	private Activity activity;
	private FNAdapterQihoo adapter;

	/**
	 * Fields are initialised in declaration order, so got exists before this listener captures it.
	 */
	private final SsjjFNUserListener users = users(got);
	private final SsjjFNPayListener pays = new SsjjFNPayListener() {
		public void onSucceed() { got.add("paid"); }
		public void onCancel() { got.add("pay cancel"); }
		public void onFailed(String msg) { got.add("pay failed " + msg); }
	};
	private final SsjjFNExitDialogListener exits = new SsjjFNExitDialogListener() {
		public void onExit() { got.add("exit"); }
		public void onCancel() { got.add("stay"); }
	};

	@Before
	public void setUp() {
		Matrix.reset();
		ShadowLog.clear(); // the application's boot logs too
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new FNAdapterQihoo();
		adapter.setUserListener(users);
	}

	/**
	 * Static so the special-adapter test can build the same listener over its own list; login and
	 * switch record the user's ext, the JSON later parsed by the tests.
	 */
	static SsjjFNUserListener users(List<String> got) {
		return new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser u) { got.add("login " + u.ext); }
			public void onLoginFailed(String msg) { got.add("failed " + msg); }
			public void onLoginCancel() { got.add("cancel"); }
			public void onSwitchUser(SsjjFNUser u) { got.add("switch " + u.ext); }
		};
	}

	/**
	 * Each call pops the next started activity, so calls must follow the order in which the
	 * screens were opened; a missing extra reads as 0.
	 */
	private int nextScreen() {
		return shadowOf(activity).getNextStartedActivity().getIntExtra("function_code", 0);
	}

	private static SsjjFNProduct product() {
		SsjjFNProduct p = new SsjjFNProduct();
		p.uid = "u7";
		p.price = "6";
		p.callbackInfo = "x";
		return p;
	}

	@Test
	public void gameFlowThroughTheSdk() throws Exception {
		SsjjFNSDK sdk = SsjjFNSDK.getInstance();
		sdk.init(activity, () -> got.add("init"));
		sdk.setUserListener(users);
		Matrix.answer(257, TOKEN);
		sdk.login(activity);
		// got.get(1) is "login " followed by the ext JSON, and substring(6) drops that
		// six-character prefix.
		JSONObject ext = new JSONObject(got.get(1).substring(6));
		// The ext carries the token from the queued answer together with the action and the
		// platform and game ids.
		assertEquals("init tok verify_token 17 1486722022207260", got.get(0) + " " + ext.get("access_token") + " "
				+ ext.get("action") + " " + ext.get("fnpid") + " " + ext.get("fngid"));

		sdk.switchUser(activity);
		sdk.showBBS(activity);
		// Packs two screen codes into one number, so a single assertion checks both and their
		// order: 2049 first, then 258.
		assertEquals(2049 * 10000 + 258, nextScreen() * 10000 + nextScreen());

		Matrix.answer(1025, "{\"error_code\":0}");
		SsjjFNProduct cents = product();
		// The price goes out in cents: 6.5 becomes the amount "650" checked below.
		cents.price = "6.5";
		sdk.pay(activity, cents, pays);
		shadowOf(Looper.getMainLooper()).idle(); // the order id answers later
		Intent pay = shadowOf(activity).getNextStartedActivity();
		String order = pay.getStringExtra("app_order_id");
		assertEquals(true, order.startsWith("FN"));
		// app_ext_1 joins the order id, "_", the product uid, the literal "SSJJ" and the
		// callbackInfo, giving "<order>_u7SSJJx".
		assertEquals("650 " + order + "_u7SSJJx", pay.getStringExtra("amount") + " " + pay.getStringExtra("app_ext_1"));

		Matrix.answer(2050, "{\"which\":2}");
		sdk.showPlatformExitDialog(exits);
		// Entry 2 is the pay success from the error_code 0 answer, and entry 3 the exit chosen by
		// which 2.
		assertEquals("paid exit", got.get(2) + " " + got.get(3));

		sdk.logEnterGame("r1", "Hero", "12", "S3", "Zone 3");
		sdk.logCreateRole("r1", "Hero", "S3", "Zone 3");
		sdk.logRoleLevel("13", "S3");
		sdk.exit(() -> got.add("exited"));
		// Events are recorded in call order; logRoleLevel shows up as levelUp and exit as
		// exitServer.
		List<Map<String, Object>> events = Matrix.getStatEvents();
		String types = "";
		for (Map<String, Object> e : events) {
			types += e.get("type") + " ";
		}
		assertEquals("enterServer createRole levelUp exitServer ", types);
		// The zone id keeps only the digits of "S3", giving 3, while the zone name is passed
		// through as given.
		Map<String, Object> e = events.get(0);
		assertEquals("3 Zone 3 r1 Hero 12", e.get("zoneid") + " " + e.get("zonename") + " " + e.get("roleid") + " "
				+ e.get("rolename") + " " + e.get("rolelevel"));
		// The exit event carries level 13, the last level reported, stored as an Integer.
		assertEquals(13, events.get(3).get("rolelevel"));
		assertEquals("exited", got.get(4));
	}

	@Test
	public void loginCancelledFailedOrSwitched() {
		// The two logins take the 257 answers in turn, and the three switches take the 258
		// answers.
		Matrix.answer(257, "{\"errno\":-1,\"errmsg\":\"sdk close\"}");
		Matrix.answer(257, "{\"errno\":0,\"data\":{}}");
		Matrix.answer(258, "{}");
		Matrix.answer(258, "{\"errno\":0}");
		Matrix.answer(258, TOKEN);
		for (int i = 0; i < 2; i++) {
			adapter.login(activity);
		}
		for (int i = 0; i < 3; i++) {
			adapter.switchUser(activity);
		}
		// A nonzero errno reads as cancel and a missing access_token as failure; the first
		// switch's empty answer also cancels, and the second shows a toast instead of calling the
		// listener.
		assertEquals("[cancel, failed get access_token failed!, cancel]", got.subList(0, 3).toString());
		assertEquals("切换帐号失败", ShadowToast.getTextOfLatestToast());
		assertEquals(true, got.get(3).startsWith("switch {\"access_token\":\"tok\""));
	}

	@Test
	public void payAnswerMapsToTheListener() {
		adapter.init(activity, null);
		// Error code -1 cancels, 1 fails with an empty message, -2 fails with its error_msg, and
		// 4010201 fails with a fixed message; the later answers give empty failures or no
		// callback.
		String[] answers = {"{\"error_code\":-1}", "{\"error_code\":1}", "{\"error_code\":-2,\"error_msg\":\"wait\"}",
				"{\"error_code\":4010201}", "{\"error_code\":4009911}", "", "{\"error_code\":7}"};
		for (String a : answers) {
			Matrix.answer(1025, a);
			adapter.pay(activity, product(), pays);
		}
		adapter.pay(activity, product(), pays); // nothing queued: unpaid
		SsjjFNLogManager.getInstance().failNextOrder("no order");
		adapter.pay(activity, product(), pays); // no order: no pay screen
		// The failed order is delivered on the main looper, so the "no order" failure only arrives
		// after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[pay cancel, pay failed , pay failed wait, pay failed acess_token失效, pay failed , pay failed , "
				+ "pay failed no order]", got.toString());
	}

	@Test
	public void exitDialogCancelOnlyOnWhichZero() {
		adapter.init(activity, null);
		Matrix.answer(2050, "{\"which\":0}");
		Matrix.answer(2050, "{}");
		adapter.showPlatformExitDialog(exits);
		adapter.showPlatformExitDialog(exits);
		// Only which 0 calls onCancel; an answer with no which still exits.
		assertEquals("[stay, exit]", got.toString());
	}

	@Test
	public void statEventsNeedAnActivityAndReadDigits() {
		// Before init there is no activity, so the event is dropped.
		adapter.logEnterGame("r1", "Hero", "12", "S3", "Zone 3");
		assertEquals(0, Matrix.getStatEvents().size());
		adapter.init(activity, null);
		// Empty or null names read as a fixed placeholder, and ids or levels without digits read
		// as 0.
		adapter.logEnterGame("", null, "lv x", "", "");
		Map<String, Object> e = Matrix.getStatEvents().get(0);
		assertEquals("0 无 无 无 0", e.get("zoneid") + " " + e.get("zonename") + " " + e.get("roleid") + " "
				+ e.get("rolename") + " " + e.get("rolelevel"));
	}

	@Test
	public void lifecycleReachesMatrix() {
		adapter.init(activity, null);
		adapter.onStart();
		adapter.onRestart();
		adapter.onResume();
		adapter.onPause();
		adapter.onStop();
		adapter.onActivityResult(1, 2, null);
		adapter.onNewIntent(new Intent());
		adapter.onDestroy();
		String calls = "";
		// init logs setActivity and init done before the lifecycle calls, and onActivityResult
		// logs only its request code.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Matrix")) {
			calls += item.msg + ",";
		}
		assertEquals("setActivity, init done,onStart,onRestart,onResume,onPause,onStop,onActivityResult 1,onNewIntent,destroy,",
				calls);
	}
}
