/*
 * Holds a list row that shows an ad in its container. loadAd builds and configures one AdLoader
 * only if none exists, and refreshAd discards the current loader and builds a new one once more
 * than five minutes have passed since the last load.
 */
package com.sysazo.downloader.activity.home.speeddial.ad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.ads.core.AdLoader;
import app.ads.holder.AdLoadedListener;
import app.utils.ErrorLogger;

import com.plus.admedia.AdContainerView;

import phx.hot.video.downloader.R;

public class AdViewHolder extends RecyclerView.ViewHolder{

    public AdContainerView adContainer;

    public AdLoader adLoader;
    /**
     * Set by loadAd. Because it starts at 0, the first refreshAd call always passes the time
     * check.
     */
    public long lastRefreshTime = 0;

    public AdViewHolder(View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.eo);
    }

    public void refreshAd(){
        // reload the ad at most once every five minutes
        if(System.currentTimeMillis() - lastRefreshTime > 5*60*1000){
            if(adLoader != null){
                adLoader.destroy();
                // The field must be nulled here, because loadAd only builds a new loader when it
                // is null.
                adLoader = null;
            }
            loadAd();
            ErrorLogger.log("ad refresh...");
        }
    }

    public void loadAd(){
        lastRefreshTime = System.currentTimeMillis();
        if(adLoader == null) {
            adLoader = new AdLoader();
            adLoader.style = AdLoader.AdStyle.FULL;
            adLoader.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adLoader.setContainer(adContainer);
            adLoader.listener = new AdLoadedListener(this);
            ErrorLogger.logFormat("load home ad...");
        }
    }


}
