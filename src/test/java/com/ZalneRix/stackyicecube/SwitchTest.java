/*
 * Runs thinklandSwitch against the local SwitchServers, which report a city in Guangdong and keep
 * a list of controlled cities. read() resets the switch singleton by reflection, has it request
 * the servers again, then waits for its callback while pumping the main looper, where the callback
 * is delivered. The tests check the a1 to a8 values as read, that the switch opens only for a
 * known key in an area that is not controlled, the defaults for an unknown key, and the timing of
 * loadNative and doShowInstA8.
 */
package com.ZalneRix.stackyicecube;

import static com.ZalneRix.stackyicecube.AppStartTest.idle;
import static com.ZalneRix.stackyicecube.AppStartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.SwitchServers;

/** The remote switch, its A8 gate and its gate in front of the template ad, against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class SwitchTest {

    /**
     * JUnit makes a new test instance for each test, so the keys and the controlled list start
     * empty every time.
     */
    private final SwitchServers servers = new SwitchServers();

    @Before
    public void startServers() throws Exception {
        // The province and city the local area server reports; adding the same city to controlled
        // later turns the area into a controlled one.
        servers.pro = "广东省";
        servers.city = "深圳市";
        servers.controlled.add("北京市");
        // The servers listen on Start.PORT, the port Start.local writes into Constans' three
        // addresses.
        servers.start(Start.PORT);
        Start.local();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** A new switch (the app makes one a process) that has read the servers for the key. */
    private static thinklandSwitch read(String key) throws Exception {
        // Clearing the singleton makes getInstance build a new switch that requests the servers
        // again.
        Field instance = thinklandSwitch.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        final Thread[] ranOn = {null};
        final CountDownLatch done = new CountDownLatch(1);
        thinklandSwitch.getInstance().initSdk(key, "", new thinklandSwitchCallBack() {
            @Override
            public void result() {
                ranOn[0] = Thread.currentThread();
                done.countDown();
            }
        });
        // Waits up to 100 rounds of 100 ms, about 10 s, running due main-looper tasks each round;
        // without this, the callback posted to the paused main looper would never run.
        for (int i = 0; i < 100 && !done.await(100, TimeUnit.MILLISECONDS); i++) {
            idle(0);
        }
        assertEquals(0, done.getCount());
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]); // not the request's thread, which goes on
        return thinklandSwitch.getInstance();
    }

    @Test
    public void switchOfAHeldKeyInASafeAreaIsOpen() throws Exception {
        // Per the assertions, a1 to a4 come back as adDelay, adMax, autoClose and showDelay.
        servers.keys.put("k1", "a1=3,a2=4,a3=5,a4=6");
        thinklandSwitch ads = read("k1");
        assertTrue(ads.getIsOpen());
        assertEquals(3, ads.getAdDelay());
        assertEquals(4, ads.getAdMax());
        assertEquals(5, ads.getAutoClose());
        assertEquals(6, ads.getShowDelay());
    }

    @Test
    public void switchIsClosedInAControlledAreaOrForAnUnknownKeyAndReadWithoutTheAreaCheck() throws Exception {
        servers.keys.put("k1", "a1=3,a2=4,a3=5,a4=6");
        // The reported city is now controlled: the switch stays closed, yet a1 is still read
        // (adDelay 3).
        servers.controlled.add("深圳市");
        thinklandSwitch ads = read("k1");
        assertFalse(ads.getIsOpen());
        assertEquals(3, ads.getAdDelay());

        servers.controlled.clear();
        // An unknown key leaves the switch closed with its defaults of 10.
        ads = read("unknown");
        assertFalse(ads.getIsOpen());
        assertEquals(10, ads.getAdDelay());
        assertEquals(10, ads.getShowDelay());

        String down;
        // Binding port 0 and closing the socket at once gives a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            down = "http://127.0.0.1:" + closed.getLocalPort() + "/area";
        }
        for (String area : new String[] {down, Start.LOCAL + "/ip", Start.LOCAL + "/none"}) { // down; no number; 404
            Constans.AREA_URL = area;
            ads = read("k1");
            // Each failing area check still lets the key's values through (showDelay 6) and keeps
            // the switch closed.
            assertEquals(6, ads.getShowDelay());
            assertFalse(ads.getIsOpen());
        }
    }

    @Test
    public void loadNativeShowsTheTemplateAdAsTheSwitchAllows() throws Exception {
        servers.keys.put(Constans.Switch_ID, "a1=10,a2=10,a3=10,a4=1,a5=100,a6=2,a7=60");
        UnityPlayerActivity activity = Start.launch().get();
        read(Constans.Switch_ID);
        ViewGroup ad = activity.findViewById(com.lnm.zqxns.mi.R.id.view_ad_container_ins);
        activity.loadNative();
        // The template is expected only between 1 and 2 s after loadNative.
        idle(1);
        assertEquals(0, ad.getChildCount());
        idle(1);
        assertEquals(1, ad.getChildCount());
        assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());

        // A second loadNative right after the first must not add a second "==TemplateAd" log.
        activity.loadNative();
        idle(2);
        assertEquals(1, logs("==TemplateAd").size());

        // Only a5 changes, from 100 to 0, and after a fresh read, a further loadNative is expected
        // to log nothing more.
        servers.keys.put(Constans.Switch_ID, "a1=10,a2=10,a3=10,a4=1,a5=0,a6=2,a7=60");
        read(Constans.Switch_ID);
        activity.loadNative();
        idle(2);
        assertEquals(1, logs("==TemplateAd").size());
    }

    @Test
    public void doShowInstA8RunsOnlyWhenA8IsSet() throws Exception {
        // An array, so the anonymous callback can change the count.
        final int[] runs = {0};
        thinklandSwitchCallBack count = new thinklandSwitchCallBack() {
            @Override
            public void result() {
                runs[0]++;
            }
        };
        servers.keys.put("k1", "a1=10,a2=10,a3=10,a4=1,a5=100,a6=2,a7=60,a8=0");
        // With a8=0, the callback has not run after 2 s.
        read("k1").doShowInstA8(count);
        idle(2);
        assertEquals(0, runs[0]);

        servers.keys.put("k1", "a1=10,a2=10,a3=10,a4=1,a5=100,a6=2,a7=60,a8=1");
        read("k1").doShowInstA8(count);
        // With a8=1, it runs once, between 1 and 2 s after the call.
        idle(1);
        assertEquals(0, runs[0]);
        idle(1);
        assertEquals(1, runs[0]);
    }
}
