// Stand-in for the Xiaomi game SDK's login callback.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
