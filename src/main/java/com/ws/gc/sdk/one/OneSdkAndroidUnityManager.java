/*
 * Bridges a game engine and a native Android account and payment SDK driven through the Matrix
 * class. The game calls anUnityInitOneSDK, anUnityOneSDKAction and anUnityUninitOneSDK. Each one
 * posts its work to the core's handler and returns 0 at once, so real outcomes reach the game only
 * through OneSdkCore's sendResult, sendError and reportSuccess. The JSON "biz" code picks the
 * operation. Matrix answers through the callback objects held in fields, and these feed shared
 * state: mIsInitEnd gates every action except version and log calls, and mUserInfo, set after a
 * successful login, gates payment, reporting and real-name calls.
 */
package com.ws.gc.sdk.one;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.ws.gc.sdk.one.b.UserInfo2;
import com.ws.gc.sdk.one.c.HttpCallback;
import com.ws.gc.sdk.one.c.HttpClient;
import com.ws.gc.sdk.one.c.UserInfoCallback;
import com.ws.gc.sdk.one.c.UserInfoRequester;
import com.ws.gc.sdk.one.d.DialogUtils;
import com.ws.gc.sdk.one.d.Logger;
import com.ws.gc.sdk.one.d.UserPrefs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安卓联运SDK的Unity调用管理类
 */
public class OneSdkAndroidUnityManager {

    public static final String TAG = "OneSdkAndroidMgr";             //Log标签

    /**
     * Assigned only in sendLoginResultJsonToUnity. Every login-dependent action checks both that
     * it is non-null and that isLoggedIn() is true before it touches the user id or token.
     */
    private UserInfo2 mUserInfo = null;                           //用于保存登录成功后的用户信息
    /**
     * Becomes true only when Matrix later reports code 2092, not when the init call returns. Until
     * then every gated action fails with NOINITSDK. It goes back to false only after the user
     * confirms quitting in mQuitCallback.
     */
    private boolean mIsInitEnd = false;                             //初始化是否结束
    /**
     * Sent as the screen_orientation extra to every SDK screen this class opens: login, switch,
     * pay, quit and real-name.
     */
    private boolean mIsLandScape = true;                            //方向, true表示横屏, 通过初始化传递
    private String mOneSdkVersionName = null;                       //OneSDK的版本名称, 通过初始化传递
    private String mOneSdkVersionCode = null;                       //OneSDK的版本号, 通过初始化传递
    /**
     * Written by each dispatched action. The catch block in anUnityOneSDKAction also reads it to
     * tag an unexpected error with the biz code of the action that threw.
     */
    private String mCurBizCode = null;                              //当前请求的业务代码

    /**
     * Matrix回调
     */
    protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {
        @Override
        public void execute(Context unityPlayerActivity, int functionCode, String resultJson) {
            // Matrix pushes events here after setActivity registers this callback during init.
            // Codes not listed are ignored.
            switch (functionCode) {
                case 258:// 切换账号
                    // Matrix itself starts an account switch here, not the game. The switch
                    // screen's result comes back through mSwitchLoginCallback and is reported
                    // under BIZ-13202.
                    actionUnitySwitchLogin(null);
                    break;
                case 2092:// 初始化完成
                    mIsInitEnd = true;
                    // This is the point where initialization actually completes. From here on the
                    // gated actions in anUnityOneSDKActionInMainThread are accepted.
                    OneSdkCore.getInstance().reportSuccess("BIZ-1100");
                    break;
                case 257:// 登录
                    // This success report is separate from the result that subLoginResult sends
                    // later with the user's data. The game can therefore receive both for one
                    // login.
                    OneSdkCore.getInstance().reportSuccess("BIZ-13200");
                    break;
                case 2093:// 实名认证查询结果
                    returnRealUserRelease("BIZ-1204", resultJson);
                    break;
                default:
                    break;
            }
        }
    };

    // 登录回调
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            // Receives the raw JSON from the login screen opened by actionUnityLogin.
            // subLoginResult handles the token and the user-info lookup.
            subLoginResult("BIZ-13200", data);
        }
    };

    // 切换帐号回调
    private IDispatcherCallback mSwitchLoginCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            // Same handling as a login, but the result is tagged BIZ-13202. Both the game's switch
            // request and Matrix event 258 lead here.
            subLoginResult("BIZ-13202", data);
        }
    };

    /**
     * 支付回调 ==================================================================================
     */
    protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            // Every outcome of a payment is reported under BIZ-1301, including errors, whichever
            // biz code started the payment.
            if (TextUtils.isEmpty(data)) {
                sendErrorFull("BIZ-1301", "EMPTY", "AL192001", null, "未知错误，支付返回数据为空");
                return;
            }
            try {
                JSONObject doJson = new JSONObject(data);
                int error_code = doJson.optInt("error_code");
                String error_msg = doJson.optString("error_msg");
                // Maps the error_code to a report. For example, error_code -1 with an empty
                // error_msg sends DEF, AL-PAY-ERROR, errno "-1" and the default failure text.
                // Values outside the listed cases send nothing to the game.
                switch (error_code) {
                    case -2:// 交易正在处理过程中
                        sendErrorFull("BIZ-1301", "RUNNING", null, null, "支付进行中");
                        break;
                    case 1:// 取消
                        sendErrorFull("BIZ-1301", "CANCEL", "AL-PAY", null, "支付取消");
                        break;
                    case 0:// 成功
                        OneSdkCore.getInstance().reportSuccess("BIZ-1301");
                        break;
                    case -1: {// 失败
                        if (null == error_msg || error_msg.length() <= 0) {
                            error_msg = "支付失败";
                        }
                        sendErrorFull("BIZ-1301", "DEF", "AL-PAY-ERROR", "-1", error_msg);
                        break;
                    }
                    case 4010201:// 未登录或者token失效
                    case 4009911:// 未登录或者token失效
                        sendErrorFull("BIZ-1301", "DEF", "AL-PAY-QT-ERROR", null, "登录已失效，请重新登录");
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                sendErrorFull("BIZ-1301", "THRBL", "AL-PAY-E", null, e.toString());
                e.printStackTrace();
            }
        }
    };

    /**
     * 退出游戏回调 ===========================================================
     */
    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Logger.info(TAG, "退出游戏回调, 返回数据 data=" + data);
            // Empty data, or data that cannot be parsed, falls through to the quit path below.
            // Only a parsed "which" value other than 2 counts as staying in the game.
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject doJson = new JSONObject(data);
                    int which = doJson.optInt("which", 0);
                    // A missing "which" field defaults to 0, which also counts as staying.
                    if (which != 2) {
                        //若用户在SDK界面选择继续游戏，即用户取消退出游戏
                        Logger.info(TAG, "Android 用户在退出游戏时选择【返回游戏】");
                        sendErrorFull("BIZ-1101", "UBTG", null, null, "用户选择继续玩游戏，不退出游戏");
                        return;
                    }
                } catch (Throwable ignore) {
                }
            }
            //若用户在SDK界面选择退出游戏
            mIsInitEnd = false;
            Logger.info(TAG, "Android 用户在退出游戏时选择【退出游戏】");
            // Resetting mIsInitEnd just above makes later actions fail with NOINITSDK, and it lets
            // a new init get past the REINITSDK check.
            Matrix.destroy(OneSdkCore.getInstance().getActivity());
            OneSdkCore.getInstance().reportSuccess("BIZ-1101");
        }
    };

    /**
     * Calling getInstance here means the core singleton exists before any entry point uses its
     * handler.
     */
    public OneSdkAndroidUnityManager() {
        // 确保核心对象已创建
        OneSdkCore.getInstance();
    }

    // 上报SDK业务数据, Matrix.statEventInfo接口, 上报打点数据
    private int actionReportDot(String paramJson) {
        // Return codes -1 to -5 each match one failure reported to the game, with 0 for success.
        // The value only comes back to the dispatcher, because the posted task ignores it.
        if (TextUtils.isEmpty(paramJson)) {
            sendErrorFull("BIZ-1402", "JSON", "192001", null, "report data is empty");
            return -1;
        }
        // Reporting needs a logged-in user and a live activity, because the stats call is made
        // against that activity.
        if (mUserInfo == null || !mUserInfo.isLoggedIn() || OneSdkCore.getInstance().getActivity() == null) {
            sendErrorFull("BIZ-1402", "NOLOGIN", null, null, "user not login");
            return -2;
        }

        try {
            JSONObject rootJson = new JSONObject(paramJson);
            JSONObject dataObject = rootJson.optJSONObject("data");
            if (dataObject == null) {
                sendErrorFull("BIZ-1402", "JSON", "192002", null, "No [data] in JSON.");
                return -3;
            }
            JSONObject createRole = dataObject.optJSONObject("create_role");
            if (createRole == null) {
                sendErrorFull("BIZ-1402", "JSON", "192003", null, "No [create_role] in JSON.");
                return -4;
            }
            // Only a "create_role" event is built. Missing text fields default to "-" and missing
            // numeric ones to "0". For example, {"data":{"create_role":{"sid":"5"}}} sends
            // zoneid=5, zonename=- and roleid=0.
            HashMap<String, String> argsMap = new HashMap<String, String>();
            argsMap.put("type", "createRole");
            argsMap.put("zoneid", createRole.optString("sid", "0"));
            argsMap.put("zonename", createRole.optString("sname", "-"));
            argsMap.put("roleid", createRole.optString("roleid", "0"));
            argsMap.put("rolename", createRole.optString("rolename", "-"));
            argsMap.put("professionid", createRole.optString("profid", "0"));
            argsMap.put("profession", createRole.optString("profname", "-"));
            argsMap.put("rolelevel", createRole.optString("rolelevel", "0"));
            argsMap.put("vip", createRole.optString("vip", "0"));
            argsMap.put("balance", createRole.optString("balance", "0"));
            argsMap.put("partyid", createRole.optString("partyid", "0"));
            argsMap.put("partyname", createRole.optString("partyname", "-"));
            Matrix.statEventInfo(OneSdkCore.getInstance().getActivity(), argsMap);
            OneSdkCore.getInstance().reportSuccess("BIZ-1402");
            return 0;
        } catch (Throwable e) {
            sendErrorFull("BIZ-1402", "THRBL", "192004", null, e.toString());
            e.printStackTrace();
            return -5;
        }
    }

    // 开启SDK实名认证界面，Unity调用
    private int actionOpenRealUser(String paramJson) {
        // paramJson is not read. The real-name screen needs only the logged-in user id and the
        // orientation.
        if (null == mUserInfo || !mUserInfo.isLoggedIn() || null == OneSdkCore.getInstance().getActivity()) {
            sendErrorFull("BIZ-1205", "NOLOGIN", null, null, "user not login");
            return -1;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", mIsLandScape);
        bundle.putString("qihoo_user_id", mUserInfo.getUserId());
        bundle.putString("ui_background_pictrue", "");
        bundle.putInt("function_code", 260);
        Intent intent = new Intent(OneSdkCore.getInstance().getActivity(), ContainerActivity.class);
        intent.putExtras(bundle);
        // The screen's result comes back asynchronously and is parsed by returnRealUserRelease
        // under BIZ-1205.
        Matrix.invokeActivity(OneSdkCore.getInstance().getActivity(), intent, new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                returnRealUserRelease("BIZ-1205", data);
            }
        });
        return 0;
    }

    // 查询SDK实名认证状态，Unity调用
    private int actionQueryRealUser(String paramJson) {
        if (null == mUserInfo || !mUserInfo.isLoggedIn() || null == OneSdkCore.getInstance().getActivity()) {
            sendErrorFull("BIZ-1204", "NOLOGIN", null, null, "user not login");
            return -1;
        }
        final Bundle bundle = new Bundle();
        // The token comes from mUserInfo, which subGetUserInfo filled with the access token from
        // the login result.
        bundle.putString("access_token", mUserInfo.accessToken);
        bundle.putString("qihoo_user_id", mUserInfo.getUserId());
        bundle.putInt("function_code", 2052);
        Intent intent = new Intent(OneSdkCore.getInstance().getActivity(), ContainerActivity.class);
        intent.putExtras(bundle);
        // The result arrives through returnRealUserRelease under BIZ-1204, the same path that
        // Matrix event 2093 uses.
        Matrix.execute(OneSdkCore.getInstance().getActivity(), intent, new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                returnRealUserRelease("BIZ-1204", data);
            }
        });
        return 0;
    }

    // 切换账号, Matrix.invokeActivity接口, ContainerActivity
    private int actionUnitySwitchLogin(String paramJson) {
        // Returns -1 without telling the game when the core has no application, unlike most other
        // failures in this class.
        if (OneSdkCore.getInstance().getApplication() == null) {
            return -1;
        }
        Logger.info(TAG, "anUnitySwitchLogin() " + Thread.currentThread().getName() + "--" + Thread.currentThread().getId());

        // The intent is built with the core context but launched against the activity. The result
        // goes to mSwitchLoginCallback.
        Intent intent = new Intent(OneSdkCore.getInstance().getContext(), ContainerActivity.class);
        intent.putExtra("show_autologin_switch", true);
        //screen_orientation 方向,true,横屏, 通过初始化传递
        intent.putExtra("screen_orientation", mIsLandScape);
        intent.putExtra("function_code", 258);
        Matrix.invokeActivity(OneSdkCore.getInstance().getActivity(), intent, mSwitchLoginCallback);

        return 0;
    }

    /**
     * 业务调用主入口
     *
     * @param paramJson 消息参数，json格式文本
     * @return 执行结果代码：
     * 0 表示成功;
     * -1 表示未调用初始化或初始化未完成;
     * -2 不支持的业务代码;
     * 其它值由各业务处理返回
     */
    private int anUnityOneSDKActionInMainThread(String paramJson) {
        // An empty string here, from missing or invalid JSON, matches no branch below. It reaches
        // either the NOINITSDK or the NOSUP error.
        mCurBizCode = getBizCode(paramJson); // 获取业务代码

        // These three codes are checked before the init gate, so the game can pass version info,
        // read SDK versions and toggle logging before Matrix has finished initializing. Matching
        // ignores case, so "biz-1403" also works.
        if ("BIZ-1409".compareToIgnoreCase(mCurBizCode) == 0) {  //OneSDK的基本信息传递
            return actionOneSdkVersionInfo(paramJson);
        } else if ("BIZ-1403".compareToIgnoreCase(mCurBizCode) == 0) { //获取Android的SDK信息
            return actionGetVersion();
        } else if ("BIZ-1404".compareToIgnoreCase(mCurBizCode) == 0) { //设置Log是否可以打印
            return actionSetLog(paramJson);
        }

        // Substitutes a placeholder so that the error sent to the game always carries a non-empty
        // biz code.
        if (!mIsInitEnd) {
            if (TextUtils.isEmpty(mCurBizCode)) {
                mCurBizCode = "err-biz-code";
            }
            sendErrorFull(mCurBizCode, "NOINITSDK", null, null, "OneSdk not init or init not end.");
            return -1;
        }

        // Each handler below reports its outcome to the game on its own. The value returned here
        // only reaches the posted task, which discards it.
        if ("BIZ-13200".compareToIgnoreCase(mCurBizCode) == 0) { //登录, Matrix.execute接口
            return actionUnityLogin(paramJson);
        } else if ("BIZ-1201".compareToIgnoreCase(mCurBizCode) == 0) { //登出, Matrix.execute接口
            return actionUnityLogout(paramJson);
        } else if ("BIZ-13202".compareToIgnoreCase(mCurBizCode) == 0) { //切换账号, Matrix.invokeActivity接口, ContainerActivity
            return actionUnitySwitchLogin(paramJson);
        } else if ("BIZ-1300".compareToIgnoreCase(mCurBizCode) == 0) { //支付, Matrix.invokeActivity接口, ContainerActivity
            return actionUnityPayProduct(paramJson);
        } else if ("BIZ-1204".compareToIgnoreCase(mCurBizCode) == 0) { //查询SDK实名认证状态
            return actionQueryRealUser(paramJson);
        } else if ("BIZ-1205".compareToIgnoreCase(mCurBizCode) == 0) {  //开启SDK实名认证界面
            return actionOpenRealUser(paramJson);
        } else if ("BIZ-1402".compareToIgnoreCase(mCurBizCode) == 0) {  //上报SDK业务数据, Matrix.statEventInfo接口, 上报打点数据
            return actionReportDot(paramJson);
        }
        // A code that parses but matches nothing, such as "BIZ-9999", is echoed back with NOSUP.
        sendErrorFull(mCurBizCode, "NOSUP", null, null, "unsupported biz code");
        return -2;
    }

    /**
     * 反初始化SDK主入口
     *
     * @param fromUnityJson SDK反初始化调用参数，当前未使用。
     * @return 执行结果代码, 反初始化是异步过程， 0 表示正常执行. -1表示未进行初始化.
     */
    private int anUnityUninitOneSDKInMainThread(String fromUnityJson) {
        // Uninit needs completed init and a live activity, because it opens the quit screen
        // against that activity.
        if (OneSdkCore.getInstance().getActivity() == null
                || !mIsInitEnd) {
            sendErrorFull("BIZ-1101", "NOINITSDK", null, null, "OneSdk not init or init not end.");
            return -1;
        }
        // Returning 0 only means the quit screen was opened. The final outcome is sent from
        // mQuitCallback, either as success or as the UBTG "continue playing" error.
        subDoSdkQuit(); // 关闭SDK
        return 0;
    }

    /**
     * 获取业务code
     *
     * @param json 远端调用传来的参数，json格式
     * @return 业务代码, 解析失败时为""
     */
    private String getBizCode(String json) {
        // optString returns "" when "biz" is absent, and "" is returned too when the text is not
        // valid JSON.
        String code = "";
        try {
            JSONObject object = new JSONObject(json);
            code = object.optString("biz");
        } catch (Throwable tr) {
            Logger.error(TAG, "getBizCode() Throwable=" + tr.toString());
        }
        return code;
    }

    /***
     * SDK实名认证、查询实名认证的回调
     * @param biz 业务代码
     * @param data 返回的数据
     */
    private void returnRealUserRelease(String biz, String data) {
        // Returns silently on empty input or when no user is logged in, so in those cases the game
        // gets no answer for the request.
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(data) ||
                null == mUserInfo || !mUserInfo.isLoggedIn()) {
            return;
        }
        String real = null;
        try {
            JSONObject obj = new JSONObject(data);
            String error_code = obj.optString("error_code");
            JSONObject content = obj.optJSONObject("content");
            // error_code is read as a string, so only "0" counts as success. A failure passes that
            // code on as errno. For example, error_code 5 gives errno "5" and the message "get
            // real data error:5".
            if (!"0".equalsIgnoreCase(error_code) || null == content) {
                sendErrorFull(biz, "DEF", "192001", error_code, "get real data error:" + error_code);
                return;
            }
            JSONArray ret = content.optJSONArray("ret");
            if (null == ret || ret.length() <= 0) {
                sendErrorFull(biz, "DEF", "192002", null, "error content data");
                return;
            }
            // Only the first entry of the ret array is used. Its status string becomes the "real"
            // value.
            JSONObject realObj = ret.optJSONObject(0);
            real = realObj.optString("status");
        } catch (Throwable e) {
            sendErrorFull(biz, "THRBL", "192003", null, e.toString());
            e.printStackTrace();
            return;
        }
        // The JSON is built by string concatenation without escaping. For example, uid 42 and
        // status 1 give {"uid":"42","real":"1"}.
        String jsonBody = "{\"uid\":\"" + mUserInfo.getUserId() + "\",\"real\":\"" + real + "\"}";
        Logger.info(TAG, "returnRealUserRelease, biz=" + biz + ", dataJson=" + jsonBody);
        OneSdkCore.getInstance().sendResult(biz, jsonBody);
    }

    /**
     * 向Unity报告错误
     */
    private void sendErrorFull(String biz, String errorType, String errorCode, String errno, String errorMessage) {
        // All errors go through here to the core. Callers pass null for any field that does not
        // apply.
        OneSdkCore.getInstance().sendError(biz, errorType, errorCode, errno, errorMessage);
    }

    /**
     * 向Unity传递登录结果
     */
    private void sendLoginResultJsonToUnity(String biz, UserInfo2 userInfo) {
        // The field is replaced before the null check, so this call alone decides which user later
        // guards see as logged in.
        mUserInfo = userInfo;
        String jsonBody = "";

        if (mUserInfo != null) {
            String userId = mUserInfo.getUserId();
            String avatar = mUserInfo.getAvatar();
            String nick = mUserInfo.getNick();
            if (null == nick || nick.length() <= 0) {
                nick = mUserInfo.getName();
            }
            // Falls back to the name when the nickname is empty. quote escapes each value, so a
            // nick containing a quote mark still yields valid JSON, such as
            // {"uid":"7","avatar":"","nick":"a\"b"}.
            jsonBody = "{\"uid\":" + JSONObject.quote(userId) + ",\"avatar\":" + JSONObject.quote(avatar)
                    + ",\"nick\":" + JSONObject.quote(nick) + "}";

            // The saved user id is what subPayProduct later puts in the payment bundle.
            // subLogoutResult clears both saved values.
            UserPrefs.saveUserId(OneSdkCore.getInstance().getContext(), userId);
            UserPrefs.saveAccessToken(OneSdkCore.getInstance().getContext(), mUserInfo.accessToken);
        }
        OneSdkCore.getInstance().sendResult(biz, jsonBody);
    }

    /**
     * 登录成功后，上报打点数据 Matrix.getDeviceInfo接口
     */
    private void subDoLoginReport() {
        // Runs only after a logged-in user is stored. It is best effort: any missing device field
        // or parse error ends it without reporting anything to the game.
        if (mUserInfo == null || !mUserInfo.isLoggedIn()) {
            return;
        }
        // Both qdas_m2 and oaid must be non-empty for the report to be sent. m2 may be empty and
        // is then sent as an empty value.
        String deviceInfo = Matrix.getDeviceInfo(OneSdkCore.getInstance().getContext());
        if (TextUtils.isEmpty(deviceInfo)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(deviceInfo);
            String m2 = object.optString("m2", "");
            String qdasM2 = object.optString("qdas_m2", "");
            String oaid = object.optString("oaid", "");
            if (!TextUtils.isEmpty(qdasM2) && !TextUtils.isEmpty(oaid)) { // 上报
                // Spaces are removed from the model name. For example, "Pixel 5" on SDK 33 gives
                // os_version=Pixel5_33.
                final String url = "http://dtdd.mgame.360.cn/t/qonesdk/tracker?sdk_version=" + "1.0.0001"
                        + "&os=" + "android"
                        + "&event=" + "login"
                        + "&biz_dept=" + "mgame"
                        + "&os_version=" + Build.MODEL.replace(" ", "") + "_" + Build.VERSION.SDK_INT
                        + "&appkey=" + Matrix.getAppKey(OneSdkCore.getInstance().getContext())
                        + "&qid=" + mUserInfo.getUserId()
                        + "&m2=" + m2
                        + "&oaid=" + oaid;
                Logger.info(TAG, "登录成功，上报打点, doUrl=" + url);
                // The HTTP response is only logged. No result or error reaches the game from this
                // report.
                HttpClient.getInstance().get(OneSdkCore.getInstance().getContext(), url, new HttpCallback() {

                    @Override
                    public void onResponse(String httpResponse) {
                        Logger.info(TAG, "登录成功，上报打点, httpResponse=" + httpResponse);
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 打开SDK退出游戏界面, 结果在mQuitCallback中处理
     */
    private void subDoSdkQuit() {
        // Without an activity it returns quietly. anUnityUninitOneSDKInMainThread already checks
        // this before it calls here.
        if (OneSdkCore.getInstance().getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Function code 2050 opens the screen whose result is parsed by mQuitCallback.
        bundle.putBoolean("screen_orientation", mIsLandScape);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(OneSdkCore.getInstance().getActivity(), ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(OneSdkCore.getInstance().getActivity(), intent, mQuitCallback);
    }

    /**
     * 登录成功后，利用 access_token 获取用户信息
     */
    private void subGetUserInfo(final String biz, final String accessToken) {
        // Exchanges the login access token for the user's profile. A progress dialog blocks the UI
        // while the request runs.
        final UserInfoRequester requester = UserInfoRequester.getInstance();
        // Cancelling the dialog cancels the pending request through the same requester instance.
        final ProgressDialog dialog = DialogUtils.showProgressDialog(OneSdkCore.getInstance().getContext(), "获取用户信息", "正在请求应用服务器,请稍候……", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (requester != null) {
                    requester.cancel();
                }
            }
        });
        // The app key read from Matrix is passed with the token so that the requester can look the
        // user up.
        requester.request(OneSdkCore.getInstance().getContext(), accessToken, Matrix.getAppKey(OneSdkCore.getInstance().getContext()), new UserInfoCallback() {
            @Override
            public void onResult(UserInfo2 userInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A null result or a user who is not logged in fails the login under the caller's
                // biz code, so a failure during a switch is still tagged BIZ-13202.
                if (userInfo == null || !userInfo.isLoggedIn()) {
                    Logger.error(TAG, "从用户中心服务器获取用户信息失败，登录失败");
                    sendErrorFull(biz, "DEF", "192201", null, "从用户中心服务器获取用户信息失败，登录失败");
                    return;
                }
                // The token is copied onto the result so that later calls read it from mUserInfo,
                // such as the real-name query and the saved preferences.
                userInfo.accessToken = accessToken;
                sendLoginResultJsonToUnity(biz, userInfo);
                // Runs after mUserInfo is assigned, because subDoLoginReport checks that field.
                subDoLoginReport();
            }
        });
    }

    private void subInit_SetBallPosition(String position) {
        int pos;
        // Accepts only the strings "1" to "4", compared ignoring case, and passes the matching int
        // to Matrix.
        if ("1".compareToIgnoreCase(position) == 0) {
            pos = 1;
        } else if ("2".compareToIgnoreCase(position) == 0) {
            pos = 2;
        } else if ("3".compareToIgnoreCase(position) == 0) {
            pos = 3;
        } else if ("4".compareToIgnoreCase(position) == 0) {
            pos = 4;
        } else {
            // Any other value, including the "" default from init, leaves the floating window
            // position as it is.
            return;
        }
        // 设置助手球位置
        Matrix.setFloatWindowPosition(pos);
    }

    /**
     * 登录结果处理, 获取用户信息, 回调Unity事件
     */
    private void subLoginResult(String biz, String loginRes) {
        // Only the length of the login JSON is logged, not its content.
        Logger.info(TAG, "biz=" + biz + ", loginRes length=" + (loginRes == null ? 0 : loginRes.length()));
        if (loginRes != null && loginRes.length() > 0) {
            try {
                JSONObject res = new JSONObject(loginRes);
                // A missing errno defaults to -1 and is reported as a user cancel, the same as an
                // explicit -1.
                int errno = res.optInt("errno", -1);
                if (-1 == errno) { // 用户取消登录
                    sendErrorFull(biz, "CANCEL", "LOGIN", null, "Cancel by user.");
                    return;
                }
                // For example, errno 4 with an empty errmsg sends DEF, 192001, errno "4" and the
                // default server-error text.
                if (errno != 0) { //登录失败
                    String errmsg = res.optString("errmsg");
                    Logger.info(TAG, "登录返回错误：errno=" + errno + ", errmsg=" + errmsg);
                    if (null == errmsg || errmsg.length() <= 0) {
                        errmsg = "服务器返回登录错误";
                    }
                    sendErrorFull(biz, "DEF", "192001", String.valueOf(errno), errmsg);
                    return;
                }
                // 登录成功
                JSONObject data = res.optJSONObject("data");
                // On success the token is the only field used. The profile is fetched separately
                // by subGetUserInfo.
                String access_token = data.optString("access_token");
                if (null == access_token || access_token.length() <= 0) {
                    sendErrorFull(biz, "DEF", "192101", null, "Login return data error, [access_token] is empty.");
                    return;
                }
                // Login is not finished here. The result reaches the game only when the
                // asynchronous user-info request returns.
                subGetUserInfo(biz, access_token);
            } catch (Exception e) {
                Logger.info(TAG, "subLoginResult() Exception=" + e.toString());
                sendErrorFull(biz, "THRBL", "192100", null, e.toString());
                e.printStackTrace();
            }
        } else {
            sendErrorFull(biz, "NET", "192002", null, "Login return data is empty.");
        }
    }

    /**
     * 登出结果的处理
     */
    private void subLogoutResult(String logoutJson) {
        Logger.info(TAG, "anUnityLogout=" + logoutJson);
        if (logoutJson != null && logoutJson.length() > 0) {
            try {
                JSONObject res = new JSONObject(logoutJson);
                // A missing errno defaults to -1 and counts as a logout failure. Only an explicit
                // 0 clears the stored credentials.
                int errno = res.optInt("errno", -1);
                if (errno != 0) {
                    String errmsg = res.optString("errmsg");
                    Logger.info(TAG, "登出返回错误：errno=" + errno + ", errmsg=" + errmsg);
                    if (null == errmsg || errmsg.length() <= 0) {
                        errmsg = "服务器返回登出错误";
                    }
                    sendErrorFull("BIZ-1201", "DEF", "192002", errno + "", errmsg);
                    return;
                }
                // Clearing the saved id and token means the next payment bundle carries an empty
                // user id until the next login.
                UserPrefs.saveUserId(OneSdkCore.getInstance().getContext(), "");
                UserPrefs.saveAccessToken(OneSdkCore.getInstance().getContext(), "");
                OneSdkCore.getInstance().reportSuccess("BIZ-1201");
            } catch (Throwable tr) {
                Logger.info(TAG, "subIsCancelLogin() Exception=" + tr.toString());
                sendErrorFull("BIZ-1201", "THRBL", "LOGOUT-E", null, tr.toString());
                tr.printStackTrace();
            }
        } else {
            sendErrorFull("BIZ-1201", "DEF", "192001", null, "登出失败，未接受到数据");
        }
    }

    /**
     * 支付调用, Matrix.invokeActivity接口, ContainerActivity
     */
    private void subPayProduct(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            // All fields are read as strings and passed on unchanged. A missing field becomes "".
            // The amount is not checked or converted here.
            String money_amount = data.optString("money_amount");
            String product_name = data.optString("product_name");
            String product_id = data.optString("product_id");
            String app_user_name = data.optString("app_user_name");
            String app_user_id = data.optString("app_user_id");
            String app_ext1 = data.optString("app_ext1");
            String app_ext2 = data.optString("app_ext2");
            String app_order_id = data.optString("app_order_id");
            String app_name = data.optString("app_name");
            Bundle bundle = new Bundle();
            bundle.putBoolean("screen_orientation", mIsLandScape);
            // The user id comes from the preferences saved at login, not from mUserInfo.
            bundle.putString("qihoo_user_id", UserPrefs.getUserId(OneSdkCore.getInstance().getContext()));
            bundle.putString("amount", money_amount);
            bundle.putString("product_name", product_name);
            bundle.putString("product_id", product_id);
            bundle.putString("notify_uri", "https://www.so.com");
            bundle.putString("app_name", app_name);
            bundle.putString("app_user_name", app_user_name);
            bundle.putString("app_user_id", app_user_id);
            bundle.putString("app_ext_1", app_ext1);
            bundle.putString("app_ext_2", app_ext2);
            bundle.putString("app_order_id", app_order_id);
            bundle.putString("qone_ext1", "from_an360ly");
            bundle.putInt("function_code", 1025);
            Intent intent = new Intent(OneSdkCore.getInstance().getContext(), ContainerActivity.class);
            intent.putExtras(bundle);
            // The payment result arrives in mPayCallback, which always reports under BIZ-1301.
            Matrix.invokeActivity(OneSdkCore.getInstance().getActivity(), intent, mPayCallback);
        } catch (Throwable tr) {
            Logger.info(TAG, "subPayProduct() Throwable=" + tr.toString());
            sendErrorFull("BIZ-1301", "THRBL", "AL-PAY-E", null, tr.toString());
            tr.printStackTrace();
        }
    }

    /**
     * Android SDK的基本信息
     * Matrix.getVersionName(this)获取版本名，Matrix.getVersionCode(this)获取版本号
     */
    public int actionGetVersion() {
        // Null versions, meaning nothing was passed or the last parse failed, are sent as empty
        // strings instead of "null".
        if (mOneSdkVersionName == null) {
            mOneSdkVersionName = "";
        }
        if (mOneSdkVersionCode == null) {
            mOneSdkVersionCode = "";
        }

        // Values are concatenated without escaping. For example, version name 1.2 and code 120
        // give {"version_name":"1.2","version_code":"120"} nested as sub_sdk.
        String subSdkJson = "{\"version_name\":\"" + Matrix.getVersionName(OneSdkCore.getInstance().getContext())
                + "\",\"version_code\":\"" + Matrix.getVersionCode(OneSdkCore.getInstance().getContext()) + "\"}";

        // Combines the bridge's own version, as set by actionOneSdkVersionInfo, with the Matrix
        // SDK's version in one BIZ-1403 result.
        String sdkInfoJson = "{\"version_name\":\"" + mOneSdkVersionName + "\",\"version_code\":\"" + mOneSdkVersionCode
                + "\",\"sdk_info\":\"" + "Access to Android GNUnion SDK." + "\",\"sub_sdk\":" + subSdkJson + "}";

        OneSdkCore.getInstance().sendResult("BIZ-1403", sdkInfoJson);
        return 0;
    }

    /**
     * 接收OneSDK的基本信息
     */
    public int actionOneSdkVersionInfo(String jsonParam) {
        Logger.info(TAG, "actionOneSdkVersionInfo() paramJson=" + jsonParam);

        try {
            JSONObject rootJson = new JSONObject(jsonParam);
            JSONObject data = rootJson.optJSONObject("data");
            // Missing keys fall back to "1.0.0000" and "100000". On success nothing is sent to the
            // game.
            mOneSdkVersionName = data.optString("version_name", "1.0.0000");
            mOneSdkVersionCode = data.optString("version_code", "100000");
            Logger.info(TAG, "actionOneSdkVersionInfo() mOneSdkVersionName=" + mOneSdkVersionName
                    + ", mOneSdkVersionCode=" + mOneSdkVersionCode
            );
        } catch (JSONException e) {
            //信息传递错误, 恢复默认值
            mOneSdkVersionName = null;
            mOneSdkVersionCode = null;
            e.printStackTrace();
            Logger.info(TAG, "actionOneSdkVersionInfo() Throwable=" + e.toString());
            // Clearing to null makes actionGetVersion report empty strings. The -2 is returned
            // without an error being sent to the game.
            return -2;
        }
        return 0;
    }

    //设置Debug信息是否正常输出
    public int actionSetLog(String jsonParam) {
        if (TextUtils.isEmpty(jsonParam)) {
            sendErrorFull("BIZ-1404", "JSON", "192001", null, "Empty json.");
            return -1;
        }
        try {
            JSONObject rootJson = new JSONObject(jsonParam);
            JSONObject data = rootJson.optJSONObject("data");
            if (data == null) {
                sendErrorFull("BIZ-1404", "JSON", "192002", null, "No [data] in JSON.");
                return -2;
            }
            // Only the exact string "1" turns logging on. Any other value, such as "true", or a
            // missing field turns it off.
            String openLog = data.optString("open_log", "0");//是否打开log, 1为打开
            if ("1".equals(openLog)) {
                Logger.setDebug(true);
            } else {
                Logger.setDebug(false);
            }
            OneSdkCore.getInstance().reportSuccess("BIZ-1404");
            return 0;
        } catch (Throwable e) {
            sendErrorFull("BIZ-1404", "THRBL", "192003", null, e.toString());
            e.printStackTrace();
            return -3;
        }
    }

    /**
     * Starts the login screen. The outcome comes back asynchronously through mLoginCallback and
     * subLoginResult, not through the 0 returned here.
     */
    public int actionUnityLogin(String paramJson) {
        if (OneSdkCore.getInstance().getApplication() == null) {
            return -1;
        }
        Logger.info(TAG, "Login() " + Thread.currentThread().getName() + "--" + Thread.currentThread().getId());

        Intent intent = new Intent(OneSdkCore.getInstance().getContext(), ContainerActivity.class);
        //screen_orientation 方向,true,横屏, 通过初始化传递
        intent.putExtra("screen_orientation", mIsLandScape);
        //function_code 登陆,257
        intent.putExtra("function_code", 257);
        intent.putExtra("show_autologin_switch", true);
        intent.putExtra("autologin_noui", false);

        // Login uses Matrix.execute, while switching accounts goes through Matrix.invokeActivity
        // with a ContainerActivity intent.
        Matrix.execute(OneSdkCore.getInstance().getActivity(), intent, mLoginCallback);

        return 0;
    }

    public int actionUnityLogout(String paramJson) {
        if (OneSdkCore.getInstance().getApplication() == null) {
            return -1;
        }
        Logger.info(TAG, "anUnityLogout() " + Thread.currentThread().getName() + "--" + Thread.currentThread().getId());
        // The intent names no component. Only function code 265 is set.
        Intent intent = new Intent();
        //function_code 登出,265
        intent.putExtra("function_code", 265);
        // subLogoutResult reports every outcome under BIZ-1201.
        Matrix.execute(OneSdkCore.getInstance().getActivity(), intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                subLogoutResult(data);
            }
        });
        return 0;
    }

    public int actionUnityPayProduct(String paramJson) {
        // Returns -1 after only logging, with no error sent to the game, when the application is
        // missing or the JSON is empty.
        if (OneSdkCore.getInstance().getApplication() == null || paramJson == null || paramJson.length() <= 0) {
            Logger.info(TAG, "Pay() " + Thread.currentThread().getName() + "--" + Thread.currentThread().getId() + ", paramJson=error");
            return -1;
        }
        // The login check uses mUserInfo, while the user id placed in the payment comes from the
        // saved preferences.
        if (mUserInfo == null || !mUserInfo.isLoggedIn()) {
            sendErrorFull("BIZ-1301", "NOLOGIN", null, null, "user not login");
            return -2;
        }
        Logger.info(TAG, "Pay() " + Thread.currentThread().getName() + "--" + Thread.currentThread().getId() + ", paramJson=" + paramJson);
        subPayProduct(paramJson); //支付调用
        return 0;
    }

    /**
     * 初始化SDK入口, 在主线程中执行初始化
     *
     * @param fromUnityJson SDK初始化调用参数，json格式文本
     * @return 0表示调用成功执行。
     */
    public int anUnityInitOneSDK(final String fromUnityJson) {
        // prepare() runs on the caller's thread before the handler is fetched. The init body runs
        // later on that handler.
        OneSdkCore.getInstance().prepare();
        OneSdkCore.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    anUnityInitOneSDKInMainThread(fromUnityJson);
                } catch (Throwable tr) {
                    Logger.info(TAG, "anUnityInitOneSDK() Throwable=" + tr.toString());
                    sendErrorFull("BIZ-1100", "THRBL", "INIT-E", null, tr.toString());
                    tr.printStackTrace();
                }
            }
        });
        // 0 only means the init task was queued. Validation errors are reported from inside the
        // task.
        return 0;
    }

    /**
     * Guards against reentry into the init body. It is read and written only through
     * anUnityInitOneSDKInMainThread.
     */
    private boolean isInitializing = false;

    /**
     * 初始化SDK
     *
     * @param fromUnityJson SDK初始化调用参数，json格式文本
     * @return 执行结果代码, 初始化是异步过程， 0 表示正常执行. -9 表示正在初始化. 其它表示执行出现错误.
     */
    public int anUnityInitOneSDKInMainThread(String fromUnityJson) {
        // Init runs as posted tasks on one handler, so this flag only stops a nested call made
        // while the Sub method is still running. It is reset before returning, including when Sub
        // returns early or throws.
        if (isInitializing) {
            return -9;
        }
        isInitializing = true;
        try {
            return anUnityInitOneSDKInMainThreadSub(fromUnityJson);
        } finally {
            isInitializing = false;
        }
    }

    public int anUnityInitOneSDKInMainThreadSub(String fromUnityJson) {
        // A second init before the quit flow resets mIsInitEnd is rejected and reported as
        // REINITSDK.
        if (mIsInitEnd) {
            //游戏侧连续多次进行初始化
            sendErrorFull("BIZ-1100", "REINITSDK", null, null, "Reinit.");
            return -1;
        }
        // An empty JSON argument or a missing application is reported before any callback target
        // has been registered from this call.
        if (OneSdkCore.getInstance().getApplication() == null || fromUnityJson == null || fromUnityJson.length() <= 0) {
            Logger.error(TAG, "init android one sdk error, json param empty");
            sendErrorFull("BIZ-1100", "JSON", "192001", null, "Error json.");
            return -2;
        }
        String biz = null;
        String callBackObjName = null;
        String callBackMethodName = null;
        //0预处理json数据, 用于回调
        try {
            // The first parse only extracts biz and the callback target. A parse failure leaves
            // them null, which then fails the check below.
            JSONObject actJson = new JSONObject(fromUnityJson);
            biz = actJson.optString("biz");
            JSONObject data = actJson.optJSONObject("data");
            if (data != null) {
                callBackObjName = data.optString("callback_object_name");
                callBackMethodName = data.optString("callback_method_name");
            }
        } catch (Throwable tr) {
            Logger.error(TAG, "getBizCode() Throwable=" + tr.toString());
        }
        // Both callback names are required. For example, data {"callback_object_name":"Sdk"}
        // without a method name returns -3.
        if (callBackObjName == null || callBackObjName.length() <= 0
                || callBackMethodName == null || callBackMethodName.length() <= 0) {
            Logger.error(TAG, "init android one sdk error, object name or method name empty");
            sendErrorFull("BIZ-1100", "JSON", "192002", null, "No [callback_object_name] or [callback_method_name] in JSON.");
            return -3;
        }

        //1设置回调
        OneSdkCore.getInstance().setCallback(callBackObjName, callBackMethodName);
        // The callback registered just above comes before this check, so the wrong-biz error is
        // sent to the callback named in this same request.
        if ("BIZ-1100".compareToIgnoreCase(biz) != 0) { //不是初始化业务代码
            sendErrorFull("BIZ-1100", "JSON", "192003", null, "Error [biz] in JSON.");
            return -4;
        }
        //2解析json数据, 供后续使用
        boolean showLog = false;
        String ballPosition = null;
        try {
            // The JSON is parsed again for the settings. A parse failure falls back to landscape
            // with logging off.
            JSONObject actJson = new JSONObject(fromUnityJson);
            JSONObject data = actJson.optJSONObject("data");
            // A missing is_landscape defaults to landscape. The value is used by every later
            // screen launch.
            mIsLandScape = data.optBoolean("is_landscape", true); //在后续登录分支, 使用
            String openLog = data.optString("open_log", "0");// 是否打开log, 1为打开
            if ("1".equals(openLog)) {
                showLog = true;
            }
            ballPosition = data.optString("ball_position", "");
        } catch (Throwable tr) {
            Logger.info(TAG, "anUnityInitOneSDK() Throwable=" + tr.toString());
            mIsLandScape = true;
            showLog = false;
        }
        Logger.setDebug(showLog); //设置是否需要打印log

        //3其他设置运行, 并初始化
        subInit_SetBallPosition(ballPosition);
        // Matrix is initialized with the application before setActivity registers mSDKCallback.
        // Initialization then completes asynchronously through code 2092.
        Matrix.initInApplication(OneSdkCore.getInstance().getApplication());
        Matrix.setActivity(OneSdkCore.getInstance().getActivity(), mSDKCallback, showLog);
        // 0 here means the init request was handed to Matrix, not that initialization has
        // finished.
        return 0;
    }

    /**
     * Returns 0 as soon as the task is queued. Tasks run one at a time on the handler, so
     * mCurBizCode in the catch belongs to the task that threw.
     */
    public int anUnityOneSDKAction(final String jsonParam) {
        OneSdkCore.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    anUnityOneSDKActionInMainThread(jsonParam);
                } catch (Throwable tr) {
                    Logger.info(TAG, "anUnityOneSDKAction() Throwable=" + tr.toString());
                    sendErrorFull(mCurBizCode, "THRBL", "ACTION-E", null, tr.toString());
                    tr.printStackTrace();
                }
            }
        });
        return 0;
    }

    /**
     * Like the other entry points, the 0 returned only means the task was queued. Failures inside
     * it are reported under BIZ-1101.
     */
    public int anUnityUninitOneSDK(final String fromUnityJson) {
        OneSdkCore.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    anUnityUninitOneSDKInMainThread(fromUnityJson);
                } catch (Throwable tr) {
                    Logger.info(TAG, "anUnityUninitOneSDK() Throwable=" + tr.toString());
                    sendErrorFull("BIZ-1101", "THRBL", "UNINIT-E", null, tr.toString());
                    tr.printStackTrace();
                }
            }
        });
        return 0;
    }
}
