package com.zalnetec.gmylh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: answers from the stub server and from background threads reach the screens
 * through the main looper, so the tests run it (and the clock) while they wait.
 */
final class Run {

    static void until(BooleanSupplier condition) {
        // Fails after 15 s of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the looper 50 ms ahead, then sleeps 20 ms of real time so network threads can
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void seconds(int s) {
        // Runs the main looper and its clock s seconds ahead without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /**
     * The default selector, kept so serverDown(false) can restore it.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    /** Sends HTTP through a closed local port, as when the content server is down. */
    static void serverDown(boolean down) {
        ProxySelector.setDefault(down ? ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)) : DIRECT);
    }

    /** The view of the main screen's page at the index. */
    static View page(FragmentActivity main, int index) {
        ViewPager pager = pager(main.getWindow().getDecorView());
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView();
    }

    /**
     * Searches depth-first and returns the first ViewPager found, or null.
     */
    static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
