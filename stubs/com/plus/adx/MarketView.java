package com.plus.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.recommend.RecommendAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the adx app market view (the library is not served by any registry here). It has a
 * loading view and a content view, both hidden, and the lists of loaded and displayed apps. It
 * starts no load of its own, so it shows nothing.
 */
public class MarketView extends FrameLayout {

    public final View loadingView;
    public final FrameLayout contentView;
    public final List<RecommendAppInfo> loadedApps = new ArrayList<>();
    public final List<RecommendAppInfo> displayedApps = new ArrayList<>();

    public MarketView(Context context) {
        this(context, null);
    }

    public MarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        contentView = new FrameLayout(context);
        contentView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
