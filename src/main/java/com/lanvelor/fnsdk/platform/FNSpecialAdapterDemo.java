/*
 * Implements the special-platform API set without any platform SDK: each call shows a Toast naming
 * the API and, where a listener is given, answers at once with fixed sample results. init must run
 * first, since it stores the Activity that most Momo and Yyb methods use for their Toast and casts
 * the adapter to FNAdapterDemo. The answer strings follow the Qihoo adapter's conventions, for
 * example "2" for the anti-addiction query and an empty string for real-name registration.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import java.io.File;
import java.util.ArrayList;

/**
 * @see SsjjFNSpecialAdapter
 */
public class FNSpecialAdapterDemo extends SsjjFNSpecialAdapter {
	private Activity activity = null;
	private FNAdapterDemo adapter = null;
	
	private QihooRegRealNameListener realNameListener;
	private QihooQueryAntiAddictionListener antiAddictionListener;
	
	@Override
	public void init(Activity activity, SsjjFNAdapter adapter) {
		this.activity = activity;
		// The cast throws ClassCastException unless the adapter passed in is an FNAdapterDemo.
		this.adapter = (FNAdapterDemo)adapter;
	}

	/**
	 * Lists every API this class overrides; a new override needs its tag added here too, since
	 * this check is what reports support.
	 */
	@Override
	public boolean isSurportApi(String api) {
		// 注意: 要重载这个函数
		return isIn(api, 
			SsjjFNTag.API_qihooRegRealName, SsjjFNTag.API_qihooQueryAntiAddiction, SsjjFNTag.API_qihooShare,
			SsjjFNTag.API_ucShowVipPage,
			SsjjFNTag.API_momoFeedback, SsjjFNTag.API_momoGetFriendList, SsjjFNTag.API_momoGetShareWithUiItent, SsjjFNTag.API_momoGetUserInfo,
			SsjjFNTag.API_momoShareToFeed, SsjjFNTag.API_momoShowUserCenterLogo, SsjjFNTag.API_momoHideUserCenterLogo, SsjjFNTag.API_momoShowUserCenter,
			SsjjFNTag.API_momoShareToFriend,
			SsjjFNTag.API_yybShare, SsjjFNTag.API_yybShareWithPhoto);
	}
	
	@Override
	public void qihooRegRealName(Activity activity, QihooRegRealNameListener listener) {
		// The listener is stored and then answered before the method returns, with an empty
		// string.
		realNameListener = listener;
		Toast.makeText(activity, "qihooRegRealName", Toast.LENGTH_SHORT).show();
		
		if (realNameListener != null) {
			realNameListener.onCompleted("");
		}
	}

	@Override
	public void qihooQueryAntiAddiction(Activity activity, QihooQueryAntiAddictionListener listener) {
		antiAddictionListener = listener;
		Toast.makeText(activity, "qihooQueryAntiAddiction", Toast.LENGTH_SHORT).show();
		
		if (antiAddictionListener != null) {
			// Same string the Qihoo adapter sends when the query reports status 2.
			antiAddictionListener.onCompleted("2");
		}
	}

	@Override
	public void qihooShare(Activity activity, QihooShareInfo info, QihooShareListener listener) {
		Toast.makeText(activity, "qihooShare", Toast.LENGTH_SHORT).show();
		
		if (listener != null) {
			// Reports success with a fixed share way of weixin_friends; info is not read.
			listener.onSuccess("weixin_friends");
		}
	}

	/**
	 * Only toasts; the listener is never called, so a caller waiting on it gets no result.
	 */
	@Override
	public void ucShowVipPage(Activity activity, UCShowVipPageListener listener) {
		Toast.makeText(activity, "ucShowVipPage", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void momoFeedback(Activity activity) {
		Toast.makeText(activity, "momoFeedback", Toast.LENGTH_SHORT).show();
	}

	/**
	 * count is ignored: the list always holds one sample user, renamed to MomoUser with id
	 * 2222222222.
	 */
	@Override
	public void momoGetFriendList(int count, MomoFriendListListener listener) {
		Toast.makeText(activity, "momoGetFriendList", Toast.LENGTH_SHORT).show();
		
		if (listener != null) {
			ArrayList<MomoUserInfo> list = new ArrayList<MomoUserInfo>();
			MomoUserInfo user = createSampleMomoUserInfo();
			user.name = "MomoUser";
			user.userId = "2222222222";
			
			list.add(user);
			listener.onFriendListSuccess(list);
		}
	}

	@Override
	public void momoGetShareWithUiItent(Activity activity, int requestCode, String desc, String imageTitle, String videoLink, MomoShareListener listener) {
		// Toasts on the Activity stored by init, not the activity argument; the other Momo and Yyb
		// methods below do the same.
		Toast.makeText(this.activity, "momoGetShareWithUiItent", Toast.LENGTH_SHORT).show();
		if (listener != null) {
			listener.onShareSuccess();
		}
	}
	
	@Override
	public void momoGetUserInfo(MomoGetUserInfoListener listener) {
		Toast.makeText(activity, "momoGetUserInfo", Toast.LENGTH_SHORT).show();
		
		if (listener != null) {
			MomoUserInfo userInfo = createSampleMomoUserInfo();
			// The no-argument form returns the sample user unchanged, id 111111111 and name
			// fntest.
			listener.onGetInfoSuccess(userInfo);
		}
	}
	
	// demo
	private MomoUserInfo createSampleMomoUserInfo() {
		MomoUserInfo userInfo = new MomoUserInfo();
		userInfo.userId = "111111111";
	    userInfo.name = "fntest";
	    userInfo.age = 18;
	    userInfo.birthday = "1990-01-01";
	    userInfo.sexFlag = "M";
	    userInfo.score = -1;
	    userInfo.regTime = "6分钟前";
	    return userInfo;
	}

	@Override
	public void momoGetUserInfo(String userId, MomoGetUserInfoListener listener) {
		Toast.makeText(activity, "momoGetUserInfo, " + userId, Toast.LENGTH_SHORT).show();
		
		if (listener != null) {
			MomoUserInfo user = createSampleMomoUserInfo();
			user.userId = userId;
			// For userId "42" the name becomes "42的用户名".
			user.name = user.userId + "的用户名";
			listener.onGetInfoSuccess(user);
		}
	}
	
	@Override
	public void momoHideUserCenterLogo(Activity activity) {
		Toast.makeText(this.activity, "momoHideUserCenterLogo", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void momoShareToFeed(Activity activity, String desc, File thumbFile, String videoLink, MomoShareListener listener) {
		Toast.makeText(this.activity, "momoShareToFeed, " + desc, Toast.LENGTH_SHORT).show();
		if (listener != null) {
			listener.onShareSuccess();
		}
	}
		
	@Override
	public void momoShareToFriend(Activity activity, String desc, String thumbUrl, String videoLink, MomoShareListener listener) {
		Toast.makeText(this.activity, "momoShareToFriend", Toast.LENGTH_SHORT).show();
		if (listener != null) {
			listener.onShareSuccess();
		}
	}

	@Override
	public void momoShowUserCenter(Activity activity) {
		Toast.makeText(this.activity, "momoShowUserCenter", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void momoShowUserCenterLogo(Activity activity, int color) {
		Toast.makeText(this.activity, "momoShowUserCenterLogo, " + color, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void yybShare(Activity activity, YybShareInfo info, YybShareListener listener) {
		Toast.makeText(this.activity, "yybShare", Toast.LENGTH_SHORT).show();
		listener.onSuccess();
	}

	@Override
	public void yybShareWithPhoto(Activity activity, YybShareInfo info, YybShareListener listener) {
		Toast.makeText(this.activity, "yybShareWithPhoto", Toast.LENGTH_SHORT).show();
		listener.onSuccess();
	}
	
}
