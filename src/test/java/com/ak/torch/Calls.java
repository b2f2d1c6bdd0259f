/*
 * Test helper that builds dynamic proxies for listener interfaces and records every call made on
 * them, so that tests can assert the order, arguments and threads of callbacks.
 */
package com.ak.torch;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the calls made on listener proxies, in order: "name" with its arguments and thread. */
public final class Calls {
    /**
     * Copy-on-write lists let callbacks on background threads append while the test thread reads;
     * all three lists share the same indexes.
     */
    public final List<String> names = new CopyOnWriteArrayList<>();
    public final List<Object[]> args = new CopyOnWriteArrayList<>();
    public final List<Thread> threads = new CopyOnWriteArrayList<>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object methods are answered without being recorded: equals by identity, hashCode
                // as 0 and toString as the interface's simple name.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            names.add(m.getName());
            // A call with no arguments gets an empty array, so the indexes still line up.
            args.add(a == null ? new Object[0] : a);
            threads.add(Thread.currentThread());
            return null;
        }));
    }

    /** Argument i of the first call named name, or null. */
    public Object arg(String name, int i) {
        return names.contains(name) ? args.get(names.indexOf(name))[i] : null;
    }

    /** The first argument of each call, in order. */
    public List<Object> firsts() {
        List<Object> firsts = new java.util.ArrayList<>();
        args.forEach(a -> firsts.add(a[0]));
        return firsts;
    }

    /** Waits up to 5 s for n calls. */
    public void await(int n) throws InterruptedException {
        // 500 sleeps of 10 ms each; if the count is not reached it returns quietly and leaves the
        // assertions after it to fail.
        for (int i = 0; i < 500 && names.size() < n; i++) {
            Thread.sleep(10);
        }
    }
}
