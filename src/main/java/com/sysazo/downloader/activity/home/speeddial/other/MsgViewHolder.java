/*
 * Drives the guide banner on the home screen. Tapping the row marks the guide as shown and opens
 * HowToUseDialog; tapping one child view only marks it shown and logs a skip. markGuideShown
 * persists a preference flag and posts the hide-guide event. applyTheme colours the banner by
 * night mode, and playFlashAnimation sweeps a flash image across it in day mode only.
 */
package com.sysazo.downloader.activity.home.speeddial.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.utils.ResourceUtils;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.dialog.HowToUseDialog;
import com.sysazo.utils.SPUtils;

import phx.hot.video.downloader.R;

public class MsgViewHolder extends RecyclerView.ViewHolder {

    public View bannerView;

    public ImageView flashView;

    public MsgViewHolder(View itemView) {
        super(itemView);

        flashView = itemView.findViewById(R.id.lv);
        bannerView = itemView.findViewById(R.id.g0);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markGuideShown();
                // The second argument is the class name of the tapped row view.
                new HowToUseDialog().show(v.getContext(), v.getClass().getName());
                AnalyticsUtil.logEvent("guide", "guide_pv", "click");

            }
        });

        // Setting a listener makes this child clickable, so a tap on it runs only this handler and
        // not the row's dialog.
        itemView.findViewById(R.id.fz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.logEvent("guide", "guide_skip", "home_page_guide_skip");
                markGuideShown();
            }
        });

        // Logged once per holder created, as a page view of the guide.
        AnalyticsUtil.logEvent("guide", "guide_pv", "pv");
    }

    public void markGuideShown(){
        // The flag is written before the event is posted, so it is already stored when subscribers
        // receive the event.
        SPUtils.put("home_guide_first_click", true);
        EventUtil.post(EventConstants.EVT_MAIN_HIDE_GUIDE);
    }

    public void applyTheme() {
        try {
            itemView.findViewById(R.id.g3).setBackgroundColor(ResourceUtils.getColor(R.color.home_space_color));
            // Night mode uses base_background for the banner and day mode uses base_theme_color. A
            // missing child view throws and is caught.
            if (AppSettings.isNightMode()) {
                 bannerView.setBackgroundColor(ResourceUtils.getColor(R.color.base_background));
            } else {
                 bannerView.setBackgroundColor(ResourceUtils.getColor(R.color.base_theme_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playFlashAnimation(){
        if(flashView.getVisibility() !=View.INVISIBLE){
            flashView.setVisibility(View.INVISIBLE);
        }
        // In night mode the flash stays hidden and no sweep is scheduled.
        if(AppSettings.isNightMode()){
            return;
        }
        // sweep the flash image across the banner after a delay
        flashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                float fromX = -flashView.getWidth();
                float toX = bannerView.getWidth()+flashView.getWidth();
                TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
                flashView.setImageResource(R.drawable.video_guide_flash_yellow_c);

                anim.setDuration(1000);

                flashView.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        flashView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        flashView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 2000);

    }
}
