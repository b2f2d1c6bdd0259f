/*
 * Application that discovers module listeners at startup and relays its own lifecycle callbacks to
 * them. attachBaseContext records the static application and installs MultiDex. It then scans the
 * APK's dex entries for class names containing AgentFinder.packageName, keeps the classes
 * annotated with CustomApplication, and instantiates each through its no-argument constructor.
 * Every later callback calls super and then each non-null listener in discovery order; onCreate
 * loads SdkConfig before that. The class also implements the listener interface itself, with empty
 * hooks.
 */
package com.dallania.sdkbridge;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.util.AgentFinder;
import com.lanvelor.fnsdk.tool.qihoo_adv.FNAdvQihooApplication;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class BasePlayerApplication extends FNAdvQihooApplication implements IApplicationListener {
    /**
     * Assigned in attachBaseContext before discovery starts, because getAllClassNames reads the
     * package code path from it.
     */
    public static Application application;
    /**
     * May hold null entries for classes that could not be instantiated; every relaying loop skips
     * them.
     */
    private List<IApplicationListener> mApplicationList;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        // Installed before the reflective class loading below, so classes outside the primary dex
        // can be resolved.
        MultiDex.install(this);
        // Discovery must follow the two lines above, since it relies on both the static
        // application and class loading by name.
        mApplicationList = initModuleApplication(this);
        for (IApplicationListener item : mApplicationList) {
            if (null != item) {
                item.onProxyAttachBaseContext(base);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SdkConfig is loaded before any listener's onProxyCreate runs.
        SdkConfig.getInstance().load(this);
        for (IApplicationListener item : mApplicationList) {
            if (null != item) {
                item.onProxyCreate(this);
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener item : mApplicationList) {
            if (null != item) {
                item.onProxyTerminate();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener item : mApplicationList) {
            if (null != item) {
                item.onProxyConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationListener item : mApplicationList) {
            if (null != item) {
                item.onProxyLowMemory();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationListener item : mApplicationList) {
            if (null != item) {
                item.onProxyTrimMemory(level);
            }
        }
    }

    // application列表初始化
    public List<IApplicationListener> initModuleApplication(Application application) {
        List<IApplicationListener> applications = new ArrayList<>();
        List<String> names = getApplicationNames();
        for (String item : names) {
            // Empty names are skipped, but a failed instantiation still adds a null entry.
            if (!TextUtils.isEmpty(item)) {
                applications.add(newApplicationInstance(item));
            }
        }

        return applications;
    }

    // ApplicationInstance初始化
    private IApplicationListener newApplicationInstance(String className) {
        // Returns null for a null or blank name, and also for a class that cannot be found or
        // constructed, after printing the stack trace; the class needs an accessible no-argument
        // constructor.
        if (null == className || className.trim().length() == 0)
            return null;
        try {
            Class<?> cls = Class.forName(className);
            return (IApplicationListener) cls.newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 通过注解，自动加载Application
    public List<String> getApplicationNames() {
        List<String> applicationNames = new ArrayList<>();
        List<String> classNames = getAllClassNames(AgentFinder.packageName);
        for (String className : classNames) {
            try {
                // Class.forName initialises every scanned class, so their static initialisers run
                // here, during attachBaseContext.
                Class<?> cls = Class.forName(className);
                CustomApplication annotation = cls.getAnnotation(CustomApplication.class);
                if (annotation != null)
                    applicationNames.add(cls.getName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return applicationNames;
    }

    public static List<String> getAllClassNames(String packageName) {
        List<String> classNames = new ArrayList<>();
        try {
            // Opens the APK at the package code path and enumerates the class names in its dex
            // entries.
            DexFile dexFile = new DexFile(application.getPackageCodePath());
            Enumeration<String> enumeration = dexFile.entries();
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                // A plain substring test: for packageName "a.b", the names a.b.C, x.a.b.D and
                // a.bc.E all match.
                if (className.contains(packageName)) {
                    classNames.add(className);
                }
            }
            dexFile.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return classNames;
    }

    /**
     * The class's own listener hooks do nothing; the callbacks above relay only to the discovered
     * listeners.
     */
    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyCreate(Context context) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyLowMemory() {

    }

    @Override
    public void onProxyTrimMemory(int level) {

    }
}
