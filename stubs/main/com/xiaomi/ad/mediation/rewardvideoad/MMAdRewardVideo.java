// Stand-in for the Xiaomi (MiMo) ad service: reward video loader, one ad a load, an error for an empty position id.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    private final String positionId;

    public MMAdRewardVideo(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onRewardVideoAdLoadError(new MMAdError(-1, "empty ad position id"));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
