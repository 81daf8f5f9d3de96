/*
 * A FrameLayout that loads one Audience Network NativeBannerAd into its own inflated layout and
 * stays hidden until an ad is shown. loadAd first releases the previous ad through onDestroy, then
 * starts a load whose callbacks go to nativeAdListener. On a valid load, that listener adds an
 * AdOptionsView and calls inflateAd, which makes the banner visible, fills the text and icon views
 * and registers them for clicks. The optional AdListener set through setNativeAdViewListener
 * receives onAdLoaded and onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.ErrorLogger;
import app.ads.AdListener;

import com.plus.admedia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅广告展示View
 *
 */
public class FacebookNativeBanner extends FrameLayout {

    /**
     * The ad is registered against this container, and the AdOptionsView is bound to it.
     */
    public NativeAdLayout mNativeBannerAdContainer;
    public FrameLayout mAdChoicesContainer;
    public NativeBannerAd mNativeBannerAd;
    /**
     * Set on the first successful load and never cleared afterward, not even by onDestroy.
     */
    public boolean isAdViewAdded;
    public AdListener nativeAdViewListener = null;

    public FacebookNativeBanner(Context context) {
        this(context, null);
    }

    public FacebookNativeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.facebook_native_banner_ad, this);
        init();
        // Stays GONE until inflateAd shows it, so an empty banner takes up no space while loading
        // or after a failure.
        setVisibility(View.GONE);
    }

    public void init() {
        mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        mAdChoicesContainer = findViewById(R.id.ad_choices_container);
    }

    public void loadAd(String adKey) {
        // Releasing the previous ad first nulls the field, so that ad's late onAdLoaded fails the
        // identity check.
        onDestroy();
        mNativeBannerAd = new NativeBannerAd(getContext(), adKey);
        // The same nativeAdListener field serves every load, and it always compares against the
        // current mNativeBannerAd.
        mNativeBannerAd.loadAd(mNativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(nativeAdListener).build());
    }

    public void setNativeAdViewListener(AdListener listener) {
        this.nativeAdViewListener = listener;
    }

    public void onDestroy() {
        // Native banner ad clean up.
        if (mNativeBannerAd != null) {
            mNativeBannerAd.unregisterView();
            mNativeBannerAd.destroy();
            // With the field nulled, a callback still pending for the old ad returns early in
            // onAdLoaded.
            mNativeBannerAd = null;
        }
    }

    public NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Errors are not matched to the current ad, so a failure of a replaced ad still
            // reaches the listener.
            ErrorLogger.error("Ad Failed to Load: " + adError.getErrorMessage());
            if (nativeAdViewListener != null) {
                nativeAdViewListener.onError();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            ErrorLogger.debug("onAdLoaded");
            // Ignore callbacks for an ad other than the current one
            if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                return;
            }

            // The listener is told before the loaded and invalidated checks below, so it can hear
            // onAdLoaded even when nothing gets shown.
            if (nativeAdViewListener != null) {
                nativeAdViewListener.onAdLoaded();
            }

            if (!isAdViewAdded) {
                isAdViewAdded = true;
            }

            // Unregister last ad
            mNativeBannerAd.unregisterView();

            // Only show an ad that is loaded and still valid.
            if (!mNativeBannerAd.isAdLoaded() || mNativeBannerAd.isAdInvalidated()) {
                // Returning here leaves visibility as it was; on a first load the banner stays
                // GONE.
                ErrorLogger.info("Ad is not loaded or invalidated.");

                return;
            }

            // Add the AdOptionsView
            AdOptionsView adOptionsView = new AdOptionsView(getContext(), mNativeBannerAd, mNativeBannerAdContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
            // Clearing the container first keeps a single options view across repeated loads.
            mAdChoicesContainer.removeAllViews();
            mAdChoicesContainer.addView(adOptionsView);

            // Inflate Native Banner Ad into Container
            inflateAd(mNativeBannerAd);

            // Set a listener to get notified when a user clicks the ad.
            mNativeBannerAd.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        int id = view.getId();
                        if (id == R.id.native_ad_call_to_action) {
                            ErrorLogger.debug("Call to action button clicked");
                        } else {
                            ErrorLogger.debug("Other ad component clicked");
                        }
                    }

                    // False leaves the touch unconsumed, so normal handling continues and this
                    // listener only logs.
                    return false;
                }
            });
        }

        @Override
        public void onAdClicked(Ad ad) {
            // No identity check here; a click on any ad is logged.
            ErrorLogger.debug("Ad Clicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            ErrorLogger.debug("onLoggingImpression");
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            ErrorLogger.debug("onMediaDownloaded");
        }
    };

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // The only place that takes the banner out of GONE, and it runs before any data is filled
        // in.
        setVisibility(View.VISIBLE);

        // Add Native Banner Ad data to the view.
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdBodyText());

        // A plain ImageView serves as the icon; it is passed to registerViewForInteraction as the
        // icon view and also made visible here.
        ImageView imageView = (ImageView) findViewById(R.id.image_view_icon_view);
        imageView.setVisibility(View.VISIBLE);
        // Only these four views are registered as clickable areas of the ad.
        List<View> viewList = new ArrayList<>();
        viewList.add(nativeAdCallToAction);
        viewList.add(nativeAdTitle);
        viewList.add(nativeAdSocialContext);
        viewList.add(imageView);

        // Register the clickable views of the native ad
        nativeBannerAd.registerViewForInteraction(mNativeBannerAdContainer, imageView, viewList);
    }
}
