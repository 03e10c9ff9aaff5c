// Stand-in for the Xiaomi (MiMo) ad service: a template ad, a blue panel in the config's template container.
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * showAd here only adds a plain coloured view, unlike Xiaomi's SDK, which renders a fetched ad.
 */
public class MMTemplateAd {

    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onError(new MMAdError(-2, "no template container"));
            return;
        }
        container.removeAllViews();
        View ad = new View(container.getContext());
        ad.setBackgroundColor(0xFF1E88E5);
        container.addView(ad);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {

        void onAdLoaded();

        void onAdShow();

        void onAdRenderFailed();

        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);
    }
}
