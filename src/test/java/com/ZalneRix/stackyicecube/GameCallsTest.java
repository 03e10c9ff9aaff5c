/*
 * Drives what the game asks of the activity and of MyMISdk against the ad stubs: showing and
 * closing the banner, the template and interstitial ads that hide the banner for 31 s, the video
 * reward, the fallbacks after load errors, the login result and the exit dialog. Each test starts
 * through launch(), which keeps content children 1 and 2. Some tests blank the static ad ids in
 * Constans, so restoreIds writes back the values IDS captured when the class loaded.
 */
package com.ZalneRix.stackyicecube;

import static com.ZalneRix.stackyicecube.AppStartTest.idle;
import static com.ZalneRix.stackyicecube.AppStartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;


/** What the Unity game asks of the activity, and the login and exit through the Xiaomi SDK. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    /**
     * Captured at class initialisation, before any test changes the ids.
     */
    private static final String[] IDS = {Constans.APPID, Constans.SDK_NATIVE_ID, Constans.SDK_INTERSTIAL_ID, Constans.VIDEO_ID};

    private UnityPlayerActivity activity;
    private View template;
    private View banner;

    /**
     * JUnit runs this after every test, failed ones included, so a blanked id cannot leak into the
     * next test.
     */
    @After
    public void restoreIds() {
        Constans.APPID = IDS[0];
        Constans.SDK_NATIVE_ID = IDS[1];
        Constans.SDK_INTERSTIAL_ID = IDS[2];
        Constans.VIDEO_ID = IDS[3];
    }

    /**
     * May be called twice in one test; each call builds a new activity and rebinds the three
     * fields to it.
     */
    private void launch() throws Exception {
        activity = Start.launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        template = content.getChildAt(1);
        banner = content.getChildAt(2);
    }

    /**
     * Expects INVISIBLE rather than the GONE seen at launch, and a return to VISIBLE only in the
     * second after 30 s.
     */
    private void assertBannerHiddenFor31s() {
        assertEquals(View.INVISIBLE, banner.getVisibility());
        idle(30);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    private ViewGroup container(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void loginGoesOnWithTheAppIdAndEndsTheProcessWithout() throws Exception {
        launch();
        assertTrue(logs("test").contains("code = 0"));
        // Login code 0 must leave the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // With an empty app id and the SDK initialised again, the next launch is expected to log
        // login code -102 and kill the process.
        Constans.APPID = "";
        MyMISdk.getInstance().initSDkInApplication(RuntimeEnvironment.getApplication());
        launch();
        assertTrue(logs("test").contains("code = -102"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void showBannerShowsItAndAClosedBannerComesBackAfter31s() throws Exception {
        launch();
        UnityPlayerActivity.ShowBanner();
        idle(0);
        ViewGroup bannerAd = container(com.lnm.zqxns.mi.R.id.view_ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, template.getVisibility());
        assertEquals(1, bannerAd.getChildCount());

        // The stub banner removes its own view when clicked, so the count drops to 0; a new banner
        // is expected only 31 s later.
        idle(31);
        bannerAd.getChildAt(0).performClick();
        assertEquals(0, bannerAd.getChildCount());
        idle(30);
        assertEquals(0, bannerAd.getChildCount());
        idle(1);
        assertEquals(1, bannerAd.getChildCount());

        // Calls showBannerAd from a thread that is not the main one; an exception there is caught
        // into thrown, and after join, idle(0) runs whatever it posted.
        final Throwable[] thrown = {null};
        Thread game = new Thread(() -> MyMISdk.getInstance().showBannerAd()); // the game's own thread
        game.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        game.start();
        game.join();
        idle(0);
        assertNull(thrown[0]);
        // Still one child, so the call from the game's thread must not add a second banner.
        assertEquals(1, bannerAd.getChildCount());
    }

    @Test
    public void colseBannerHidesIt() throws Exception {
        launch();
        idle(31);
        // Waiting 31 s first lets the scheduled reveal run, so it cannot undo the close
        // afterwards.
        UnityPlayerActivity.ColseBanner();
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void templateAdShowsWithTheBannerHiddenUntil31sLater() throws Exception {
        launch();
        idle(31);
        // Runs on the test's main thread, so the container can be checked without idling.
        MyMISdk.getInstance().ShowNativeExpressAd();
        assertEquals(1, container(com.lnm.zqxns.mi.R.id.view_ad_container_ins).getChildCount());
        assertEquals(View.VISIBLE, template.getVisibility());
        assertBannerHiddenFor31s();
    }

    @Test
    public void interstitialShowsWithTheBannerHiddenUntil31sAfterItCloses() throws Exception {
        launch();
        idle(31);
        MyMISdk.getInstance().ShowInsAD();
        // The stub interstitial reports shown and then closed at once, so the 31 s are counted
        // from that close.
        assertTrue(logs("====插屏onAdShown").contains("onAdShown"));
        assertBannerHiddenFor31s();
    }

    @Test
    public void videoAdRewardsTheGameOnce() throws Exception {
        launch();
        activity.VideoAd();
        idle(0);
        // The stub fires shown, complete, reward and closed; exactly one VideoCallback message
        // must reach Unity.
        assertEquals(1, logs("UnityPlayer").stream().filter(l -> l.equals("UnitySendMessage AndroidUnity.VideoCallback()")).count());
    }

    @Test
    public void loadErrorsAreLoggedAndTheTemplateFallsBackToTheInterstitial() throws Exception {
        // An empty native id makes the stub template loader report an error; one log, no template
        // view and an interstitial instead are expected.
        Constans.SDK_NATIVE_ID = "";
        launch();
        MyMISdk.getInstance().ShowNativeExpressAd();
        assertEquals(1, logs("===原生TemplateAd").size());
        assertEquals(0, container(com.lnm.zqxns.mi.R.id.view_ad_container_ins).getChildCount());
        assertTrue(logs("====插屏onAdShown").contains("onAdShown"));

        // With empty interstitial and video ids, each call is expected to log one error, leave the
        // banner shown after its 31 s reveal, and send nothing to Unity.
        Constans.SDK_INTERSTIAL_ID = "";
        Constans.VIDEO_ID = "";
        launch();
        idle(31);
        MyMISdk.getInstance().ShowInsAD();
        activity.VideoAd();
        idle(0);
        assertEquals(1, logs("====插屏error").size());
        assertEquals(1, logs("===RewardVideo").size());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(logs("UnityPlayer").stream().anyMatch(l -> l.startsWith("UnitySendMessage")));
    }

    @Test
    public void backKeyAndOnSdkExitOpenTheExitDialog() throws Exception {
        launch();
        // Both the down and the up event are sent, as a real key press gives both.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button keeps the game running: the dialog closes and the process stays
        // alive.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(exit.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        UnityPlayerActivity.onSdkExit();
        idle(0);
        // onSdkExit must open a new dialog rather than reuse the closed one; its positive button
        // ends the process.
        assertTrue(ShadowDialog.getLatestDialog() != exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
