/*
 * Connects three special APIs, real-name registration, anti-addiction query and social share, to
 * the Qihoo Matrix SDK. Each call builds an Intent whose extras carry a function_code and the
 * user's data, hands it to Matrix with an IDispatcherCallback, and that callback turns the SDK's
 * JSON reply into a call on the FN listener. init must run first because every call reads mUid or
 * mAccessToken from the FNAdapterQihoo it stores. Listeners are kept in fields that each new call
 * overwrites, so a reply reaches whichever listener was registered last.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FNSpecialAdapterQihoo extends SsjjFNSpecialAdapter{
	private Activity mActivity = null;
	private FNAdapterQihoo mAdapter = null;
	
	private QihooRegRealNameListener mRealNameListener;
	private QihooQueryAntiAddictionListener mAntiAddictionListener;
	
	@Override
	public void init(Activity activity, SsjjFNAdapter adapter) {
		mActivity = activity;
		// Throws ClassCastException unless the adapter is the Qihoo one, whose login fields the
		// calls below rely on.
		mAdapter = (FNAdapterQihoo)adapter;
	}

	@Override
	public boolean isSurportApi(String api) {
		return isIn(api,
				SsjjFNTag.API_qihooRegRealName,
				SsjjFNTag.API_qihooQueryAntiAddiction,
				SsjjFNTag.API_qihooShare);
	}
	
	/**
	 * One shared callback that reads mRealNameListener when the reply arrives, not when the
	 * request was made; null data is turned into an empty string, so the listener never receives
	 * null.
	 */
	private IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d("qihoo", "mRealNameRegisterCallback, data is " + data);
               
            if (data == null) {
                data = "";
            }
            
            if (mRealNameListener != null) {
            	mRealNameListener.onCompleted(data);
            }
		}
	};
	
	@Override
	public void qihooRegRealName(Activity activity, QihooRegRealNameListener listener) {
		mRealNameListener = listener;
		// Orientation comes from FNConfigQihoo.IS_LANDSCAPE and the user id from the adapter's
		// login state.
		doSdkRealNameRegister(activity, FNConfigQihoo.IS_LANDSCAPE, mAdapter.mUid);
	}

	@Override
	public void qihooQueryAntiAddiction(Activity activity, QihooQueryAntiAddictionListener listener) {
		mAntiAddictionListener = listener;
		// Without an access token the query is skipped and the listener is never called, so no
		// result arrives before login.
		if (mAdapter.mAccessToken == null)
		{
			Log.i("fnsdk", "queryAntiAddiction, cancel! -> mAccessToken = " + mAdapter.mAccessToken);
			return;
		}
		doSdkAntiAddictionQuery(activity, mAdapter.mUid, mAdapter.mAccessToken);
	}

	/**
	 * 拼装防沉迷查询Intent
	 * 
	 * @param activity
	 * @param qid
	 *            用户在360登录后获取到的user id
	 * @param accessToken
	 *            登录成功后的access_token
	 * @return
	 */
	private Intent getAntiAddictionIntent(Activity activity, String qid, String accessToken) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qid);
        bundle.putInt("function_code", 2052);
        
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/**
	 * 执行防沉迷查询
	 * 
	 * @param activity
	 * @param qid
	 *            用户在360登录后获取到的user id
	 * @param accessToken
	 *            登录成功后的access_token
	 */
	protected void doSdkAntiAddictionQuery(Activity activity, String qid, String accessToken) {
        Intent intent = getAntiAddictionIntent(activity, qid, accessToken);
        // Unlike the other two calls, this one goes through Matrix.execute rather than
        // Matrix.invokeActivity.
        Matrix.execute(activity, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                Log.d("demo,anti-addiction query result = ", String.valueOf(data));
                
                if (data == null) {
                	data = "";
                }
                
                // A null or empty reply ends here without calling the listener.
                if (!TextUtils.isEmpty(data)) 
                {
                	try 
                	{
							// Example: {"error_code":0,"content":{"ret":[{"status":1}]}} reports
							// "1"; a status outside 0 to 2 reports nothing; a non-zero error_code
							// reports the error_msg text instead of a status.
							JSONObject jsonRes = new JSONObject(data);
							int errorCode = jsonRes.getInt("error_code");
							if (errorCode == 0) 
							{
								JSONObject dataContent = jsonRes.getJSONObject("content");
								JSONArray dataRet = dataContent.getJSONArray("ret");
								Log.d("qihoo", "ret data = " + dataRet);
								// Only the first entry of ret is read; an empty ret array or a
								// missing key throws JSONException and leads to the fixed
								// exception message below.
								JSONObject chargeObj = dataRet.getJSONObject(0);
								int status = chargeObj.getInt("status");
								Log.d("qihoo", "status = " + status);
								if (status == 0) 
								{
									if (mAntiAddictionListener != null) {
										mAntiAddictionListener.onCompleted("0");
									}
								}
								else if (status == 1) 
								{
									if (mAntiAddictionListener != null) {
										mAntiAddictionListener.onCompleted("1");
									}
								}
								else if (status == 2) 
								{
									if (mAntiAddictionListener != null) {
										mAntiAddictionListener.onCompleted("2");
									}
								}
							} 
							else 
							{
								// 查询失败, 回调错误信息
								if (mAntiAddictionListener != null) {
									mAntiAddictionListener.onCompleted(jsonRes.getString("error_msg"));
								}
							}
						} 
                	catch (JSONException jsone) 
                	{
	                        if (mAntiAddictionListener != null) {
	                        	mAntiAddictionListener.onCompleted("查询出现异常");
	                        }
					}
                	
                }
            }
        });
	}
	
	/**
	  * 执行实名注册需要的代码（支持横/竖屏切换）
	  * 
	  * @param activity
	  * @param landscape  界面方向（true - 横屏，false - 竖屏）
	  * @param qid  用户在360游戏SDK登录后获取到的app user id
	  */
	protected void doSdkRealNameRegister(Activity activity, boolean landscape, String qid) {
		Matrix.invokeActivity(activity, getRealNameRegisterIntent(activity, landscape, qid), mRealNameRegisterCallback);
	}
	    
	/**
	  * 根据界面方向拼装实名注册需要的Intent
	  * 
	  * @param activity
	  * @param landscape  界面方向（true - 横屏，false - 竖屏）
	  * @param qid  用户在360游戏SDK登录后获取到的app user id
	  */
	private Intent getRealNameRegisterIntent(Activity activity, boolean landscape, String qid) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", landscape);
		bundle.putString("qihoo_user_id", qid);
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 260);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	// ------------------------------社交分享---------------------------------
	@Override
	public void qihooShare(Activity activity, QihooShareInfo info, final QihooShareListener listener) {
		// Same guard as the anti-addiction query: no token means no Intent and no listener call.
		if (mAdapter.mAccessToken == null) {
			Log.i("fnsdk", "qihooShare, cancel! -> mAccessToken = " + mAdapter.mAccessToken);
			return;
		}
		
		// All share fields come from info, and its isLandScape sets the orientation instead of the
		// channel config.
		Matrix.invokeActivity(activity, getShareIntent(info.title, info.desc, info.picture, info.icon, info.bgImg, info.isLandScape), new IDispatcherCallback() {
	          @Override
	          public void onFinished(String data) {
	              // A null reply is dropped, so the listener hears nothing in that case.
	              if (null == data) return;
	              try {
	                  // errno, shared, errmsg and share_way must all be present: a missing one
	                  // throws, the exception is only printed, and the listener gets neither
	                  // callback. The outcome depends only on shared, e.g.
	                  // {"errno":0,"shared":true,"errmsg":"","share_way":"weixin_friends"} calls
	                  // onSuccess("weixin_friends").
	                  JSONObject jsonRes = new JSONObject(data);
	                  int errno = jsonRes.getInt("errno");
	                  boolean shared = jsonRes.getBoolean("shared");
	                  String errmsg = jsonRes.getString("errmsg");
	                  String shareway = jsonRes.getString("share_way");
	                  if (shared) {
	                      // 分享成功
	                      listener.onSuccess(shareway);
	                  } else {
	                      // 分享失败
	                      listener.onFailed(errmsg);
	                  }
	              } catch (Exception e) {
	                  e.printStackTrace();
	              }
	          }
		});
    }

    /**
      * 拼装社交分享Intent
      * 
      * @param title  分享标题
      * @param desc  分享描述
      * @param picture  分享大图
      * @param icon  分享小图
      * @param bgImg  背景图片
      * @param landScape  界面方向（true - 横屏，false - 竖屏）
      * @return
      */
    private Intent getShareIntent(String title, String desc, String picture, String icon, String bgImg, boolean landScape) {
        // Built with no target component, unlike the other two Intents; extras are put on the
        // Intent directly rather than through a Bundle.
        Intent intent = new Intent();
        intent.putExtra("function_code", 2069);
        intent.putExtra("screen_orientation", landScape);
        // The background extra is added only for a non-empty bgImg, so a null or empty value
        // leaves that key out.
        if (!TextUtils.isEmpty(bgImg)) {
            intent.putExtra("ui_background_pictrue", bgImg);
        }
        // 分享出去的标题
        intent.putExtra("share_title", title);
        // 分享出去的描述信息
        intent.putExtra("share_desc", desc);
        // 分享出去的大图
        intent.putExtra("share_pic", picture);
        // 分享出去的小图
        intent.putExtra("share_icon", icon);
        return intent;
    }
}
