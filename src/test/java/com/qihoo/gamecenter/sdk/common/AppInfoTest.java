/*
 * Tests how AppInfo picks the app's channel from a provider flag in the manifest meta-data, a
 * system property, a channel saved in shared preferences, or the comment of the APK zip. It also
 * covers the separate DD channel and the wb app key. setUp gives the package a fresh meta-data
 * bundle, clears sourceDir so no APK can be read, and resets AppInfo's static caches by
 * reflection. apk writes a one-entry zip whose comment holds the channel text and points sourceDir
 * at it.
 */
package com.qihoo.gamecenter.sdk.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private Bundle metaData;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        metaData = new Bundle();
        // The bundle is set on the package manager's stored info so that AppInfo's meta-data reads
        // see what each test puts in.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // A null sourceDir means there is no APK to read, the case noApkChannelGivesDefault starts
        // with.
        app.getApplicationInfo().sourceDir = null;
        // the channels are cached for the process
        for (String name : new String[] {"appChannel", "ddAppChannel"}) {
            Field f = AppInfo.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private void apk(String comment) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // The channel text is the zip comment, which the stream writes when it closes.
            zip.setComment(comment);
        }
        app.getApplicationInfo().sourceDir = file.getPath();
    }

    @Test
    public void readsWbKeyFromMetaDataAndChannelFromApk() throws Exception {
        metaData.putString("QHOPENSDK_WBAPPKEY", "ab1234");
        apk("c360-dd59");
        // The key is read from the meta-data: "ab1234" comes back as "1234".
        assertEquals("1234", AppInfo.getWbAppKey(app));
        // From "c360-dd59" the channel is the part before '-', and it is saved to preferences.
        assertEquals("c360", AppInfo.getChannel(app));
        assertEquals("c360", app.getSharedPreferences("sdk_apk_info", 0).getString("sdk_apk_channel", null));
        // The DD channel comes from the part after '-': "dd59" gives "dd5", and it is saved under
        // its own preferences.
        assertEquals("dd5", AppInfo.getDdChannel(app));
        assertEquals("dd5", app.getSharedPreferences("sdk_dd_apk_info", 0).getString("sdk_dd_apk_channel", null));
        // setUp clears the static caches but not the preferences, so the saved DD channel still
        // answers.
        setUp(); // a restart reads the saved DD channel
        assertEquals("dd5", AppInfo.getDdChannel(app));
    }

    @Test
    public void enabledProviderWinsOverApk() throws Exception {
        apk("c360");
        // With the provider flag on, the QHOPENSDK_CHANNEL value wins over the APK comment.
        metaData.putBoolean("QHOPENSDK_CHANNEL_PROVIDER", true);
        metaData.putString("QHOPENSDK_CHANNEL", "provided");
        assertEquals("provided", AppInfo.getChannel(app));
    }

    @Test
    public void fallbackProviderWinsOverApk() throws Exception {
        apk("c360");
        // With the flag off the meta-data channel is ignored, and the ro.channel system property
        // wins over the APK.
        metaData.putString("QHOPENSDK_CHANNEL", "unused while the provider is off");
        ShadowSystemProperties.override("ro.channel", "rom7");
        assertEquals("rom7", AppInfo.getChannel(app));
    }

    @Test
    public void savedChannelWinsOverApk() throws Exception {
        // commit writes at once, so the saved channel is in place before the first lookup.
        app.getSharedPreferences("sdk_apk_info", 0).edit().putString("sdk_apk_channel", "saved").commit();
        apk("c360");
        assertEquals("saved", AppInfo.getChannel(app));
    }

    @Test
    public void errPrefixIsRewrittenAndReadsAsDefault() throws Exception {
        apk("err42-x");
        // The raw read replaces the "err" prefix with "qch_default": "err42-x" gives
        // "qch_default42-x".
        assertEquals("qch_default42-x", AppInfo.getChannelFromApk(app));
        // Such a channel reads as "default", yet the part before '-' is still saved.
        assertEquals("default", AppInfo.getChannel(app));
        assertEquals("qch_default42", app.getSharedPreferences("sdk_apk_info", 0).getString("sdk_apk_channel", null));
    }

    @Test
    public void noApkChannelGivesDefault() throws Exception {
        // With no sourceDir nothing is read, so the channel is "default".
        assertEquals("default", AppInfo.getChannel(app));
        setUp();
        // A comment starting with '-' leaves an empty channel, which reads as default and is not
        // saved.
        apk("-abc");
        assertEquals("default", AppInfo.getChannel(app));
        assertNull(app.getSharedPreferences("sdk_apk_info", 0).getString("sdk_apk_channel", null));
    }
}
