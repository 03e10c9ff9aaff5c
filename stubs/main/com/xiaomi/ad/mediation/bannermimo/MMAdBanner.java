// Stand-in for the Xiaomi (MiMo) ad service: banner loader, one ad a load, an error for an empty position id.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    private final String positionId;

    public MMAdBanner(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onBannerAdLoadError(new MMAdError(-1, "empty ad position id"));
        } else {
            listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer)));
        }
    }

    public interface BannerAdListener {

        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
