/*
 * Sets up the app process: attachBaseContext installs MultiDex before anything else, then onCreate
 * initialises Matrix and, only in the main process, the optional Torch ad plugin. Optional classes
 * are looked up by name at run time, so a missing one is logged and startup continues.
 */
package com.lanvelor.fnsdk.platform;

import android.content.Context;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;
import com.tencent.tpshell.TPShellApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FNApplication extends TPShellApplication {

	@Override
	public void onCreate() {
        super.onCreate();
        // Runs before the process check, so every process of the app initialises Matrix.
        Matrix.initInApplication(this);
        if (isMainProcess()) { // 只在主进程初始化
            initQihooAdv(); // 360广告配置
        }
	}

	private void initQihooAdv() {
		try {
			// The plugin classes are named as strings, so the app still runs without them; any
			// failure here falls to the Throwable catch, which only logs and continues.
			Object appKey = RefUtil.getStaticField("com.lanvelor.fnsdk.tool.qihoo_torch_adv.FNToolConfig", "appKey");
			LogUtil.i("QihooTorch appKey=" + appKey);
			
			RefUtil.invokeStatic("com.ak.torch.shell.TorchAd", "initSdk", 
                new Class[]{Context.class, String.class, boolean.class, boolean.class}, 
                new Object[]{this, appKey, false, false});
			
			LogUtil.i("init qihoo_torch_adv plugin");
        } catch (Throwable e) {
			LogUtil.i("Has not qihoo_torch_adv plugin");
		}
	}
	
	// 判断是否主进程
	private boolean isMainProcess() {
		String pkgName = getApplicationInfo().packageName;
		String processName = getCurrentProcessName();
    	LogUtil.i("pkgName=" + pkgName + ", processName=" + processName);
    	
    	// A secondary process such as "pkg:push" differs from package "pkg" and yields false, as
    	// does a null process name.
    	return pkgName.equals(processName);
	}
	
    //获取当前进程名, 如果找不到返回null
    private static String getCurrentProcessName() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // cmdline separates arguments with NUL bytes; the loop stops at the first zero byte,
            // at end of file (-1) or once 256 bytes are stored, keeping only the process name.
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                return new String(buffer, 0, len, "UTF-8");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
		
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		installMultiDex();
	}
	
	private void installMultiDex() {
		try {
			Class<?> clazz = Class.forName("android.support.multidex.MultiDex");
			RefUtil.invokeStatic(clazz, "install", new Class[]{Context.class}, new Object[]{this});
			LogUtil.log("==MultiDex install==");
		} catch (Throwable e) {
			LogUtil.i("MultiDex install fail");
		}
	}
	
	private static Object invokeStatic(Class<?> clazz, String method, Class<?>[] paramTypes, Object[] params)
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Method m = clazz.getMethod(method, paramTypes);
		return m.invoke(null, params);
	}
	
}
