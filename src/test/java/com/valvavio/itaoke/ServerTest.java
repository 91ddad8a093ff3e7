package com.valvavio.itaoke;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Base of the tests: the stand-in API server in this process, with the app's host setting
 * pointing at it, and a wait that runs the main looper until the app has its answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0).start();
        System.setProperty("itaoke.host", server.host());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("itaoke.host");
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }
}
