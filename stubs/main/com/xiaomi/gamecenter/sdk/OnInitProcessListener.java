// Stand-in for the Xiaomi game SDK's init callback.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {

    void finishInitProcess(List<String> permissions, int result);

    void onMiSplashEnd();
}
