// Stand-in for the Xiaomi (MiMo) ad service: its init, which fails for an empty app id.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.e("MiMoNewSdk", "init " + appId + " " + appName);
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(-1);
        } else {
            listener.onSuccess();
        }
    }
}
