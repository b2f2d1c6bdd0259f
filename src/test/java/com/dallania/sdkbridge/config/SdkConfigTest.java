/*
 * Tests how SdkConfig reads app parameters from its packaged asset and per-channel parameters, and
 * how joinJSONArray appends the objects of two JSON arrays.
 */
package com.dallania.sdkbridge.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void readsAppAndChannelParams() {
        SdkConfig config = new SdkConfig();
        assertEquals("1486722022207260", config.preReadParam("fn_gameId", app));
        // An unknown key gives an empty string; null is left for an asset that can't be read, as
        // the next test shows.
        assertEquals("", config.preReadParam("none", app));
        assertEquals("360", config.preReadChannelParam(app, AndroidSdkType.Game4399Special, "fn_platformTag"));
        // A channel parameter is found only under the channel type that defines it, so the same
        // key under Game4399Pay gives an empty string.
        assertEquals("", config.preReadChannelParam(app, AndroidSdkType.Game4399Pay, "fn_platformTag"));
        assertEquals("", config.preReadChannelParam(app, AndroidSdkType.Game4399Special, "none"));
    }

    @Test
    public void missingAssetFailsLoadAndGivesNoParam() {
        // The system AssetManager hides the app's own assets, so the config asset can't be opened.
        Context noAsset = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // load turns that failure into a RuntimeException, while preReadParam answers null.
        assertThrows(RuntimeException.class, () -> new SdkConfig().load(noAsset));
        assertNull(new SdkConfig().preReadParam("fn_gameId", noAsset));
    }

    @Test
    public void joinsArraysOfObjectsOnly() throws Exception {
        SdkConfig config = new SdkConfig();
        JSONArray joined = config.joinJSONArray(new JSONArray("[{\"a\":1},{\"b\":2}]"), new JSONArray("[{\"c\":3}]"));
        assertEquals("[{\"a\":1},{\"b\":2},{\"c\":3}]", joined.toString());
        // stringToJSONArray of an empty string gives an array that adds nothing to the join.
        assertEquals("[{\"a\":1}]", config.joinJSONArray(new JSONArray("[{\"a\":1}]"), config.stringToJSONArray("")).toString());
        assertEquals("[{\"c\":3}]", config.joinJSONArray(new JSONArray(), new JSONArray("[{\"c\":3}]")).toString());
        // Only object elements are copied: the number 1 is dropped, so the result is empty.
        assertEquals(0, config.joinJSONArray(new JSONArray("[1]"), new JSONArray()).length());
    }
}
