package com.dallania.privacy;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Serves the pages put in {@code pages} from 127.0.0.1 (other paths answer 404), plus test waits. */
class LocalServer implements AutoCloseable {
    /**
     * A concurrent map, because server threads read it while the test thread writes.
     */
    final Map<String, String> pages = new ConcurrentHashMap<>();
    private final HttpServer server;

    LocalServer() throws IOException {
        // Port 0 lets the system choose a free port. url reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = pages.get(ex.getRequestURI().getPath());
            byte[] b = body == null ? new byte[0] : body.getBytes(UTF_8);
            // A length of -1 tells HttpServer there is no body. It is used for 404s and for empty
            // pages alike, so the empty write below sends nothing.
            ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            // Closing the exchange completes the response, so the client does not wait for more.
            ex.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass drains the main looper before checking, so callbacks posted by background work
        // can change state. The loop gives up after 10000 ms.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Runs r, which must call System.exit. */
    static void expectExit(Runnable r) {
        // checkPermission allows everything, so installing this manager blocks nothing but exit.
        // checkExit throws, so System.exit returns control to the test as a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            r.run();
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            // Runs even when the action throws something else, so later tests get no blocked
            // exits.
            System.setSecurityManager(null);
        }
    }
}
