package com.sysazo.downloader.bean;

import java.io.Serializable;

/**
 * Pairs an image URL with a target URL for one recommended app. The snake_case names also appear
 * in the getters and setters.
 */
public class RecommendAppItem implements Serializable {
    public String recommend_image;
    public String recommend_url;

    public String getRecommend_image() {
        return this.recommend_image;
    }

    public String getRecommend_url() {
        return this.recommend_url;
    }

    public void setRecommend_image(String recommend_image) {
        this.recommend_image = recommend_image;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
    }
}
