/*
 * Finds agents by reflection. It asks BasePlayerApplication for every class name in packageName,
 * loads each class and instantiates the concrete ones that can be assigned to the requested type.
 * Each call returns a new list of new instances.
 */
package com.dallania.sdkbridge.util;

import android.util.Log;

import com.dallania.sdkbridge.BasePlayerApplication;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Finds the agents the app ships: every concrete class in packageName that extends the asked type.
 */
public class AgentFinder {
    private static final String TAG = "AgentFinder";

    /**
     * The package of the project's agents. BasePlayerApplication also looks for CustomApplication
     * classes here.
     */
    public static final String packageName = "com.renvitix.sdk.agent";

    /**
     * Creates one instance of each concrete subclass of type, in the order the app's classes are
     * listed. A class that fails to load or instantiate is logged and skipped.
     */
    public static <T> ArrayList<T> getAgents(Class<T> type) {
        ArrayList<T> agents = new ArrayList<>();
        for (String className : BasePlayerApplication.getAllClassNames(packageName)) {
            try {
                Class<?> cls = Class.forName(className);
                // isAssignableFrom also accepts type itself and indirect subclasses. The interface
                // and abstract checks then drop the base classes, which cannot be instantiated.
                if (type.isAssignableFrom(cls) && !cls.isInterface() && !Modifier.isAbstract(cls.getModifiers())) {
                    // newInstance needs an accessible no-argument constructor; without one it
                    // throws, the exception is caught below and the class is skipped.
                    agents.add(type.cast(cls.newInstance()));
                }
            } catch (Exception | LinkageError e) {
                // LinkageError is caught as well, so a class whose dependencies fail to load does
                // not stop the scan of the remaining names.
                Log.e(TAG, "getAgents: " + className, e);
            }
        }
        return agents;
    }
}
