/*
 * Loading placeholder for a URL: show draws the site's saved icon, or a tinted blank tile labelled
 * with up to three parts of the host, then pulses it with an endless fade-and-shrink. hide plays a
 * one-shot fade-and-grow whose end callback reaches reset, which cancels the animation, clears the
 * icon and hides the view. setUrl must come before show, since show does nothing without a URL
 * starting with http; it also clears the hiding flag so a later hide can run.
 */
package com.sysazo.downloader.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.db.ShortCutDao;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.downloader.utils.ImageUtil;

import phx.hot.video.downloader.R;

public class WebLoadingView extends RelativeLayout implements Animation.AnimationListener {
    @Bind(R.id.j4)
    public ImageView iv_shortcut_icon;
    @Bind(R.id.tf)
    public TextView tv_shortcut_url3;
    @Bind(R.id.te)
    public TextView tv_shortcut_url2;
    @Bind(R.id.td)
    public TextView tv_shortcut_url1;

    /**
     * Animation now running on this view, kept so reset can detach its listener and cancel it.
     */
    public Animation animation;
    public String url;
    /**
     * Set by hide so repeated calls during the finish animation don't restart it; only setUrl
     * clears it.
     */
    public boolean hiding = false;

    public WebLoadingView(Context context) {
        this(context, null, 0);
    }

    public WebLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dn, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 600 ms fade from 0.3 to 0 while growing from 1x to 3x about the centre; this view listens so
     * the end can reach reset.
     */
    private Animation getFinishAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(600);
        Animation alphaAnimation = new AlphaAnimation(0.3f, 0f);
        animationSet.addAnimation(alphaAnimation);
        Animation scaleAnimation = new ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * Alpha 1 to 0.2 and scale to 80% about the centre, each repeating every 800 ms until reset
     * cancels it.
     */
    private Animation getLoadingAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setRepeatMode(Animation.REVERSE);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(alphaAnimation);
        Animation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * Ignored while already hiding or gone; otherwise replaces the loading pulse with the finish
     * animation.
     */
    public void hide() {
        if (hiding || getVisibility() == GONE) return;
        hiding = true;
        animation = getFinishAnimation();
        startAnimation(animation);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!animation.hasEnded()) {
            reset();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The listener is removed before cancel so cancelling cannot call back into onAnimationEnd and
     * re-enter reset.
     */
    public void reset() {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
        iv_shortcut_icon.setImageBitmap(null);
        clearAnimation();
        setVisibility(GONE);
    }

    public void setUrl(String url) {
        // Clears the previous state, leaving the view gone until show is called.
        this.url = url;
        hiding = false;
        reset();
    }

    public void show() {
        if (url == null || !url.startsWith("http")) return;
        setVisibility(VISIBLE);
        tv_shortcut_url1.setVisibility(GONE);
        tv_shortcut_url2.setVisibility(GONE);
        tv_shortcut_url3.setVisibility(GONE);
        // Saved icon bytes win; without them a rounded blank drawable tinted with a colour picked
        // for the URL is used and host labels are shown.
        final byte[] iconbytes = ShortCutDao.getInstance().loadLocalIcon(url);
        if (iconbytes == null) {
            GradientDrawable drawable =
                    (GradientDrawable) ResourceUtils.getDrawable(R.drawable.drawable_empty_shortcut_corner);
            drawable.setColor(ShortCutDao.getInstance().pickFillColor(url));
            iv_shortcut_icon.setImageDrawable(drawable);
            try {
                // Labels fill from url3 backward, so the last host part is always in url3: a.b.c
                // gives url1 a, url2 b, url3 c, and b.c leaves url1 hidden. Four or more parts
                // hide the whole view and skip the pulse. A URL without a host throws here; it is
                // logged and the tile stays unlabelled.
                String[] urls = Uri.parse(url).getHost().split("\\.");
                if (urls != null) {
                    int length = urls.length;
                    switch (length) {
                    case 3:
                        tv_shortcut_url3.setText(urls[2]);
                        tv_shortcut_url3.setVisibility(VISIBLE);
                        tv_shortcut_url2.setText(urls[1]);
                        tv_shortcut_url2.setVisibility(VISIBLE);
                        tv_shortcut_url1.setText(urls[0]);
                        tv_shortcut_url1.setVisibility(VISIBLE);
                        break;
                    case 2:
                        tv_shortcut_url3.setText(urls[1]);
                        tv_shortcut_url3.setVisibility(VISIBLE);
                        tv_shortcut_url2.setText(urls[0]);
                        tv_shortcut_url2.setVisibility(VISIBLE);
                        break;
                    case 1:
                        tv_shortcut_url3.setText(urls[0]);
                        tv_shortcut_url3.setVisibility(VISIBLE);
                        break;
                    default:
                        setVisibility(GONE);
                        return;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } else {
            ImageUtil.loadBytes(iv_shortcut_icon, iconbytes);
        }
        // Every path that gets here starts the loading pulse.
        animation = getLoadingAnimation();
        startAnimation(animation);
    }
}
