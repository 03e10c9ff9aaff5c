package com.ZalneRix.stackyicecube;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import localserver.SwitchServers;

/**
 * The start, with Robolectric as the Android host: the application and the launcher activity come from
 * the manifest, then the Unity game's part is played from -Dplay, a comma-separated list of items:
 * a method of UnityPlayerActivity, "wait N" (N seconds pass, on the main looper and in real time), "back",
 * "yes" / "no" (the positive / negative button of the dialog on top). The switch's three servers are the
 * local stand-in, set from stubs/test/switch-servers.properties.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Where the switch's three servers are looked for: this machine. */
    static final int PORT = 18089;
    /**
     * SwitchTest builds its own addresses on this too, so both must agree with the port the
     * servers start on.
     */
    static final String LOCAL = "http://127.0.0.1:" + PORT;

    /** Points Constans' three addresses at this machine. */
    static void local() {
        // launch calls this before the activity is built, so any request made at start reaches
        // these addresses.
        Constans.IP_URL = LOCAL + "/ip";
        Constans.AREA_URL = LOCAL + "/area";
        Constans.SWITCH_URL = LOCAL + "/switch";
    }

    /** Starts the launcher activity as the launcher does, with Constans' addresses on this machine. */
    static ActivityController<? extends UnityPlayerActivity> launch() throws Exception {
        local();
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent; asSubclass throws ClassCastException if its activity
        // does not extend UnityPlayerActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends UnityPlayerActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(UnityPlayerActivity.class);
        // setup runs create, start, postCreate, resume and makes the window visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void play() throws Exception {
        SwitchServers servers = SwitchServers.load("stubs/test/switch-servers.properties");
        servers.start(PORT);
        UnityPlayerActivity activity = launch().get();
        // With no -Dplay the list is one empty item, which only idles the looper once.
        for (String item : System.getProperty("play", "").split(",")) {
            item = item.trim();
            System.out.println("> " + item);
            if (item.startsWith("wait ")) {
                // For "wait 5": 5000 ms of sleep, then 5 s on the looper. A non-number throws
                // NumberFormatException.
                long seconds = Long.parseLong(item.substring(5).trim());
                Thread.sleep(seconds * 1000); // real time too, for the switch's requests on their own threads
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            } else if (item.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (item.equals("yes") || item.equals("no")) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(item.equals("yes")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (!item.isEmpty()) {
                // getMethod finds only public methods with no arguments; for a static one the
                // activity passed to invoke is ignored.
                UnityPlayerActivity.class.getMethod(item).invoke(activity);
            }
            // Runs what the item posted before the next item and before the kill check.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("> the process has ended");
                break;
            }
        }
        servers.stop();
    }
}
