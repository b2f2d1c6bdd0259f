/*
 * Robolectric tests for the shared SDK helpers: the permission helper, the callback registry, the
 * lifecycle listener manager, system property reads and the pro directory. The permission flow
 * runs in a fixed order. getDeniedPermissions lists what is missing, requestDeniedPermissions asks
 * for it and the shadow activity records the request. That request's code is then fed back through
 * onRequestPermissionsResult, and the helper reports one boolean per call to its listener.
 */
package com.qihoo.gamecenter.sdk.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.qihoo.gamecenter.sdk.common.RequestPermissionsHelper.PermissionConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Boolean> results = new ArrayList<>();
    /**
     * The listener appends each reported outcome to results, so a test can read the outcomes in
     * the order they were reported.
     */
    private final RequestPermissionsHelper helper = new RequestPermissionsHelper(activity, results::add);

    @Test
    public void requestsDeniedPermissionsAndReportsResult() {
        String[] perms = RequestPermissionsHelper.DEFAULT_PERMISSIONS;
        // Nothing is granted in a fresh Robolectric app, so with the flag false every default
        // permission comes back, in input order.
        List<String> denied = RequestPermissionsHelper.getDeniedPermissions(false, activity, perms);
        assertEquals(Arrays.asList(perms), denied);
        // True here means a request was actually sent, which the shadow activity then records.
        assertTrue(RequestPermissionsHelper.requestDeniedPermissions(activity, denied));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(perms, request.requestedPermissions);
        // The three calls below report, in order, true for all granted, false for one denied, and
        // false for an empty grant array.
        helper.onRequestPermissionsResult(request.requestCode, perms,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // one denied of several is no success
        helper.onRequestPermissionsResult(request.requestCode, perms,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        helper.onRequestPermissionsResult(request.requestCode, perms, new int[0]);
        // An empty grant array counts as failure, not as "nothing denied".
        assertEquals(Arrays.asList(true, false, false), results);
    }

    @Test
    public void grantedPermissionsAreNeitherListedNorRequested() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.READ_PHONE_STATE);
        assertTrue(RequestPermissionsHelper.hasPermission(activity, PermissionConstants.READ_PHONE_STATE));
        // With the flag true, only denied permissions marked for a rationale are listed. The
        // granted READ_PHONE_STATE and SEND_SMS, which has no rationale, are both left out.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        String[] perms = {PermissionConstants.READ_PHONE_STATE, Manifest.permission.CAMERA, PermissionConstants.SEND_SMS};
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                RequestPermissionsHelper.getDeniedPermissions(true, activity, perms));
        // A list holding only granted permissions sends no request, returns false and leaves the
        // last request null.
        assertFalse(RequestPermissionsHelper.requestDeniedPermissions(activity,
                Arrays.asList(PermissionConstants.READ_PHONE_STATE)));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void defaultRequestAsksOnlyForTheMissingOneAndItsResultIsNotReported() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.READ_PHONE_STATE);
        // Only the missing WRITE_EXTERNAL_STORAGE is asked for. The helper's listener gets nothing
        // for the answer to this request.
        RequestPermissionsHelper.requestDefaultPermissions(activity, RequestPermissionsHelper.DEFAULT_PERMISSIONS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {PermissionConstants.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(results.isEmpty());
    }

    @Test
    public void callbackRegistryKeepsCallbacksUnderFreshIds() {
        IDispatcherCallback callback = data -> { };
        // Null is refused with id 0, so every real id is positive. Registering the same callback
        // again still yields a new, larger id.
        assertEquals(0, CallbackRegistry.register(null));
        long id = CallbackRegistry.register(callback);
        assertTrue(id > 0 && CallbackRegistry.register(callback) > id);
        assertSame(callback, CallbackRegistry.getCallback(id));
        // unregister hands back the removed callback, and a second unregister of the same id
        // returns null.
        assertSame(callback, CallbackRegistry.unregister(id));
        assertFalse(CallbackRegistry.containsCallback(id));
        assertNull(CallbackRegistry.unregister(id));
    }

    @Test
    public void lifeCycleListenersAreNotifiedOnceEach() {
        SdkLifeCycleListenerManager manager = SdkLifeCycleListenerManager.getInstance();
        // The manager is a shared singleton, so clearing first keeps listeners left by other tests
        // from being called here.
        manager.clear();
        List<String> calls = new ArrayList<>();
        SdkLifeCycleListenerManager.LifeCycleListener a = () -> calls.add("a");
        SdkLifeCycleListenerManager.LifeCycleListener b = () -> calls.add("b");
        manager.register(a);
        // A duplicate registration and a null registration are ignored, and b is removed, so
        // notifyDestroy calls a exactly once.
        manager.register(a);
        manager.register(b);
        manager.register(null);
        manager.unregister(b);
        manager.notifyDestroy();
        assertEquals(Arrays.asList("a"), calls);
    }

    @Test
    public void systemPropertiesAndProDir() {
        assertEquals(35, SystemPropertiesUtils.getIntProperty("ro.build.version.sdk"));
        assertEquals("35", SystemPropertiesUtils.getStringProperty("ro.build.version.sdk"));
        // A property that does not exist reads as -1 through the int accessor.
        assertEquals(-1, SystemPropertiesUtils.getIntProperty("no.such.property"));
        String dir = SdkConstants.getProDir(activity);
        assertTrue(dir, dir.endsWith(File.separator + "qhopensdk" + File.separator + "pro" + File.separator));
        // A null context gets back the very String computed by the earlier call, so the directory
        // is kept after its first computation.
        assertSame(dir, SdkConstants.getProDir(null));
    }
}
