// Stand-in for the Unity engine's player view: a plain view that logs what the activity hands the engine.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

/**
 * Every method only logs its call; UnitySendMessage never reaches a game object, unlike Unity,
 * which delivers the message to one.
 */
public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.e("UnityPlayer", "UnitySendMessage " + object + "." + method + "(" + message + ")");
    }

    public void resume() {
        Log.e("UnityPlayer", "resume");
    }

    public void pause() {
        Log.e("UnityPlayer", "pause");
    }

    public void lowMemory() {
        Log.e("UnityPlayer", "lowMemory");
    }

    public void destroy() {
        Log.e("UnityPlayer", "destroy");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.e("UnityPlayer", "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.e("UnityPlayer", "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.e("UnityPlayer", "injectEvent " + event);
        return true;
    }
}
