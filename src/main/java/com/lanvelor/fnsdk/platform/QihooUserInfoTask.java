/*
 * Asks the game's user server to verify a Qihoo access token and turns the reply into a
 * QihooUserInfo. doRequest packs the token, app key and FN ids into an ext JSON, sends it in a GET
 * query through SdkHttpTask, and passes the parsed result to the listener. Each instance keeps one
 * request in its field, and a new request cancels the previous one.
 */
package com.lanvelor.fnsdk.platform;

import android.content.Context;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

import java.net.URLEncoder;

import org.json.JSONObject;

public class QihooUserInfoTask
{
  private static final String TAG = "QihooUserInfoTask";
  /** The user-info server's address, a setting of the host (the game's own sign-in service). */
  public static String APP_SERVER_URL_GET_USER = "";
  private SdkHttpTask mSdkHttpTask;

  public static QihooUserInfoTask newInstance()
  {
    return new QihooUserInfoTask();
  }

  public void doRequest(Context context, String accessToken, String appKey, final QihooUserInfoListener listener) {
    JSONObject extObj = new JSONObject();
    try {
      extObj.put("access_token", accessToken);
      extObj.put("appkey", appKey);
      extObj.put("action", "verify_token");
      extObj.put("fnpid", FNConfig.fn_platformId);
      extObj.put("fngid", FNConfig.fn_gameId);
    }
    catch (Exception e)
    {
    }

    SsjjFNUser user = new SsjjFNUser();
    // uid and name are sent empty; the token travels only inside ext.
    user.uid = "";
    user.name = "";
    user.ext = extObj.toString();

    String url = APP_SERVER_URL_GET_USER + "?";
    url = url + "name=" + URLEncoder.encode(user.name);
    url = url + "&uid=" + URLEncoder.encode(user.uid);
    // Each value is URL-encoded, so ext's braces and quotes arrive escaped, e.g. '{' as %7B.
    url = url + "&ext=" + URLEncoder.encode(user.ext);

    if (this.mSdkHttpTask != null)
    {
      this.mSdkHttpTask.cancel(true);
    }

    this.mSdkHttpTask = new SdkHttpTask(context);
    this.mSdkHttpTask.doGet(new SdkHttpListener()
    {

      public void onResponse(String data)
      {
        QihooUserInfo info = QihooUserInfo.parseJson(data);
        Log.d("ezLog", "response=" + data);
        // info is null when the reply is empty, not JSON, or has a code other than "1", so the
        // listener gets null here as well as on cancel.
        listener.onGotUserInfo(info);
        QihooUserInfoTask.this.mSdkHttpTask = null;
      }

      public void onCancelled()
      {
        listener.onGotUserInfo(null);
        QihooUserInfoTask.this.mSdkHttpTask = null;
      }
    }
    , url);
  }

  public boolean doCancel()
  {
    if (this.mSdkHttpTask != null) {
      return this.mSdkHttpTask.cancel(true);
    }
    return false;
  }
}
