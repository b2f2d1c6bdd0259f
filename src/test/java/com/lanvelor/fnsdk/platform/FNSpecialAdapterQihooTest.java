/*
 * Tests FNSpecialAdapterQihoo over an FNAdapterQihoo and the Matrix double. Real-name
 * registration, the anti-addiction query and share each use their own function code and turn the
 * queued JSON answer into a listener call. The adapter's mAccessToken gates the query and share:
 * the direct tests set it by hand, while the SDK test gets it from a login.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FNSpecialAdapterQihooTest {
	private final List<String> got = new ArrayList<>();
	private Activity activity;
	private FNAdapterQihoo adapter;
	private FNSpecialAdapterQihoo special;

	private final SsjjFNSpecialAdapter.QihooShareListener shares = new SsjjFNSpecialAdapter.QihooShareListener() {
		public void onSuccess(String way) { got.add("shared " + way); }
		public void onFailed(String msg) { got.add("not shared " + msg); }
	};

	@Before
	public void setUp() {
		// Matrix keeps its queue statically, so each test starts from an empty one.
		Matrix.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new FNAdapterQihoo();
		special = new FNSpecialAdapterQihoo();
		special.init(activity, adapter);
	}

	/**
	 * Builds the answer shape the anti-addiction query reads, with the status in the first ret
	 * entry.
	 */
	private static String status(String s) {
		return "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":" + s + "}]}}";
	}

	@Test
	public void qihooApisThroughTheSdk() {
		SsjjFNSDK sdk = SsjjFNSDK.getInstance();
		sdk.init(activity, null);
		sdk.setUserListener(FNAdapterQihooTest.users(new ArrayList<>()));
		Matrix.answer(257, FNAdapterQihooTest.TOKEN);
		sdk.login(activity);
		// The special adapter is taken from the SDK after login, so the query and share below find
		// the token that login stored.
		SsjjFNSpecialAdapter api = sdk.getSpecialAdapter();
		Matrix.answer(260, "{\"status\":1}");
		Matrix.answer(2052, status("2"));
		Matrix.answer(2069, "{\"errno\":0,\"shared\":true,\"errmsg\":\"\",\"share_way\":\"weibo\"}");
		api.qihooRegRealName(activity, got::add);
		api.qihooQueryAntiAddiction(activity, got::add);
		api.qihooShare(activity, new SsjjFNSpecialAdapter.QihooShareInfo(), shares);
		// Registration passes the raw answer through, the query gives its status number, and share
		// gives the share_way.
		assertEquals("[{\"status\":1}, 2, shared weibo]", got.toString());
	}

	@Test
	public void antiAddictionAnswers() {
		// Without a token this call answers nothing at all.
		special.qihooQueryAntiAddiction(activity, got::add);
		adapter.mAccessToken = "tok";
		for (String a : new String[] {status("0"), status("1"), status("5"),
				"{\"error_code\":3,\"error_msg\":\"busy\"}", "{\"error_code\":0,\"content\":{\"ret\":[]}}", ""}) {
			Matrix.answer(2052, a);
			special.qihooQueryAntiAddiction(activity, got::add);
		}
		// Only four answers reach the listener: statuses 0 and 1 as given, the error_msg of the
		// nonzero error_code, and the fixed error text; status 5 gives nothing.
		assertEquals("[0, 1, busy, 查询出现异常]", got.toString());
	}

	@Test
	public void shareNeedsTokenAndAllKeys() {
		SsjjFNSpecialAdapter.QihooShareInfo info = new SsjjFNSpecialAdapter.QihooShareInfo();
		special.qihooShare(activity, info, shares);
		adapter.mAccessToken = "tok";
		// An answer lacking errmsg or share_way gives no callback; one with all keys and shared
		// false calls onFailed with its errmsg, so the pre-token call and this first answer add
		// nothing.
		Matrix.answer(2069, "{\"errno\":1,\"shared\":false}");
		Matrix.answer(2069, "{\"errno\":1,\"shared\":false,\"errmsg\":\"no app\",\"share_way\":\"\"}");
		special.qihooShare(activity, info, shares);
		special.qihooShare(activity, info, shares);
		assertEquals("[not shared no app]", got.toString());
	}
}
