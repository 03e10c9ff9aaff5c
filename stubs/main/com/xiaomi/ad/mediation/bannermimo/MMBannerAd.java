// Stand-in for the Xiaomi (MiMo) ad service: a banner, a blank placeholder that closes when clicked.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

public class MMBannerAd {

    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        final View ad = new View(container.getContext());
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
                container.removeView(ad);
                listener.onAdDismissed();
            }
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, 90);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errCode, String errMsg);
    }
}
