/*
 * Checks under Robolectric that the application and the manifest's launcher activity start as
 * expected: the application class and its logged SDK init, the process name, the views placed in
 * the content frame, the timed banner reveal, and the lifecycle and input calls the Unity player
 * records under its log tag. The static helpers logs and idle are shared with GameCallsTest and
 * SwitchTest. logs reads ShadowLog by tag. idle moves the paused main looper's clock so that
 * delayed posts run without real waiting.
 */
package com.ZalneRix.stackyicecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app and its launcher activity, started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Keeps only the message text of each entry under the tag, in logging order, so tests can use
     * contains or an index.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Lets the given seconds pass on the main looper. */
    static void idle(int seconds) {
        // idleFor runs every main-looper task due within the span, so idle(0) runs only what is
        // already due, such as work another thread posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void appStartInitialisesTheXiaomiSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The application's onCreate has already run before the test body, so its init log must
        // already be present.
        assertTrue(logs("=======").contains("Init success"));
    }

    @Test
    public void processNameIsTheApps() {
        assertEquals("com.lnm.zqxns.mi", MyApplication.getProcessName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void gameStartShowsPrivacyDialogAdLayoutsAndBannerAfter31s() throws Exception {
        // Start.launch points Constans' server addresses at the local port and runs the activity
        // through setup (create, start, resume).
        UnityPlayerActivity activity = Start.launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The checks rely on this child order in the content frame: 0 is the Unity player, 1 the
        // template holder, 2 the banner holder.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // get(0) needs at least one MiMoNewSdk log; the stub logs "init <appId> <appName>", so the
        // app name ends it.
        assertTrue(logs("MiMoNewSdk").get(0).endsWith("Stacky Ice Cube"));
        View template = content.getChildAt(1);
        View banner = content.getChildAt(2);
        ViewGroup bannerAd = activity.findViewById(com.lnm.zqxns.mi.R.id.view_ad_container);
        assertTrue(template.findViewById(com.lnm.zqxns.mi.R.id.view_ad_container_ins) != null);
        assertEquals(View.GONE, template.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());

        // Advancing 30 s and then 1 s pins the banner's reveal to the second between 30 and 31 s
        // after launch.
        idle(30);
        assertEquals(View.GONE, banner.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, bannerAd.getChildCount());
    }

    @Test
    public void gameStartedOutsideItsOwnTaskStillAnswersTheGame() throws Exception {
        Field handler = UnityPlayerActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        // Clears the static handler so that a value left by an earlier test in this class loader
        // does not change the start.
        handler.set(null, null); // a new process
        Start.local();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
        // Must be set before setup so that onCreate already sees an activity that is not the root
        // of its task.
        shadowOf(controller.get()).setIsTaskRoot(false);
        UnityPlayerActivity activity = controller.setup().get();
        // Called statically, as the game calls it; idle(0) then runs what it posted to the main
        // looper.
        UnityPlayerActivity.ShowBanner();
        idle(0);
        assertEquals(1, ((ViewGroup) activity.findViewById(com.lnm.zqxns.mi.R.id.view_ad_container)).getChildCount());
    }

    @Test
    public void engineGetsLifecycleAndInput() throws Exception {
        ActivityController<? extends UnityPlayerActivity> controller = Start.launch();
        UnityPlayerActivity activity = controller.get();
        // windowFocusChanged(false) delivers false to onWindowFocusChanged, which the engine log
        // is expected to show as "windowFocusChanged false".
        controller.pause().resume().windowFocusChanged(false);
        activity.onLowMemory();
        activity.onConfigurationChanged(new Configuration());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        controller.destroy();

        List<String> engine = logs("UnityPlayer");
        for (String call : new String[] {"pause", "resume", "windowFocusChanged false", "lowMemory",
                "configurationChanged 0", "destroy"}) {
            // Passing the call as the message names the missing entry when the assertion fails.
            assertTrue(call, engine.contains(call));
        }
        int injected = 0;
        for (String line : engine) {
            injected += line.startsWith("injectEvent") ? 1 : 0;
        }
        assertEquals(2, injected);
    }
}
