// Stand-in for the Xiaomi (MiMo) ad service: an ad request, with the containers banner and template ads are placed in.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public ViewGroup bannerContainer;
    public ViewGroup templateContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
