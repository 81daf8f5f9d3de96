/*
 * Wraps one Audience Network NativeAd in an inflated layout and places it in a parent view that
 * the caller supplies. The constructor inflates the large or the default layout according to Size.
 * loadAd destroys any previous ad and starts a new load whose callbacks go to FBNativeAdListener.
 * Placement can start from either side: showNativeAdView attaches at once if the ad is already
 * loaded, or else it stores the parent so that onAdLoaded attaches rootView after filling and
 * registering the views. onDestroyView clears the references the callbacks check before they touch
 * any view.
 */
package com.facebook.ads;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppContext;
import app.utils.ResourceUtils;

import com.plus.admedia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：原生广告
 */
public class FacebookNativeAdView {

    public static final String TAG = FacebookNativeAdView.class.getSimpleName();

    public enum Size {
        DEFAULT,
        LARGE
    }

    /**
     * Read only in initView, so changing it later does not reinflate the layout.
     */
    public Size size;
    /**
     * The current ad; each callback except onLoggingImpression compares the ad it receives with
     * this reference, so late callbacks from a replaced ad are dropped.
     */
    public NativeAd nativeAd;
    /**
     * Set by showNativeAdView; onAdLoaded attaches rootView into it only when it is non-null.
     */
    public ViewGroup adParentView;
    /**
     * Null after onDestroyView, or when the layout has no ad_choices_container; in either case
     * onAdLoaded adds no AdOptionsView.
     */
    public LinearLayout adChoicesContainer;
    /**
     * Also serves as the released flag: onAdLoaded returns early while it is null.
     */
    public NativeAdLayout nativeAdLayout;
    public MediaView nativeAdMedia;
    public AdOptionsView adOptionsView;

    /**
     * Inflated once and reused across loads; each time the ad is shown it is moved between parents
     * rather than inflated again.
     */
    public ViewGroup rootView;
    public FacebookNativeAdViewListener facebookNativeAdViewListener = null;

    public FacebookNativeAdView(Size size) {
        this.size = size;
        this.initView();
    }

    private void initView() {
        // Any value other than LARGE, DEFAULT included, uses the default unit layout; a null size
        // makes the switch throw NullPointerException.
        switch (this.size) {
            case LARGE:
                this.rootView = (ViewGroup) ResourceUtils.inflateView(R.layout.facebook_large_ad_unit);
                break;
            default:
                this.rootView = (ViewGroup) ResourceUtils.inflateView(R.layout.facebook_native_ad_unit);
                break;
        }
        this.nativeAdLayout = this.rootView.findViewById(R.id.native_ad_layout);
        this.adChoicesContainer = this.rootView.findViewById(R.id.ad_choices_container);
    }

    /**
     * 加载广告
     */
    public void loadAd(String adKey) {
        // The previous ad is destroyed first so that only one NativeAd is live; its late callbacks
        // then fail the identity checks in the listener.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = new NativeAd(AppContext.getInstance().context, adKey);
        // Each load gets a new FBNativeAdListener, but every instance reads the outer fields and
        // so always compares against the current nativeAd.
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(new FBNativeAdListener()).build());
    }

    /**
     * 在合适的Activity或者Fragment的onDestroyView方法中释放资源
     */
    public void onDestroyView() {
        // rootView is kept, and nativeAd is destroyed but kept. With nativeAdLayout null, a later
        // onAdLoaded returns before touching any view. With the listener null, no callback reaches the caller.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.adParentView = null;
        this.adChoicesContainer = null;
        this.nativeAdLayout = null;
        this.adOptionsView = null;
        this.facebookNativeAdViewListener = null;
    }

    public void setFacebookNativeAdViewListener(FacebookNativeAdViewListener facebookNativeAdViewListener) {
        this.facebookNativeAdViewListener = facebookNativeAdViewListener;
    }

    /**
     * 在任意地点展示广告
     */
    public void showNativeAdView(ViewGroup parentView) {
        // The parent is stored even when the ad has not loaded yet, so that onAdLoaded can attach
        // to it later. nativeAd must already be set by loadAd, or the next line throws
        // NullPointerException.
        this.adParentView = parentView;
        if (this.nativeAd.isAdLoaded()) {
            // A View can have only one parent, so rootView is detached first; this clears every
            // child of the old parent, not just rootView.
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeAllViews();
            }
            // Clearing the new parent first leaves the ad as its only child.
            parentView.removeAllViews();
            parentView.addView(this.rootView);
        }
    }

    /**
     * 广告监听器
     */
    public class FBNativeAdListener implements NativeAdListener {

        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad failed to load
            if (nativeAd == ad) {
                Log.d(TAG, "Ad failed to load: " + adError.getErrorMessage());
                // Errors from a replaced ad are neither logged nor forwarded, because of the
                // identity check above.
                if (facebookNativeAdViewListener != null) {
                    facebookNativeAdViewListener.onError();
                }
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (nativeAd == null || nativeAd != ad) {
                // Ignore callbacks for an ad other than the current one
                return;
            }
            if (nativeAdLayout == null) {
                // The view has already been released
                return;
            }

            // The caller hears onAdLoaded before the ad's views are filled and attached.
            if (facebookNativeAdViewListener != null) {
                facebookNativeAdViewListener.onAdLoaded();
            }

            // Set up the Ad choices view.
            nativeAd.unregisterView();
            // Each load builds a new AdOptionsView; clearing the container first keeps exactly one
            // in it.
            if (adChoicesContainer != null) {
                adOptionsView = new AdOptionsView(AppContext.getInstance().context, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
            }
            // Inflate Native Ad into Container
            inflateAd(nativeAd, nativeAdLayout);

            // Log touches on the ad components.
            nativeAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        int id = view.getId();
                        if (id == R.id.native_ad_call_to_action) {
                            Log.d(TAG, "Call to action button clicked");
                        } else if (id == R.id.native_ad_media) {
                            Log.d(TAG, "Main image clicked");
                        } else {
                            Log.d(TAG, "Other ad component clicked");
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the view's normal handling
                    // still runs and this listener only logs.
                    return false;
                }
            });
            // Attaches only if showNativeAdView has already stored a parent; otherwise the filled
            // rootView waits until showNativeAdView is called.
            if (adParentView != null) {
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeAllViews();
                }
                adParentView.removeAllViews();
                adParentView.addView(rootView);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            if (nativeAd == ad) {
                Log.d(TAG, "Ad Clicked");
            }
        }

        /**
         * Unlike the other callbacks, this one logs without checking that the ad is the current
         * one.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
            Log.d(TAG, "onLoggingImpression");
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            // Native ad finished downloading all assets
            if (nativeAd == ad) {
                Log.d(TAG, "onMediaDownloaded");
            }
        }
    }

    /**
     * 填充广告数据
     */
    private void inflateAd(NativeAd nativeAd, View adView) {

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // Only the social-context view is null-checked below, so every layout must define the
        // other views or filling them throws NullPointerException.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set up the media view and the text.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        // Each call creates a new listener, and that listener only logs media events.
        nativeAdMedia.setListener(FacebookNativeAdView.getMediaViewListener());
        if (nativeAdSocialContext != null) {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        }
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        // The clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        // Registers against the field nativeAdLayout rather than the adView parameter; the only
        // caller passes that same layout, so the two match.
        nativeAd.registerViewForInteraction(this.nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Returns a new listener on each call; every event is logged at info level and nothing else is
     * done.
     */
    public static MediaViewListener getMediaViewListener() {
        return new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i(TAG, "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Play");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Completed");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenForeground");
            }
        };
    }

    /**
     * Caller hook: onAdLoaded fires before the views are filled, and onError fires only for the
     * current ad.
     */
    public interface FacebookNativeAdViewListener {
        void onAdLoaded();

        void onError();
    }
}
