// Stand-in for the Xiaomi (MiMo) ad service: its init callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int code);
}
