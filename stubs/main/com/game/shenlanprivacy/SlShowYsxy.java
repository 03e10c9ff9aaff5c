// Stand-in for the privacy-agreement dialog library (com.game.shenlanprivacy, served nowhere).
package com.game.shenlanprivacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class SlShowYsxy {

    private static SlShowYsxy instance;

    public static SlShowYsxy getInstance() {
        if (instance == null) {
            instance = new SlShowYsxy();
        }
        return instance;
    }

    public void initView(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", null)
                .show();
        Log.e("SlShowYsxy", "privacy dialog shown");
    }
}
