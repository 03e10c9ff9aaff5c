// Stand-in for the Xiaomi (MiMo) ad service: a full-screen interstitial, reported shown, then closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

public class MMFullScreenInterstitialAd {

    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports shown then closed at once, displaying nothing; the real ad stays until the user
     * closes it.
     */
    public void showAd(Activity activity) {
        Log.e("MMFullScreenInterstitialAd", "interstitial shown and closed");
        listener.onAdShown(this);
        listener.onAdClosed(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}
