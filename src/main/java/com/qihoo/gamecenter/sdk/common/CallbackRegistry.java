/*
 * Keeps IDispatcherCallback objects in a process-wide synchronized map under ids from an atomic
 * counter, so a callback can be handed around as a long and later looked up or removed.
 */
package com.qihoo.gamecenter.sdk.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ClassName: CallbackRegistry <br/>
 * Description: Keeps dispatcher callbacks under generated ids. <br/>
 */
public class CallbackRegistry {
    private static AtomicLong ID_GENERATOR = new AtomicLong(0);
    private static Map<Long, IDispatcherCallback> CALLBACKS = Collections
            .synchronizedMap(new HashMap<Long, IDispatcherCallback>());

    public static long register(IDispatcherCallback callback) {
        // Ids start at 1, so 0 marks a null callback that was never stored.
        if (callback == null) {
            return 0;
        }
        long cbID = ID_GENERATOR.incrementAndGet();
        CALLBACKS.put(cbID, callback);
        return cbID;
    }

    public static boolean containsCallback(long cbID) {
        return CALLBACKS.containsKey(cbID);
    }

    public static IDispatcherCallback unregister(long cbID) {
        return CALLBACKS.remove(cbID);
    }

    public static IDispatcherCallback getCallback(long cbID) {
        return CALLBACKS.get(cbID);
    }
}
