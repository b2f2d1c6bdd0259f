/*
 * Hosts the Unity player and bridges it to pluggable Android agents in four categories: account,
 * pay, ad and special. onCreate builds the player, then createAgents gathers each category through
 * AgentFinder and substitutes a do-nothing agent for any category that comes back empty. All
 * agents are merged into one list, and Unity is told they exist through the AgentHub object.
 * Lifecycle and input callbacks are relayed to every agent's lifeCycleCallback in merged order.
 * The call* methods update the shared static userInfo and fan out to agents, or ask them for the
 * first non-empty answer, while send* methods push messages back to Unity.
 */
package com.dallania.sdkbridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.dallania.sdkbridge.account.BaseAccountAgent;
import com.dallania.sdkbridge.ad.BaseAdAgent;
import com.dallania.sdkbridge.config.UserInfo;
import com.dallania.sdkbridge.pay.BasePayAgent;
import com.dallania.privacy.BasePrivacyActivity;
import com.dallania.sdkbridge.report.BaseSpecialAgent;
import com.dallania.sdkbridge.util.AgentFinder;
import com.dallania.sdkbridge.util.JacksonUtil;
import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.sdkbridge.util.PermissionUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;

public class BasePlayerActivity extends UnityPlayerActivity {
	/**
	 * Name of the Unity GameObject that receives every message sent through sendMessage.
	 */
	private static final String GameObjectTag = "AgentHub";
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static BasePlayerActivity mActivity;
	/**
	 * Replaced as a whole by each call* method that takes a user-info JSON string.
	 */
	public static UserInfo userInfo = new UserInfo();
	/**
	 * Starts false and is never set within this class; callCanShowExitDialog reads it.
	 */
	public static boolean canShowExitDialog = false;

	/**
	 * The four category lists are replaced in createAgents; agents is the combined list used for
	 * lifecycle relaying, init and lookup by class name.
	 */
	protected ArrayList<BasePayAgent> payAgents = new ArrayList<>();
	protected ArrayList<BaseAdAgent> adAgents = new ArrayList<>();
	protected ArrayList<BaseAccountAgent> accountAgents = new ArrayList<>();
	protected ArrayList<BaseSpecialAgent> specialAgents = new ArrayList<>();
	protected ArrayList<AndroidAgent> agents = new ArrayList<>();
	protected HashSet<LifeCycleCallback> lifeCycles = new HashSet<>();

	/**
	 * Returns the first account agent found, or the no-op fallback; null is possible only before
	 * createAgents has filled the list.
	 */
	public BaseAccountAgent getDefaultAccountAgent(){
		if(accountAgents.isEmpty()) return null;
		return accountAgents.get(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		super.onCreate(savedInstanceState);

        mActivity = this;
        
		// The processed command line is written back to the "unity" extra before the player is
		// constructed.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		// BaseUnityPlayer is assigned to the inherited mUnityPlayer field and becomes the whole
		// content view; it requests focus so input reaches it.
		mUnityPlayer = new BaseUnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();


        LogUtil.ReadLogConfig(this);

		// Agents are created last, after the player and the log configuration are ready; none is
		// initialised here, because callInitSdk does that.
		createAgents();
	}

    /**
     * Calls init("") on every agent in merged order, fallbacks included; if createAgents has not
     * run yet, the list is empty and nothing happens.
     */
    public void callInitSdk(){
        for(AndroidAgent agent : agents){
            agent.init("");
        }
    }

	/**
	 * Each category that AgentFinder returns empty gets one anonymous agent whose methods do
	 * nothing and whose queries answer false, so every category list holds at least one entry
	 * afterwards. The merged list is appended to, not rebuilt.
	 */
	public void createAgents(){
		// find pay agents
		payAgents = AgentFinder.getAgents(BasePayAgent.class);
		if(payAgents.isEmpty()){
		    payAgents.add(new BasePayAgent() {
                @Override
                public void init(String param) {
                }

				@Override
				public boolean isPayable(String productId) {
					// The fallback reports every product as not payable.
					return false;
				}

				@Override
				public void callConfirmPaySuccess(String extraInfo) {

				}

				@Override
				public void onUnPayable(final String productId)
				{

				}

                @Override
                public void doPay(String orderId, String productId, String productName, String productPrice, String extraData) {

                }
            });
        }

		// find ad agents
		adAgents = AgentFinder.getAgents(BaseAdAgent.class);
		if(adAgents.isEmpty()){
		    adAgents.add(new BaseAdAgent() {
                @Override
                public void init(String param) {

                }

                @Override
                public void callShowAd(String param1, String param2) {

                }

                @Override
                public void callLoadAd(String param1, String param2) {

                }

                @Override
                public void callLoadAllAd(String param1) {
                    
                }

                @Override
                public boolean callIsAdReady(String param1, String param2) {
                    return false;
                }

                @Override
                public void callEntryAdScenario(String param1, String param2) {
                    
                }
            });
		}

		// find account agent
		accountAgents = AgentFinder.getAgents(BaseAccountAgent.class);
		if(accountAgents.isEmpty()){
		    accountAgents.add(new BaseAccountAgent() {
                @Override
                public void init(String param) {
                    
                }

                @Override
                public void callLogin(String param) {

                }

                @Override
                public void callSwitchUser(String param) {
                    
                }

                @Override
                public void callVisitorBindAccount(String param) {
                    
                }

                @Override
                public void callLogout(String param) {
                    
                }
            });
		}

		specialAgents = AgentFinder.getAgents(BaseSpecialAgent.class);
		if(specialAgents.isEmpty()){
			specialAgents.add(new BaseSpecialAgent() {
				@Override
				public void init(String param) {

				}

				@Override
				public void callEnterServer() {

				}

				@Override
				public void callCreateRole() {

				}

				@Override
				public void callPrivacyAgree() {

				}

				@Override
				public void callShowExitDialog() {

				}


			});
		}
        
		// Merge order fixes the order of lifecycle relaying, init and class-name lookups: account,
		// pay, ad, special.
		agents.addAll(accountAgents);
		agents.addAll(payAgents);
		agents.addAll(adAgents);
		agents.addAll(specialAgents);

		for(AndroidAgent agent : agents){
			if(agent == null)
				agents.remove(agent);
		}

		// Notifies Unity, with an empty payload, that the agents now exist.
		BasePlayerActivity.sendMessage("recvAndroidAgentCreated", "");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Agents without a lifeCycleCallback are skipped; the same pattern is repeated in each
		// relayed callback below, always after the superclass call except in dispatchTouchEvent.
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onNewIntent(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onDestroy();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onResume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onStart();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onRestart();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onStop();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionUtil handles the result first, then each agent receives the same arguments.
		PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions,
				grantResults);
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Unity gets recvConfigurationChanged with an empty string before any agent sees the new
		// configuration.
		sendConfigurationChanged("");
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onBackPressed();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onAttachedToWindow();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Agents observe each event before the activity dispatches it; their return values are
		// ignored, and the superclass dispatch always runs and decides the result.
		for(AndroidAgent agent : agents){
			if(agent.lifeCycleCallback != null)
				agent.lifeCycleCallback.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	//special calls
	public void callEnterServer(String userInfoJson){
		// The JSON is bound into a new static userInfo before any special agent is notified, so
		// the new values are already in place during each callback.
		BasePlayerActivity.userInfo = JacksonUtil.userInfoDataBind(userInfoJson);
		for(BaseSpecialAgent sa : specialAgents){
			sa.callEnterServer();
		}
	}
	
	public void callCreateRole(String userInfoJson){
		// Same update-then-notify order as callEnterServer; callEnterGame and callRoleLevelUp
		// follow it too.
		BasePlayerActivity.userInfo = JacksonUtil.userInfoDataBind(userInfoJson);
		for(BaseSpecialAgent sa : specialAgents){
			sa.callCreateRole();
		}
	}

	public void callEnterGame(String userInfoJson){
		BasePlayerActivity.userInfo = JacksonUtil.userInfoDataBind(userInfoJson);
		for(BaseSpecialAgent sa : specialAgents){
			sa.callEnterGame();
		}
	}

	public void callRoleLevelUp(String userInfoJson){
		BasePlayerActivity.userInfo = JacksonUtil.userInfoDataBind(userInfoJson);
		for(BaseSpecialAgent sa : specialAgents){
			sa.callRoleLevelUp();
		}
	}

	public String callGetChannelId(){
		// Returns the first non-empty id in specialAgents order, passing over null or "" answers;
		// for answers "" then "7", the result is "7". If every agent answers empty, "" is
		// returned.
		for(BaseSpecialAgent sa : specialAgents){
			String channelId = sa.callGetChannelId();
			if(!TextUtils.isEmpty(channelId)){
				return channelId;
			}
		}

		return "";
	}

	public String callGetChannelTag(){
		// Same first-non-empty rule as callGetChannelId.
		for(BaseSpecialAgent sa : specialAgents){
			String channelTag = sa.callGetChannelTag();
			if(!TextUtils.isEmpty(channelTag)){
				return channelTag;
			}
		}

		return "";
	}

	public String callGetProduct(){
		// Build.PRODUCT is the product name from the device's system build properties.
		return Build.PRODUCT;
	}

	//隐私相关
	public void callShowPrivacy(){
        // The privacy UI is shown on UnityPlayer.currentActivity, not necessarily on this
        // instance.
        BasePrivacyActivity.getInstance().showPrivacy(UnityPlayer.currentActivity);
    }
	
	public String callGetPrivacyJsonInfo(String key){
		String value = "";
		try {
            value = BasePrivacyActivity.getInstance().getPrivacyJsonInfo(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public boolean callCanShowExitDialog(){
		// When the flag is set, every special agent is asked to show its exit dialog; the flag is
		// returned either way, and false means no agent was called.
		if(canShowExitDialog){
			for(BaseSpecialAgent sa : specialAgents){
				sa.callShowExitDialog();
			}
		}
		return canShowExitDialog;
	}

    /**
     * The send* methods only name the receiving Unity method; their argument is passed through
     * unchanged as the message.
     */
    public void sendConfigurationChanged(String configuration) {
        BasePlayerActivity.sendMessage("recvConfigurationChanged", configuration);
    }

    public void sendOnCreate(String info){
        BasePlayerActivity.sendMessage("recvOnCreate", info);
    }

    public void sendConfirmExit(String json){
        BasePlayerActivity.sendMessage("recvConfirmExit", json);
    }

	public void toast(String msg) {
        // Posted to the UI thread because a Toast must be made there, so toast may be called from
        // any thread; the context is UnityPlayer.currentActivity.
        runOnUiThread(() -> {
            Context context = UnityPlayer.currentActivity;
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        });
	}

	public String getAndroidID(){
		// Reads ANDROID_ID from the secure settings and also writes it to the log under the
		// "Unity" tag.
		String id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Log.i("Unity", "Get Android ID:" + id);
		return id;
	}

	public static void sendMessage(String methodName, String msg) {
		UnityPlayer.UnitySendMessage(GameObjectTag, methodName, msg);
	}

	//使用反射则需要直接得到的是非linked的对象， 如果不加这个标志位也会得到linked对象
	public AndroidAgent getUnlinkAgent(String className){
		// Compares the exact fully qualified runtime class name; among matches, the first whose
		// isLinked() is false wins, and null is returned when there is none.
		for(AndroidAgent agent : agents){
			if(agent.getClass().getName().equals(className)){
				if(!agent.isLinked())
					return agent;
			}
		}
		return null;
	}

	public AndroidAgent getAgent(String className){
		// First exact class-name match in merged order, whether linked or not; null when nothing
		// matches.
		for(AndroidAgent agent : agents){
			if(agent.getClass().getName().equals(className)){
				return agent;
			}
		}
		return null;
	}

}
