// Stand-in for the Xiaomi (MiMo) ad service: a reward granted by a video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
