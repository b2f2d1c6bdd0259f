/*
 * Initializes the Torch SDK in onCreate for each process the application runs in. Before that,
 * attachBaseContext installs MultiDex by reflection when the support class is present.
 */
package com.lanvelor.fnsdk.tool.qihoo_adv;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.ak.torch.shell.TorchAd;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;
import com.lanvelor.fnsdk.platform.FNApplication;

public class FNAdvQihooApplication extends FNApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // On API 28 and above, a process other than the one named after the package gets its own
        // WebView data directory suffix, because WebView data directories cannot be shared between
        // processes.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // appId is read here, so FNToolConfig.appId must be set before the application is created.
        TorchAd.Builder builder = new TorchAd.Builder(this, FNToolConfig.appId);
        //设置应用是否为调试模式
        builder.isDebugModel(false);
        //初始化SDK
        TorchAd.initSdk(builder.build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        installMultiDex();
    }

    /**
     * 如果引用了multidex，通过反射安装
     */
    private void installMultiDex() {
        //multiDex 安装
        try {
            // Looking the class up by name avoids a compile-time dependency. If the class is
            // absent, or the call fails, the catch only logs and startup continues.
            Class clazz = Class.forName("android.support.multidex.MultiDex");
            RefUtil.invokeStatic(clazz, "install", new Class[]{Context.class}, new Object[]{this});

            LogUtil.log("==MultiDex install==");
        } catch (Throwable ex) {
            LogUtil.i("MultiDex install fail");
        }
    }
}
