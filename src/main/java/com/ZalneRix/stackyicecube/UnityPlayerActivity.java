/*
 * Hosts the Unity player in a full-screen activity, forwards lifecycle, memory, focus and input
 * events to it, and relays ad and exit requests to MyMISdk through one shared static Handler. The
 * request methods only build a Message with a `what` code and send it. The handler's callback then
 * runs the matching MyMISdk call on the thread that created the handler. onCreate must run
 * onHandler before any request method is called, because they all dereference the static handler.
 * onCreate also starts thinklandSwitch, shows the privacy view, gives this activity to MyMISdk and
 * schedules a banner request.
 */
package com.ZalneRix.stackyicecube;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.game.shenlanprivacy.SlShowYsxy;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;
    private int recordFixedDelay;
    private int adTime = 0;
    /**
     * Message `what` codes matched by the switch in onHandler; each value is distinct so one case
     * runs per message.
     */
    private static final int Allvideo = 13;
    private static final int AD = 14;
    private static final int VideoAD = 15;
    private static final int AllVideoADS = 16;
    private static final int Banner_Show = 17;
    private static final int Banner_Close = 18;
    private static final int More_Game = 19;
    private static final int onExit = 12;
    /**
     * Static so the static request methods can reach it; it is null until onHandler runs, so a
     * request sent before onCreate throws NullPointerException.
     */
    private static Handler handler;

    public static void onSdkExit() {
        Log.e("sun", "onSdkExit");
        Message msg = new Message();
        msg.what = onExit;
        handler.sendMessage(msg);
    }

    public static void AllvideoPlay()
    {
        Log.e("sun", "AllvideoPlay");
        Message msg = new Message();
        msg.what = Allvideo;
        handler.sendMessage(msg);
    }

    /**
     * Sends AD; the handler then calls thinklandSwitch.doShowInst, which runs ShowNativeExpressAd
     * only after a random draw, a cooldown check and a delay all allow it.
     */
    public void loadNative()
    {
        Log.e("sun====", "=====InsAD");
        Message msg = new Message();
        msg.what = AD;
        handler.sendMessage(msg);
    }

    public void VideoAd()
    {
        Log.e("videoPlay====", "=====videoPlay");
        Message msg = new Message();
        msg.what = VideoAD;
        handler.sendMessage(msg);
    }

    public static void ShowBanner()
    {
        Log.e("ShowBanner====", "=====ShowBanner");
        Message msg = new Message();
        msg.what = Banner_Show;
        handler.sendMessage(msg);
    }

    public static void ColseBanner()
    {
        Log.e("ColseBanner====", "=====ColseBanner");
        Message msg = new Message();
        msg.what = Banner_Close;
        handler.sendMessage(msg);
    }

    public void onHandler() {

        // Handler(Callback) binds to the calling thread's Looper; onCreate calls this on the main
        // thread, so every case runs there and doShowInst's own new Handler also gets the main
        // Looper.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                Log.e("handleMessage", msg.what + "");
                switch (msg.what) {
                    case Allvideo:
                        Log.e("AD=====", "Allvideo");
                        break;
                    case AD:
                        thinklandSwitch.getInstance().doShowInst(new thinklandSwitchCallBack() {
                            @Override
                            public void result() {
                                MyMISdk.getInstance().ShowNativeExpressAd();
                            }
                        });
                        Log.e("AD=====", "AD");

                        break;
                    case VideoAD:
                        MyMISdk.getInstance().PlayRewardVideo();
                        Log.e("VideoAD=====", "VideoAD");

                        break;
                    case Banner_Show:
                        MyMISdk.getInstance().showBannerAd();
                        break;
                    case Banner_Close:
                        MyMISdk.getInstance().hideBannerAd();
                        break;
                    case onExit:
                        MyMISdk.getInstance().exitGame();
                        break;
                }
                // Returning false lets Handler also run its own handleMessage, which does nothing
                // because Handler is not subclassed here.
                return false;
            }
        });

    }


    /**
     * Hook for subclasses to rewrite the Unity command line carried in the "unity" extra; here it
     * returns the value unchanged.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs even before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The processed value is written back so anything that later reads the "unity" extra from
        // the intent gets the rewritten line.
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // When this activity is not the task root and the handler already exists, SDK setup is
        // skipped so it runs once per process; the player view is still created above.
        if (!isTaskRoot() && handler != null) {
            return;
        }

        onHandler();

        // Passing an empty channel overwrites thinklandSwitch's default. The callback runs on the
        // main thread once the switch reply is parsed; the runnable it schedules has an empty
        // body.
        thinklandSwitch.getInstance().initSdk(Constans.Switch_ID, "", new thinklandSwitchCallBack() {
            @Override
            public void result() {
                Handler handler=new Handler();
                Runnable runnable=new Runnable(){
                    @Override
                    public void run() {
                    }
                };
                // getShowDelay is in seconds, so the default of 10 becomes 10000 ms.
                int showTime=thinklandSwitch.getInstance().getShowDelay()*1000;
                handler.postDelayed(runnable,showTime);// 延时指定时间后运行run方法中的代码
            }
        });

        SlShowYsxy.getInstance().initView(this);

        // MyMISdk receives this activity before any queued ad message can reach it.
        MyMISdk.getInstance().setAdActivity(this);

        Handler handler=new Handler();
        Runnable r=new Runnable(){
            @Override
            public void run() {
                MyMISdk.getInstance().showBannerAd();

            }
        };
        // 31000 ms means the banner request runs on the main thread 31 seconds after onCreate,
        // whether or not the switch reply has arrived.
        handler.postDelayed(r,31000);// 延时指定时间后运行run方法中的代码

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Keep the most recent intent available through getIntent()
        setIntent(intent);
    }

    // Lifecycle events are passed down to the player

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the most critical running trim level is forwarded to Unity as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed here. On release it calls exitGame, and both press and release
        // return true, so onBackPressed and Unity never see it. Other keys follow normal dispatch
        // to onKeyDown and onKeyUp and from there to Unity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                MyMISdk.getInstance().exitGame();
                Log.e("退出2=====", "==退出");
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before super.onDestroy runs.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void onUnityPlayerQuitted() {
    }

    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is sent to the background rather than the activity being
        // finished.
        moveTaskToBack(true);
    }
}
