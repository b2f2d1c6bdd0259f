/*
 * Adapts the SsjjFNAdapter interface to the Matrix SDK. init registers one Matrix callback on the
 * UI thread. Login, account switch, the exit dialog, the forum and pay each open ContainerActivity
 * with a function code and a result callback. Login and switch results become an SsjjFNUser whose
 * ext carries the access token, and the token stays in mAccessToken for later pay requests. Pay
 * first gets an order id from SsjjFNLogManager before it builds the pay intent, while role and
 * server data from the log methods is kept in fields and reported through Matrix.statEventInfo.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public override either forwards to a Matrix screen or records role and activity state that
 * later calls read.
 */
public class FNAdapterQihoo extends SsjjFNAdapter {

	private static final String TAG = "fnsdk360";
	/**
	 * Last activity handed in by init, login, pay and the other entry points. The exit dialog,
	 * stat reporting and every lifecycle forward use it, so one of those calls must come first.
	 */
	private Activity mActivity;
	private SsjjFNUserListener mUserListener;
	private SsjjFNExitDialogListener mExitDialogListener;
	/**
	 * Order id from SsjjFNLogManager joined to the product uid with "_". It is rebuilt on each
	 * pay.
	 */
	private String mFNSDKOrderId;

	/**
	 * Copies the adapter's game, platform and tag ids into the shared FNConfig statics. The login
	 * ext JSON later reads FNConfig, so this must run before any login result is handled.
	 */
	FNAdapterQihoo() {
		FNConfig.fn_gameId = FNConfigQihoo.fn_gameId;
		FNConfig.fn_platformId = FNConfigQihoo.fn_platformId;
		FNConfig.fn_platformTag = FNConfigQihoo.fn_platformTag;
	}

	@Override
	public boolean isSurportFunc(String tag) {
		// Only these three tags report support; every other function tag returns false.
		return isIn(tag, SsjjFNTag.FUNC_showBBS, SsjjFNTag.FUNC_switchUser,
				SsjjFNTag.FUNC_showPlatformExitDialog);
	}

	/**
	 * Token parsed from the latest login or switch result. getQihooPay sends it with each order,
	 * so pay depends on an earlier successful login.
	 */
	protected String mAccessToken = null;
	protected static final String RESPONSE_TYPE_CODE = "code";
	/**
	 * Uid from logLoginFinish, passed to the select-server, create-role and role-level logs.
	 */
	protected String mUid;

	@Override
	public void init(final Activity activity, final SsjjFNInitListener listener) {
		mActivity = activity;

		// Logged on the calling thread before the UI-thread work is posted.
		SsjjFNLogManager.getInstance().logAppOpen(activity);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSplashManager.showSplash(activity);
				// One callback receives every function code Matrix pushes to the game. Codes not
				// tested below are ignored.
				Matrix.setActivity(activity, new CPCallBackMgr.MatrixCallBack() {
					@Override
					public void execute(Context context, final int functionCode, String data) {
						if (2092 == functionCode) { // 初始化完成
							if (listener != null) {
								listener.onSucceed();
							}
						} else if (257 == functionCode) { // 登录
							// Same handling as the doSdkLogin callback, except that a null
							// mUserListener is skipped here instead of being called.
							mAccessToken = parseAccessTokenFromLoginResult(data);
							if (TextUtils.isEmpty(mAccessToken)) {
								if (mUserListener != null) {
									mUserListener.onLoginFailed("get access_token failed!");
								}
							} else {
								// 校验token：
								JSONObject obj = new JSONObject();
								try {
									obj.put("access_token", mAccessToken);
									obj.put("action", "verify_token");
									obj.put("sdkVersion", "2.1.14");
									obj.put("fnpid", FNConfig.fn_platformId);
									obj.put("fngid", FNConfig.fn_gameId);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// The game gets no uid or name from the SDK; identity travels only
								// as the verify_token JSON in ext.
								SsjjFNUser user = new SsjjFNUser();
								user.uid = "";
								user.name = "";
								user.name = "";
								user.ext = obj.toString();

								if (mUserListener != null) {
									mUserListener.onLoginSucceed(user);
								}
							}
						} else if (2093 == functionCode) { // 登录后实名制处理完成
							LogUtil.i("cp收到登录后实名制处理完后的回调：" + data);
						} else if (258 == functionCode) { // 切换帐号
							// Opens the switch screen; its result arrives in
							// mAccountSwitchCallback, not in this callback.
							doSdkSwitchAccount(activity, FNConfigQihoo.IS_LANDSCAPE);
						}

					}
				}, false);

			}
		});
	}


	@Override
	public void login(Activity activity) {
		mActivity = activity;

		SsjjFNLogManager.getInstance().logBeforeLogin();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The login screen must be started on the UI thread; the result comes back through
				// the callback built in doSdkLogin.
				doSdkLogin(activity, FNConfigQihoo.IS_LANDSCAPE);
			}
		});
	}

	@Override
	public void exit(SsjjFNExitListener listener) {
		// Sends the exitServer stat with the stored role data, then reports completion at once
		// without waiting on Matrix.
		doSdkGetUserInfoByCP(type_exitServer);

		if (listener != null) {
			listener.onCompleted();
		}
	}

	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		this.mExitDialogListener = listener;

		// Uses the stored mActivity because this override receives no activity. The stored
		// listener gets onExit or onCancel from doSdkQuit.
		doSdkQuit(mActivity, FNConfigQihoo.IS_LANDSCAPE);
	}

	@Override
	public void switchUser(Activity activity) {
		mActivity = activity;
		doSdkSwitchAccount(activity, FNConfigQihoo.IS_LANDSCAPE);
	}

	@Override
	public void showBBS(Activity activity) {
		mActivity = activity;
		doSdkBBS(activity, FNConfigQihoo.IS_LANDSCAPE);
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo,
					SsjjFNPayListener listener) {
		mActivity = activity;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The order id arrives asynchronously; only onCompleted goes on to open the pay
				// screen.
				SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId,
						productInfo.price, productInfo.callbackInfo, new SsjjFNOrderListener() {

							@Override
							public void onException(SsjjFNException exception) {
								Log.d("mFNSDKOrderId", exception.getMessage());
								// Without an order the pay screen is not opened.
								listener.onFailed(exception.getMessage());
							}

							@Override
							public void onCompleted(Bundle bundle) {
								// Example: bundle orderId "A100" and uid "u7" give "A100_u7".
								mFNSDKOrderId = bundle.getString("orderId") + "_" + productInfo.uid;

								// The pay screen opens once the order id is known. Example: order
								// "A100", uid "u7", callbackInfo "x" give "A100_u7SSJJx". The pay
								// screen then gets app order id "A100" and ext1 "A100_u7SSJJx".
								productInfo.callbackInfo = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;

								// productInfo now has the rewritten callbackInfo, because the
								// caller's product object was changed in place above.
								doSdkPay(activity, productInfo, FNConfigQihoo.IS_LANDSCAPE,
										FNConfigQihoo.IS_FIXED, listener);
							}
						});
			}
		});

	}

	/**
	 * Server id and name reused by every later stat event until a log call replaces them.
	 */
	private String mServerId = null;
	private String mServerName = null;
	// 进入游戏时上报角色信息
	@Override
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId,
			String serverName) {

		// Role data is stored before reporting so that doSdkGetUserInfoByCP reads the new values.
		this.mRoleId = roleId;
		this.mRoleName = roleName;
		this.mRoleLevel = roleLevel;
		this.mServerId = serverId;
		this.mServerName = serverName;

		doSdkGetUserInfoByCP(type_enterServer);
	}

	@Override
	public void hideFloatBar(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void showFloatBar(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void logLoginFinish(String uid) {
		// Kept for the later log calls that need a uid.
		mUid = uid;
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}

	@Override
	public void logSelectServer(String roleLevel, String serverName, String serverId) {
		// Only level and server id are updated here; mServerName keeps its earlier value for later
		// stat events.
		mRoleLevel = roleLevel;
		mServerId = serverId;
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, serverName, serverId);
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mServerId = serverId;
		mServerName = serverName;

		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);

		// Reported after the fields above are set, so the createRole event carries the new role.
		doSdkGetUserInfoByCP(type_createRole);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		mRoleLevel = roleLevel;
		mServerId = serverId;

		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);

		// The levelUp event sends the new level through getNumber, so "Lv30" is reported as 30.
		doSdkGetUserInfoByCP(type_levelUp);
	}

	/**
	 * Function code 257 is also the login code the init callback handles. Auto-login prompts and
	 * share debug are fixed to false, and the other flags come from FNConfigQihoo.
	 */
	private Intent getLoginIntent(Activity activity, boolean isLandScape) {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
		// 登录功能码
		intent.putExtra("function_code", 257);
		// 是否显示登录界面的关闭按钮
		intent.putExtra("login_show_close_icon",
				FNConfigQihoo.IS_LOGIN_SHOW_CLOSE_ICON);
		// 是否支持离线登录
		intent.putExtra("support_offline", FNConfigQihoo.IS_SUPPORT_OFFLINE);
		// 是否显示自动登录开关
		intent.putExtra("show_autologin_switch",
				FNConfigQihoo.IS_SHOW_AUTOLOGIN_SWITCH);
		// 是否隐藏欢迎语
		intent.putExtra("hide_wellcom", FNConfigQihoo.IS_HIDE_WELLCOME);
		// 登录界面的背景图片
		intent.putExtra("ui_background_pictrue", FNConfigQihoo.UI_BACKGROUND_PICTRUE);
		// 背景图片是否在assets目录中
		intent.putExtra("ui_background_picture_in_assets",
				FNConfigQihoo.UI_BACKGROUND_PICTURE_IN_ASSERTS);
		// 老用户自动登录时不显示提示界面
		intent.putExtra("autologin_noui", false);
		// 老用户自动登录失败是否弹出登录框
		intent.putExtra("show_dlg_on_failed_autologin", false);
		// 分享调试开关
		intent.putExtra("social_share_debug", false);
		return intent;
	}

	// {"errno":-1,"errmsg":"sdk close"}
	// 登录取消
	private boolean isCancelLogin(String data) {
		// A result counts as a cancel when errno is -1 or missing, since optInt defaults to -1.
		// Text that is not JSON returns false.
		try {
			JSONObject json = new JSONObject(data);
			int ret = json.optInt("errno", -1);
			return -1 == ret;
		} catch (Exception e) {
		}

		return false;
	}

	// 从登录结果中解析用户信息
	private QihooUserInfo parseUserInfoFromLoginResult(String data) {
		try {
			// Walks data.user_login_res.data.accessinfo.user_me; any missing level or non-JSON
			// input gives null.
			JSONObject jsonData = new JSONObject(data).getJSONObject("data");
			JSONObject res = jsonData.getJSONObject("user_login_res").getJSONObject("data");
			JSONObject access_info = res.getJSONObject("accessinfo").getJSONObject("user_me");
			return QihooUserInfo.parseUserInfo(access_info);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取access_token
	private String parseAccessTokenFromLoginResult(String data) {
		try {
			// Reads data.access_token. A missing key or bad JSON returns null, which the callers
			// treat as a failed login.
			JSONObject jsonData = new JSONObject(data).getJSONObject("data");
			return jsonData.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void doSdkLogin(Activity activity, boolean landscape) {
		Intent intent = getLoginIntent(activity, landscape);
		IDispatcherCallback loginCallback = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// The cancel check runs before token parsing, so a closed dialog reports cancel
				// rather than a failed login.
				if (isCancelLogin(data)) {
					mUserListener.onLoginCancel();
					return;
				}

				Log.d(TAG, "mLoginCallback, data is " + data);

				// Overwrites any token from an earlier login, so the next pay uses this one.
				mAccessToken = parseAccessTokenFromLoginResult(data);
				if (TextUtils.isEmpty(mAccessToken)) {
					mUserListener.onLoginFailed("get access_token failed!");
				} else {
					// 校验token：
					JSONObject obj = new JSONObject();
					try {
						obj.put("access_token", mAccessToken);
						obj.put("action", "verify_token");
						obj.put("sdkVersion", "2.1.14");
						obj.put("fnpid", FNConfig.fn_platformId);
						obj.put("fngid", FNConfig.fn_gameId);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					SsjjFNUser user = new SsjjFNUser();
					user.uid = "";
					user.name = "";
					user.name = "";
					user.ext = obj.toString();
					// Called without a null check, so setUserListener must run before login.
					mUserListener.onLoginSucceed(user);
				}
			}
		};
		Matrix.execute(activity, intent, loginCallback);
	}

	/**
	 * Function code 2050 opens the exit screen; the orientation and background settings match the
	 * login screen.
	 */
	private Intent getQuitIntent(Activity activity, boolean isLandScape) {
		Bundle bundle = new Bundle();

		// 界面方向
		bundle.putBoolean("screen_orientation", isLandScape);
		// 退出功能码
		bundle.putInt("function_code", 2050);
		// 界面背景图片
		bundle.putString("ui_background_pictrue", FNConfigQihoo.UI_BACKGROUND_PICTRUE);
		// 背景图片是否在assets目录中
		bundle.putString("ui_background_picture_in_assets", FNConfigQihoo.UI_BACKGROUND_PICTURE_IN_ASSERTS);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Values sent as the "type" field of a stat event.
	 */
	private String type_enterServer = "enterServer";
	private String type_levelUp = "levelUp";
	private String type_createRole = "createRole";
	private String type_exitServer = "exitServer";
	private String mRoleId = null;
	private String mRoleName = null;
	private String mRoleLevel = null;

	/**
	 * Missing role or server values fall back to 0 for numbers and "无" for text. Every other
	 * profile field is sent with those same placeholders.
	 */
	protected void doSdkGetUserInfoByCP(String type) {
		// 类型：
		// enterServer: 角色进入游戏服务器
		// levelUp: 角色升级
		// createRole: 创建角色
		// exitServer: 角色退出游戏服务器
		int zoneid = TextUtils.isEmpty(mServerId) ? 0 : getNumber(mServerId);
		String zonename = TextUtils.isEmpty(mServerName) ? "无" : mServerName;
		String roleid = TextUtils.isEmpty(mRoleId) ? "无" : mRoleId;
		String rolename = TextUtils.isEmpty(mRoleName) ? "无" : mRoleName;
		int rolelevel = TextUtils.isEmpty(mRoleLevel) ? 0 : getNumber(mRoleLevel);

		HashMap<String, Object> eventInfo = new HashMap<String, Object>();

		eventInfo.put("type", type);
		eventInfo.put("zoneid", zoneid);
		eventInfo.put("zonename", zonename);
		eventInfo.put("roleid", roleid);
		eventInfo.put("rolename", rolename);
		eventInfo.put("rolelevel", rolelevel);
		eventInfo.put("professionid", 0);
		eventInfo.put("profession", "无");
		eventInfo.put("gender", "无");
		eventInfo.put("professionroleid", 0);
		eventInfo.put("professionrolename", "无");
		eventInfo.put("power", 0);
		eventInfo.put("vip", 0);
		eventInfo.put("partyid", 0);
		eventInfo.put("partyname", "无");
		eventInfo.put("partyroleid", 0);
		eventInfo.put("partyrolename", "无");
		eventInfo.put("firendlist", "无"); // 用户的好友信息
		// With no activity recorded yet, nothing is reported.
		if (mActivity != null) {
			Matrix.statEventInfo(mActivity.getApplicationContext(), eventInfo);
		}
	}

	// 取出字符串中的数字部分转为整数，失败时返回0
	private int getNumber(String text) {
		// Null, blank or digit-free text all give 0.
		if (text == null) {
			return 0;
		}

		String trimmed = text.trim();
		String result = "";

		if (TextUtils.isEmpty(trimmed)) {
			return 0;
		}

		// Keeps every digit in order and drops the rest: "a1-b2" becomes "12".
		for (int i = 0; i < trimmed.length(); i++) {
			if (trimmed.charAt(i) >= '0' && trimmed.charAt(i) <= '9') {
				result += trimmed.charAt(i);
			}
		}

		try {
			// An empty digit string or a number beyond int range throws and is turned into 0.
			return Integer.valueOf(result);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	// 退出对话框
	protected void doSdkQuit(Activity activity, boolean landscape) {
		Intent intent = getQuitIntent(activity, landscape);
		IDispatcherCallback quitCallback = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// When data is not JSON, neither onExit nor onCancel is called.
				try {
					JSONObject jsonRes = new JSONObject(data);
					int which = jsonRes.optInt("which", -1);
					jsonRes.optString("label");

					// which 为 0 表示取消，其余均视为退出
					if (which != 0) {
						mExitDialogListener.onExit();
						return;
					}
					mExitDialogListener.onCancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Matrix.invokeActivity(activity, intent, quitCallback);
	}

	/**
	 * Shared by every switch request, whether it comes from switchUser or from code 258 in the
	 * init callback.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			// Same cancel rule as login: errno -1 or missing reports onLoginCancel.
			if (isCancelLogin(data)) {// 登录框关闭
				mUserListener.onLoginCancel();
				return;
			}
			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (TextUtils.isEmpty(mAccessToken)) {
				// A failed switch only shows a toast; the user listener is not told.
				Toast.makeText(mActivity, "切换帐号失败", Toast.LENGTH_LONG).show();
			} else {
				JSONObject obj = new JSONObject();
				try {
					obj.put("access_token", mAccessToken);
					obj.put("action", "verify_token");
					obj.put("sdkVersion", "2.1.14");
					obj.put("fnpid", FNConfig.fn_platformId);
					obj.put("fngid", FNConfig.fn_gameId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				SsjjFNUser user = new SsjjFNUser();
				user.uid = "";
				user.name = "";
				user.ext = obj.toString();
				if (mUserListener != null) {
					// Same ext layout as login, but delivered through onSwitchUser.
					mUserListener.onSwitchUser(user);
				}
			}

		}
	};

	/**
	 * Function code 258 matches the switch code handled in the init callback. Unlike login, share
	 * debug comes from config and the auto-login flags are not set.
	 */
	private Intent getSwitchAccountIntent(Activity activity, boolean landscape) {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("screen_orientation", landscape);
		intent.putExtra("function_code", 258);
		// 是否显示登录界面的关闭按钮
		intent.putExtra("login_show_close_icon", FNConfigQihoo.IS_LOGIN_SHOW_CLOSE_ICON);
		intent.putExtra("support_offline", FNConfigQihoo.IS_SUPPORT_OFFLINE);
		intent.putExtra("hide_wellcom", FNConfigQihoo.IS_HIDE_WELLCOME);
		// 登录界面的背景图片
		intent.putExtra("ui_background_pictrue", FNConfigQihoo.UI_BACKGROUND_PICTRUE);
		// 背景图片是否在assets目录中
		intent.putExtra("ui_background_picture_in_assets",
				FNConfigQihoo.UI_BACKGROUND_PICTURE_IN_ASSERTS);
		// 分享调试开关
		intent.putExtra("social_share_debug", FNConfigQihoo.IS_SOCIAL_SHARE_DEBUG);
		return intent;
	}

	// 切换帐号
	protected void doSdkSwitchAccount(Activity activity, boolean landscape) {
		Intent intent = getSwitchAccountIntent(activity, landscape);

		Matrix.invokeActivity(activity, intent, mAccountSwitchCallback);
	}

	/**
	 * Function code 2049, with page_from marking the request as coming from outside the SDK.
	 */
	private Intent getBBSIntent(Activity activity, boolean isLandscape) {
		Bundle bundle = new Bundle();
		// 界面方向
		bundle.putBoolean("screen_orientation", isLandscape);
		// 打开论坛功能码
		bundle.putInt("function_code", 2049);
		// 区分论坛界面来源
		bundle.putString("page_from", "out_sdk");
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	// 论坛（社区）
	protected void doSdkBBS(Activity activity, boolean landscape) {
		Intent intent = getBBSIntent(activity, landscape);
		// Opened with no callback, so nothing reports when the forum closes.
		Matrix.invokeActivity(activity, intent, null);// 论坛 SDK
	}

	private QihooPayInfo getQihooPay(SsjjFNProduct pay, String price) {

		// Token from the latest login or switch; null if neither has succeeded.
		String accessToken = mAccessToken;
		String qihooUserId = pay.uid;
		// The price is in yuan and may have cents: "6" gives amount "600", "6.5" gives "650".
		// Null or "" count as 0.
		int iprice = price == null || "".equals(price) ? 0 : new BigDecimal(price).movePointRight(2).intValue();
		String amount = "" + iprice;
		String exchangeRate = FNConfigQihoo.PAY_EXCHANGE_RATE;

		String productName = pay.productName;
		String productId = pay.productId;
		String notifyUri = FNConfigQihoo.APP_SERVER_NOTIFY_URI;
		String appName = FNConfigQihoo.APP_NAME;

		QihooPayInfo qihooPay = new QihooPayInfo();
		qihooPay.setAccessToken(accessToken);
		qihooPay.setQihooUserId(qihooUserId);
		qihooPay.setMoneyAmount(amount);
		qihooPay.setExchangeRate(exchangeRate);

		qihooPay.setProductName(productName);
		qihooPay.setProductId(productId);
		qihooPay.setNotifyUri(notifyUri);
		qihooPay.setAppName(appName);
		qihooPay.setAppUserName(pay.roleName);
		qihooPay.setAppUserId(pay.roleId);
		qihooPay.setAppExt1(pay.callbackInfo);
		// The app order id is the text before the first "_" in callbackInfo; with no "_" the whole
		// string is used, and null or "" leaves it unset.
		if (pay.callbackInfo != null && !"".equals(pay.callbackInfo)) {
			qihooPay.setAppOrderId(pay.callbackInfo.split("_")[0]);
		}

		return qihooPay;
	}

	/**
	 * When isFixed is false the amount is always "0", whatever price the product has.
	 */
	private QihooPayInfo getQihooPayInfo(SsjjFNProduct pay, boolean isFixed) {
		if (isFixed) {
			return getQihooPay(pay, pay.price);
		}
		return getQihooPay(pay, "0");
	}

	/**
	 * Function code 1025 selects the pay screen. Each pay field is copied into the bundle under
	 * the key the screen reads.
	 */
	protected Intent getPayIntent(Activity activity, boolean landscape, QihooPayInfo qihooPayInfo) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", landscape);
		// 支付参数封装到bundle中
		bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
		bundle.putString("amount", qihooPayInfo.getMoneyAmount());
		bundle.putString("product_name", qihooPayInfo.getProductName());
		bundle.putString("product_id", qihooPayInfo.getProductId());
		bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
		bundle.putString("app_name", qihooPayInfo.getAppName());
		bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
		bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
		bundle.putString("app_ext_1", qihooPayInfo.getAppExt1());
		bundle.putString("app_ext_2", qihooPayInfo.getAppExt2());
		bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());
		bundle.putInt("function_code", 1025);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	protected void doSdkPay(Activity activity, SsjjFNProduct pay, boolean isLandscape, boolean isFixed,
			SsjjFNPayListener listener) {

		final SsjjFNPayListener payListener = listener;

		QihooPayInfo qihooPayInfo = getQihooPayInfo(pay, isFixed);

		Intent intent = getPayIntent(activity, isLandscape, qihooPayInfo);
		Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				Log.d(TAG, "mPayCallback, data is " + data);

				// An empty result calls no listener method.
				if (TextUtils.isEmpty(data)) {
					return;
				}

				// error_code ： -1 支付取消 0支付成功 1支付失败 -2 支付结果未知
				// 4009911 操作太频繁，稍后再试（不回调）
				// 4010201 accesstoken过期或无效
				try {
					JSONObject jsonRes = new JSONObject(data);
					int error_code = jsonRes.optInt("error_code");

					// Each code reaches at most one listener method. Unknown codes fail with an
					// empty message.
					switch (error_code) {
						case 0: // 支付成功 0
							payListener.onSucceed();
							break;

						case -1: // 用户取消 -1
							payListener.onCancel();
							break;

						case -2: // 支付结果未知
							String errorMsg = jsonRes.optString("error_msg");
							payListener.onFailed(errorMsg);
							break;

						case 1: // 支付失败 1
							payListener.onFailed("");
							break;

						// This code is left without any listener call.
						case 4009911: // 操作太频繁，稍后再试
							break;

						case 4010201: // acess_token失效
							payListener.onFailed("acess_token失效");
							break;

						default:
							payListener.onFailed("");
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Each lifecycle hook calls super first and then forwards to Matrix with the stored mActivity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Matrix.onStart(mActivity);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Matrix.onRestart(mActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		Matrix.onResume(mActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		Matrix.onPause(mActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
		Matrix.onStop(mActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Always passes true, so destroy always reaches Matrix.destroy.
		onDemoActivityDestroy(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Matrix.onActivityResult(mActivity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Matrix.onNewIntent(mActivity, intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Only a true flag releases Matrix for the stored activity.
	 */
	private void onDemoActivityDestroy(boolean isIntentQuitUnitySDKOK) {
		if (isIntentQuitUnitySDKOK) {
			Matrix.destroy(mActivity);
		}
	}
}
