// Stand-in for the Xiaomi (MiMo) ad service: full-screen interstitial loader, one ad a load, an error for an empty position id.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {

    private final String positionId;

    public MMAdFullScreenInterstitial(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(-1, "empty ad position id"));
        } else {
            listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
        }
    }

    public interface FullScreenInterstitialAdListener {

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
