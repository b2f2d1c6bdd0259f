/*
 * Runs every API of FNSpecialAdapterDemo once, over an FNAdapterDemo, and checks the canned
 * answers each gives its listener. got collects those answers and, at chosen points, the text of
 * the latest toast, which names the API that showed it. The final count of sixteen toasts matches
 * the sixteen API calls.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter.MomoGetUserInfoListener;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter.MomoShareListener;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter.QihooShareListener;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter.YybShareListener;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FNSpecialAdapterDemoTest {
	private final List<String> got = new ArrayList<>();

	/**
	 * Only the latest toast can be read, so this is called right after the call whose name should
	 * show.
	 */
	private void toast() {
		got.add("toast " + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachApiToastsItsNameAndAnswers() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FNSpecialAdapterDemo demo = new FNSpecialAdapterDemo();
		demo.init(a, new FNAdapterDemo());
		// The listeners log into got, so their order in the final list follows the order of the
		// calls.
		MomoShareListener share = () -> got.add("share");
		MomoGetUserInfoListener info = u -> got.add(u.userId + " " + u.name);
		YybShareListener yyb = () -> got.add("yyb");
		demo.qihooRegRealName(a, d -> got.add("real '" + d + "'"));
		toast();
		demo.qihooQueryAntiAddiction(a, got::add);
		toast();
		demo.qihooShare(a, null, new QihooShareListener() {
			public void onSuccess(String way) { got.add(way); }
			public void onFailed(String msg) { }
		});
		// Asking for five friends still gives a list of one, named MomoUser.
		demo.momoGetFriendList(5, l -> got.add(l.size() + " " + l.get(0).name));
		demo.momoGetShareWithUiItent(a, 1, "d", "t", "v", share);
		demo.momoGetUserInfo(info);
		// The id-taking overload answers with that id and a name built from it; the no-argument
		// call gives a fixed test user.
		demo.momoGetUserInfo("42", info);
		toast();
		demo.momoShareToFeed(a, "d", null, "v", share);
		demo.momoShareToFriend(a, "d", "u", "v", share);
		demo.yybShare(a, null, yyb);
		demo.yybShareWithPhoto(a, null, yyb);
		toast();
		demo.momoShowUserCenterLogo(a, 3);
		toast();
		demo.ucShowVipPage(a, null);
		demo.momoFeedback(a);
		demo.momoHideUserCenterLogo(a);
		demo.momoShowUserCenter(a);
		toast();
		assertEquals("[real '', toast qihooRegRealName, 2, toast qihooQueryAntiAddiction, weixin_friends, 1 MomoUser,"
				+ " share, 111111111 fntest, 42 42的用户名, toast momoGetUserInfo, 42, share, share, yyb, yyb,"
				+ " toast yybShareWithPhoto, toast momoShowUserCenterLogo, 3, toast momoShowUserCenter]", got.toString());
		assertEquals(16, ShadowToast.shownToastCount());
		// isSurportApi accepts tags from SsjjFNTag and rejects an unknown name such as "pay".
		assertEquals(true, demo.isSurportApi(SsjjFNTag.API_yybShareWithPhoto) && !demo.isSurportApi("pay"));
	}
}
