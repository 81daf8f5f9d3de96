package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's media view listener (the SDK is not served by any
 * registry here).
 */
public interface MediaViewListener {

    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onPlay(MediaView mediaView);

    void onComplete(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);
}
