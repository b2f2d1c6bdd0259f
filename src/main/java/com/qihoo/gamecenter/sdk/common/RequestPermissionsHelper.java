/*
 * Wraps runtime permission checks and requests for an Activity by calling its checkSelfPermission,
 * shouldShowRequestPermissionRationale and requestPermissions through reflection on the activity's
 * runtime class. The static helpers find which permissions are missing and request them. The host
 * activity must forward its onRequestPermissionsResult to an instance, which turns a
 * REQUEST_CODE_ALL result into a single boolean for the PermissionCallback. At SDK levels at or
 * below LOLLIPOP_MR1, checks report granted and requests do nothing. When reflection fails, a
 * check returns -999, a rationale query returns true and a request only logs.
 */
package com.qihoo.gamecenter.sdk.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestPermissionsHelper {
	public static final String TAG = "RequestPermissionsHelper";
	/**
	 * Request codes passed to requestPermissions. onRequestPermissionsResult acts only on
	 * REQUEST_CODE_ALL.
	 */
	private static final int REQUEST_CODE_STORAGE = 101;
	private static final int REQUEST_CODE_PHONE_STATE = 102;
	private static final int REQUEST_CODE_ALL = 103;
	private static final int REQUEST_CODE_SPARE_FIRST = 104;
	private static final int REQUEST_CODE_SPARE_SECOND = 105;

	private Activity activity;
	private PermissionCallback callback;
	public static final String[] DEFAULT_PERMISSIONS = new String[] {
			PermissionConstants.READ_PHONE_STATE,
			PermissionConstants.WRITE_EXTERNAL_STORAGE };

	private final String[] permissions = new String[1];

	/**
	 * A null callback is replaced by a no-op, so onRequestPermissionsResult can call it without a
	 * null check.
	 */
	public RequestPermissionsHelper(Activity activity,
			PermissionCallback permissionCallback) {
		this.activity = activity;
		callback = permissionCallback;
		if (permissionCallback == null) {
			callback = new PermissionCallback() {
				public void onResult(boolean isOk) {

				}
			};
		}
	}

	public static boolean hasPermission(Activity context, String permission) {
		return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns true at or below LOLLIPOP_MR1 and on any reflection failure, so getDeniedPermissions
	 * keeps such permissions in its rationale list.
	 */
	public static boolean shouldShowRationale(Activity activity, String permission) {
		Log.d(TAG,
				" shouldShowRequestPermissionRationale start ");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			try {
				// The class is loaded by the activity's canonical name, and getMethod finds the
				// public method inherited from Activity.
				Class clazz = activity.getClassLoader().loadClass(
						activity.getClass().getCanonicalName());
				Log.d(TAG, " clazz: "
						+ clazz);
				Method method = clazz.getMethod(
						"shouldShowRequestPermissionRationale",
						new Class[] { String.class });
				Log.d(TAG, " method: "
						+ method);
				method.setAccessible(true);
				boolean shouldShow = (Boolean) method.invoke(activity,
						new Object[] { permission });
				Log.d(TAG, "shouldShowRequestPermissionRationale isShould: " + shouldShow);
				return shouldShow;
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.d(TAG,
						" shouldShowRequestPermissionRationale ex: "
								+ ex.toString());
				return true;
			}
		} else {
			return true;
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Only REQUEST_CODE_ALL reaches the callback. It reports success only if every permission
		// asked for was granted.
		case REQUEST_CODE_ALL:
			// A null or empty result array counts as denied. Results [0, -1] stop the loop at the
			// second entry and give false.
			boolean allGranted = grantResults != null && grantResults.length > 0;
			for (int i = 0; allGranted && i < grantResults.length; i++) {
				allGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
			}
			if (allGranted) {
				// Permission Granted
				callback.onResult(true);
			} else {
				// Permission Denied
				callback.onResult(false);
			}
			break;
		}
	}

	/**
	 * Only the two fixed permissions are checked. The permissions argument is used only when both
	 * are missing, so the caller should pass at least those two.
	 */
	public static void requestDefaultPermissions(Activity activity, String[] permissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		int sdPermission = checkSelfPermission(activity,
				PermissionConstants.WRITE_EXTERNAL_STORAGE);
		int imeiPermission = checkSelfPermission(activity,
				PermissionConstants.READ_PHONE_STATE);
		// If both are missing, permissions is requested under REQUEST_CODE_ALL. If only one is missing, it
		// is requested alone under its own code, and that result never reaches the callback.
		if (sdPermission != PackageManager.PERMISSION_GRANTED
				&& imeiPermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(activity, permissions, REQUEST_CODE_ALL);
		} else if (sdPermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(activity,
					new String[] { PermissionConstants.WRITE_EXTERNAL_STORAGE },
					REQUEST_CODE_STORAGE);
		} else if (imeiPermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(activity,
					new String[] { PermissionConstants.READ_PHONE_STATE },
					REQUEST_CODE_PHONE_STATE);
		}
	}

	/**
	 * Returns the permissions from the array that are not granted. With shouldRational set, it
	 * keeps only those for which shouldShowRationale returns true. Example: for {phone, storage}
	 * with only phone granted, it returns [storage], or an empty list if no rationale should be
	 * shown. Below M, and for a null or empty array, it returns an empty list.
	 */
	public static List<String> getDeniedPermissions(boolean shouldRational,
			Activity activity, String[] permissions) {
		List<String> deniedList = new ArrayList<String>();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return deniedList;
		}
		if (permissions != null && permissions.length > 0) {
			for (int i = 0; i < permissions.length; i++) {
				int state = checkSelfPermission(activity, permissions[i]);
				Log.d(TAG, "state1:" + state);
				if (state != PackageManager.PERMISSION_GRANTED) {
					deniedList.add(permissions[i]);
				}
			}
			if (deniedList.size() > 0) {
				if (shouldRational) {
					List<String> rationalPermList = new ArrayList<String>();
					for (Iterator<String> iterator = deniedList.iterator(); iterator
							.hasNext();) {
						String perm = iterator.next();
						boolean shouldShow = shouldShowRationale(activity, perm);
						Log.d(TAG, "=============================:"
								+ shouldShow);
						if (shouldShow) {
							rationalPermList.add(perm);
						}
					}
					return rationalPermList;
				} else {
					return deniedList;
				}
			} else {
				return deniedList;
			}
		} else {
			return deniedList;
		}
	}

	/**
	 * Checks each permission again and requests only those still missing, under REQUEST_CODE_ALL.
	 * It returns true only when a request was sent. A null list, an empty list or a list that is
	 * already fully granted gives false.
	 */
	public static boolean requestDeniedPermissions(Activity activity,
			List<String> permList) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		List<String> deniedList = new ArrayList<String>();
		if (permList != null && permList.size() > 0) {
			for (Iterator<String> iterator = permList.iterator(); iterator.hasNext();) {
				String perm = iterator.next();
				int state = checkSelfPermission(activity, perm);
				Log.d("tag_18", "state:" + state);
				if (state != PackageManager.PERMISSION_GRANTED) {
					deniedList.add(perm);
				}
			}
			if (deniedList.size() > 0) {
				String permissions[] = deniedList.toArray(new String[deniedList.size()]);
				if (permissions != null && permissions.length > 0) {
					requestPermissions(activity, permissions, REQUEST_CODE_ALL);
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private boolean isFirstPermissionGranted() {
		return checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns the activity's own result. On a reflection failure it returns -999, which is not
	 * PERMISSION_GRANTED, so callers treat it as denied.
	 */
	public static int checkSelfPermission(Activity activity, String permission) {
		Log.d(TAG,
				" checkSelfPermission_self start ");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			try {
				Class clazz = activity.getClassLoader().loadClass(
						activity.getClass().getCanonicalName());
				Log.d(TAG, " clazz: "
						+ clazz);
				Method method = clazz.getMethod("checkSelfPermission",
						new Class[] { String.class });
				Log.d(TAG, " method: "
						+ method);
				method.setAccessible(true);
				int code = (Integer) method.invoke(activity,
						new Object[] { permission });
				Log.d(TAG, " code: " + code);
				return code;
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.d(TAG, " ex: " + ex.toString());
				return -999;
			}
		} else {
			return PackageManager.PERMISSION_GRANTED;
		}
	}

	/**
	 * Nothing is requested at or below LOLLIPOP_MR1. The outcome arrives later through the
	 * activity's onRequestPermissionsResult, not through a return value.
	 */
	public static void requestPermissions(Activity activity, String[] permissions,
			int requestCode) {
		Log.d(TAG,
				" requestPermission_self satrt ");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			try {
				Class clazz = activity.getClassLoader().loadClass(
						activity.getClass().getCanonicalName());
				Method method = clazz.getMethod("requestPermissions",
						new Class[] { String[].class, int.class });
				Log.d(TAG, " method: "
						+ method);
				method.setAccessible(true);
				method.invoke(activity, new Object[] { permissions, requestCode });
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.d(TAG, " requestPermission_self eee: "
						+ ex.toString());
			}
		}
		Log.d(TAG,
				" requestPermission_self end ");
	}

	/**
	 * Receives true only when every permission in a REQUEST_CODE_ALL request was granted.
	 */
	public interface PermissionCallback {
		void onResult(boolean allSuccess);
	}

	/**
	 * Permission name strings used by the helpers above.
	 */
	public final static class PermissionConstants {

		public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
		public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
		public static final String SEND_SMS = "android.permission.SEND_SMS";
	}

}
