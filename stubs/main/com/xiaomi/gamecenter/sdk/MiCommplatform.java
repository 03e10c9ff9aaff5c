// Stand-in for the Xiaomi game account (sign-in) service: init, user agreed, login and the exit dialog.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * In this stub login succeeds at once, with an empty account, whenever an app id is set, unlike
 * Xiaomi's SDK, which signs the player in through its account screens.
 */
public class MiCommplatform {

    private static MiCommplatform instance;
    private MiAppInfo appInfo;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance().appInfo = appInfo;
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public void onUserAgreed(Activity activity) {
        Log.e("MiCommplatform", "user agreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppId())) {
            listener.finishLoginProcess(-102, null);
        } else {
            listener.finishLoginProcess(0, new MiAccountInfo());
        }
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10003);
                    }
                })
                .show();
    }
}
