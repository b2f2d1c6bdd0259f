/*
 * Checks that NetworkUtilFragment attaches itself once to the running activity and reports each
 * connectivity broadcast to the Unity object and method it is given. The changes helper sends a
 * CONNECTIVITY_ACTION broadcast, drains the main looper and returns each recorded UnityPlayer
 * message as "object.method payload". Nothing is sent until UnityCallSetGetNetStateAction has
 * named a target. After that, the active network decides IsSuccess and data.
 */
package com.dallania.netwrokutil;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilFragmentTest {

    private static List<String> changes(BasePlayerActivity game) {
        // Cleared first so that only messages caused by this one broadcast are returned.
        UnityPlayer.clearMessages();
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the main looper, so the looper is drained before the messages are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return UnityPlayer.getMessages().stream().map(m -> m[0] + "." + m[1] + " " + m[2]).collect(Collectors.toList());
    }

    @Test
    public void connectivityChangesReachTheNamedUnityObject() {
        BasePlayerActivity game = Robolectric.buildActivity(BasePlayerActivity.class).setup().get();
        // Get attaches the fragment through a posted transaction, so the looper is drained before
        // it is looked up by tag. A second Get must return the same instance.
        NetworkUtilFragment fragment = NetworkUtilFragment.Get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, game.getFragmentManager().findFragmentByTag("NetworkUtilFragment"));
        assertSame(fragment, NetworkUtilFragment.Get());
        // before Unity sets its action, a change is only logged
        assertTrue(changes(game).isEmpty());

        fragment.UnityCallSetGetNetStateAction("NetCheck", "OnNetState");
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's factory leaves the type name unset, so it is set by reflection. Its value,
        // WIFI, is what appears as data.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals(asList("NetCheck.OnNetState {\"IsSuccess\":true,\"data\":\"WIFI\"}"), changes(game));
        // With no active network the payload becomes IsSuccess false with an empty data string.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(asList("NetCheck.OnNetState {\"IsSuccess\":false,\"data\":\"\"}"), changes(game));
    }
}
