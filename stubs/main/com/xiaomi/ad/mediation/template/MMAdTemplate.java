// Stand-in for the Xiaomi (MiMo) ad service: template ad loader, one ad a load, an error for an empty position id.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {

    private final String positionId;

    public MMAdTemplate(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onTemplateAdLoadError(new MMAdError(-1, "empty ad position id"));
        } else {
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer)));
        }
    }

    public interface TemplateAdListener {

        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
