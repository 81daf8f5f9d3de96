/*
 * Drives a banner row that promotes another app. A click reads the upgrade_new_app remote config
 * as JSON and passes its package name to ChannelUtil.rateUs. applyTheme picks banner colours by
 * night mode. playFlashAnimation hides the flash image and, in day mode only, sweeps it once
 * across the banner after a delay.
 */
package com.sysazo.downloader.activity.home.speeddial.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.RemoteConfig;
import app.config.AppSettings;
import app.utils.ResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.utils.ChannelUtil;

import phx.hot.video.downloader.R;

public class MsgNewAppViewHolder extends RecyclerView.ViewHolder {

    public View bannerView;

    public ImageView flashView;

    public MsgNewAppViewHolder(View itemView) {
        super(itemView);

        flashView = itemView.findViewById(R.id.lv);
        bannerView = itemView.findViewById(R.id.g0);

        // opens the store page of the package named in the remote config
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while reading or parsing the config is caught, so an absent or
                // malformed config leaves the click with no effect.
                try {
                    String config = RemoteConfig.getInstance().getString2("upgrade_new_app");
                    JSONObject json = JSON.parseObject(config);
                    String pkgName = json.getString("package");
                    ChannelUtil.rateUs(BrowserApplication.getAppContext(), pkgName);
                } catch (Exception e){
                    e.toString();
                }
            }
        });
    }

    public void applyTheme() {
        // A missing child view would throw here, and the catch leaves any colours already set in
        // place.
        try {
            itemView.findViewById(R.id.g3).setBackgroundColor(ResourceUtils.getColor(R.color.home_space_color));
            if (AppSettings.isNightMode()) {
                 bannerView.setBackgroundColor(ResourceUtils.getColor(R.color.base_background));
            } else {
                 bannerView.setBackgroundColor(ResourceUtils.getColor(R.color.guide_entrance_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playFlashAnimation(){
        // The flash is hidden first so that it also stays hidden in night mode, where no sweep
        // follows.
        if(flashView.getVisibility() !=View.INVISIBLE){
            flashView.setVisibility(View.INVISIBLE);
        }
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
                        // The flash is visible only while the sweep runs and becomes invisible
                        // again when it ends.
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
