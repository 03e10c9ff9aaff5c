/*
 * Runs process-wide setup when the app starts: onCreate pre-initializes Umeng analytics under the
 * "mi" channel, switches page tracking to automatic, then hands off to MyMISdk for its own setup.
 */
package com.ZalneRix.stackyicecube;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Pre-initialization only registers the key and channel.
        UMConfigure.preInit(this,Constans.UM_Id, "mi");
//友盟统计页面采集策略设为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        MyMISdk.getInstance().initSDkInApplication(this);
    }

    /**
     * Returns the running process's name by matching its pid against the running processes, or
     * null if none matches.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfos) {
            if (appProcessInfo.pid == android.os.Process.myPid()) {
                return appProcessInfo.processName;
            }
        }
        return null;
    }


}
