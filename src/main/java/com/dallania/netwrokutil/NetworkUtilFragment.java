/*
 * Keeps one headless fragment in the current Unity activity that listens for connectivity
 * broadcasts and forwards each change to Unity. Get looks the fragment up by its tag and otherwise
 * adds a new one. Attaching registers the receiver on the activity, and detaching unregisters it.
 * On each broadcast, isConnected reduces the active network to a (connected, type) pair and passes
 * it to GetNetStateAction. Unity must call UnityCallSetGetNetStateAction to install that action;
 * until then changes are only logged.
 */
package com.dallania.netwrokutil;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Pair;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class NetworkUtilFragment extends Fragment {
    private static final String fragmentTag="NetworkUtilFragment";

    /**
     * Called from the receiver on every connectivity change. While it is null, as it is until
     * UnityCallSetGetNetStateAction runs, changes are only logged.
     */
    public IAction2Par<Boolean,String> GetNetStateAction;

    private BroadcastReceiver netReceiver;

    /**
     * Returns the fragment already registered under fragmentTag, or adds a new one. Create's
     * commit is asynchronous, so the tag lookup only finds fragments whose transaction has already
     * run.
     */
    public static NetworkUtilFragment Get(){
        Fragment fragmentByTag = UnityPlayer.currentActivity.getFragmentManager().findFragmentByTag(fragmentTag);
        if(fragmentByTag!=null && fragmentByTag instanceof  NetworkUtilFragment){
            Log.i(fragmentTag, "Get: 1");
            return (NetworkUtilFragment) fragmentByTag;
        }
        Log.i(fragmentTag, "Get: 2");
        return  Create(UnityPlayer.currentActivity);
    }

    private static NetworkUtilFragment Create(Activity activity){
        NetworkUtilFragment fragment = new NetworkUtilFragment();
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Container id 0 adds the fragment without a view, so it exists only for its lifecycle
        // callbacks.
        transaction.add(0, fragment, fragmentTag);
        transaction.commit();
        return fragment;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(fragmentTag, "onAttach: ");
        // A new receiver is registered on each attach, and onDetach unregisters it, so the two
        // callbacks pair up.
        initReceiver();
    }

    public void onDetach() {
        super.onDetach();
        Log.i(fragmentTag, "onDetach: ");
        if (netReceiver!=null){
            try {
                // Unregisters from the current activity, which must be the one that initReceiver
                // registered with. An exception is swallowed and leaves netReceiver set.
                UnityPlayer.currentActivity.unregisterReceiver(netReceiver);
                netReceiver=null;
            }catch (Exception e){
            }
        }
    }

    private void initReceiver(){
        try {
            netReceiver=new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Pair<Boolean, String> netState = isConnected(context);
                    Log.i(fragmentTag, "onReceive: 网络状态发生变化,当前是否有网络："+netState);
                    if (GetNetStateAction!=null){
                        GetNetStateAction.Invoke(netState.first,netState.second);
                    }
                }
            };
            IntentFilter filter=new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            UnityPlayer.currentActivity.registerReceiver(netReceiver,filter);
        }catch (Exception e){
            Log.e(fragmentTag, "initReceiver fail: ", e);
        }
    }

    /**
     * 返回当前是否有网络，仅返回网络状态。
     * @param context 上下文
     * @return <Boolean, String> 是否有网络，网络类型。无网络时第二个数据为空字符串
     */
    public static Pair<Boolean, String> isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // A network counts as connected only if it is active, connected and available.
            // Anything else, including a missing ConnectivityManager, gives (false, "").
            if (info != null && info.isConnected() && info.isAvailable()) {
                // Example: an active Wi-Fi network in state CONNECTED returns (true, "WIFI"). In
                // any other state, the state name becomes the second value.
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return new Pair<>(true, info.getTypeName());
                }
                return new Pair<>(true, info.getState().toString());
            }
        }
        return new Pair<>(false, "");
    }

    /**
     * unity 调用，用于实现返回值接收。
     */
    public void UnityCallSetGetNetStateAction(final String objectName,final String methodName){
        // Each call replaces the previous action, so only the latest objectName and methodName
        // receive updates.
        GetNetStateAction=new IAction2Par<Boolean, String>(){
            @Override
            public void Invoke(Boolean isSuccess, String data) {
                // The pair is sent as a JSON object with IsSuccess and data keys. If building the
                // JSON fails, the message stays empty but is still sent.
                String message="";
                try {
                    JSONObject json=new JSONObject();
                    json.put("IsSuccess",isSuccess);
                    json.put("data",data);
                    message=json.toString();
                }catch (Exception e){
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage(objectName, methodName,message);
            }
        };
    }
}
