package com.veldevan.var;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mikepenz.materialdrawer.Drawer;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import site.SiteServer;

/** The tests' side of the host: the stand-in site, the main looper and the drawer. */
public final class StandIn {
    private static HttpServer server;

    /** Starts stubs/site once and points the app's address settings at it. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = SiteServer.start(0, Paths.get("stubs/site/catalogue.txt"));
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("var.base.url", url);
            System.setProperty("var.checker.url", url);
        }
        return System.getProperty("var.base.url");
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Fires a drawer item's click listener, as a tap on it does. */
    public static Drawer openDrawerItem(MainActivity activity, long identifier) throws Exception {
        Field field = MainActivity.class.getDeclaredField("result");
        field.setAccessible(true);
        Drawer drawer = (Drawer) field.get(activity);
        if (identifier >= 0) {
            drawer.setSelection(identifier, true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return drawer;
    }
}
