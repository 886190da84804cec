package cn.brivovia.star;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.stub.server.StarServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: a fresh backend stand-in per test with the settings pointed at it, and
 * waits that run the main looper until an asynchronous reply has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StarTestSupport {
    protected StarServer server;

    @Before
    public void startServer() throws Exception {
        this.server = new StarServer();
        this.server.start(0);
        System.setProperty("star.api.host", this.server.getBaseUrl());
        System.setProperty("star.web.host", this.server.getBaseUrl() + "/web");
    }

    @After
    public void stopServer() {
        this.server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends a framework message and waits for its result bundle. */
    public static Bundle request(String messageId, Bundle bundle) {
        final Bundle[] result = new Bundle[1];
        FrameworkFacade.getInstance().getEnvironment().sendMessageForResult(messageId, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle data) {
                result[0] = data;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    public static void signIn() {
        request("msg_account_login", new Bundle());
    }

    /** Starts the app from its launcher activity. */
    public static BrivoviaBizActivity startApp() {
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
