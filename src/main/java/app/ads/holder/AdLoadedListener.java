/*
 * Shows a holder's ad container once its ad finishes loading; load errors are ignored, and a
 * holder whose container is null is skipped.
 */
package app.ads.holder;

import app.ads.AdListener;

import com.sysazo.downloader.activity.home.speeddial.ad.AdViewHolder;

public class AdLoadedListener implements AdListener {
    public final AdViewHolder holder;
    public AdLoadedListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError() {

    }
    @Override
    public void onAdLoaded() {
        if (holder.adContainer != null) {
            holder.adContainer.showAd();
        }
    }
}
