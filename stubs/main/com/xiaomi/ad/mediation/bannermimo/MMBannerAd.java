// Stand-in for the Xiaomi (MiMo) ad service: a banner, an orange strip with a word that closes when clicked.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MMBannerAd {

    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        final TextView ad = new TextView(container.getContext());
        ad.setText("横幅广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(0xFF212121);
        ad.setBackgroundColor(0xFFFFB74D);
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
