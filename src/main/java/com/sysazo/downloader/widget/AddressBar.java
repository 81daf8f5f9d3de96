/*
 * Browser header bar with the page title, a site icon, one action button that toggles between
 * stopping and reloading, a more-menu and an optional find-in-page toolbar. The bar's own view tag
 * holds the button state: setCloseState and setRefreshState write it, and onClick and
 * notifyHeaderBackgroundChanged read it. Stop and reload, find-in-page and the site icon need
 * setMixedWebView to have been called, since they check or use webView.
 */
package com.sysazo.downloader.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.ResourceUtils;
import b.d.b.b.d.a.b92;

import com.sysazo.downloader.activity.search.SearchActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.dialog.MorePopupWindow;

import phx.hot.video.downloader.R;

public class AddressBar extends FrameLayout implements View.OnClickListener {

    public MixedWebView webView;
    public ImageView actionIcon;
    public TextView titleView;
    public View reloadButton;
    public View moreButton;
    public ImageView websiteIcon;

    public static final int FORWARD_TAG_REFRESH = 2;
    public static final int FORWARD_TAG_STOP = 1;

    /**
     * Non-null only while a toolbar added by showFindInPageView is attached; hideFindInPageView
     * resets it.
     */
    public FindInPageToolBar findToolBar = null;

    public AddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.cv, this);
        // onNightMode repeats this same call so a theme switch repaints the bar.
        this.setBackgroundColor(b92.d());
        LinearLayout forwardLayout = findViewById(R.id.kd);
        titleView = findViewById(R.id.v3);
        websiteIcon = findViewById(R.id.js);
        reloadButton = findViewById(R.id.v1);
        actionIcon = findViewById(R.id.iw);
        moreButton = findViewById(R.id.f6);
        // Clicks on the reload area, the title and the more button all go to onClick, which tells
        // them apart by object identity.
        reloadButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    public void setMixedWebView(MixedWebView mixedWebView) {
        this.webView = mixedWebView;
    }

    public void setWebTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the refresh icon and stores FORWARD_TAG_REFRESH, so the next reload-button click
     * reloads the page.
     */
    public void setRefreshState() {
        actionIcon.setImageResource(R.drawable.ic_refresh);
        this.setTag(FORWARD_TAG_REFRESH);
    }

    /**
     * Shows the close icon and stores FORWARD_TAG_STOP, so the next reload-button click stops the
     * current load.
     */
    public void setCloseState() {
        actionIcon.setImageResource(R.drawable.ic_close);
        this.setTag(FORWARD_TAG_STOP);
    }

    /**
     * When isLoadFinish is true the default site icon is set; otherwise the icon changes only if
     * the URL contains "https:", and stays as it was for other URLs or when no web view is
     * attached.
     */
    public void showWebsiteIcon(boolean isLoadFinish) {
        if (isLoadFinish) {
            websiteIcon.setImageResource(R.drawable.ic_website_default);
        } else {
            if (webView != null) {
                String url = webView.getUrl();
                if (url.contains("https:")) {
                    websiteIcon.setImageResource(R.drawable.ic_website_safe);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            SearchActivity.startWithUrl((Activity) getContext(), webView.getUrl());
        } else if (v == reloadButton) {
            // With no tag stored yet, because neither state method has run, or with no web view,
            // the click does nothing.
            Object refrshTag = this.getTag();
            if (refrshTag == null || !(refrshTag instanceof Integer) || webView == null) {
                return;
            }

            int refreshState = (Integer) refrshTag;
            // Each branch acts and then flips the state: stopping leaves the bar in refresh mode,
            // reloading puts it in close mode, and each logs its own analytics event.
            if (refreshState == FORWARD_TAG_STOP) {
                webView.stopLoading();
                setRefreshState();
                AnalyticsUtil.logEvent("address_bar_stop");
            } else if (refreshState == FORWARD_TAG_REFRESH) {
                webView.reload();
                setCloseState();
                AnalyticsUtil.logEvent("address_bar_refresh");
            }
        } else if (v == moreButton) {
            MorePopupWindow morePopupWindow = new MorePopupWindow(getContext());
            // The popup is anchored to the reload button rather than to the more button.
            morePopupWindow.show(reloadButton);
        }
    }

    /**
     * Reapplies the title color from resources and re-sets the action icon for the stored state so
     * both pick up new resource values; with no tag, only the title color changes.
     */
    public void notifyHeaderBackgroundChanged() {
        if (titleView != null) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.web_header_text_color));
        }
        Object refrshTag = this.getTag();
        if (refrshTag == null || !(refrshTag instanceof Integer)) {
            return;
        }
        int refreshState = (Integer) refrshTag;
        if (refreshState == FORWARD_TAG_STOP) {
            setCloseState();
        } else if (refreshState == FORWARD_TAG_REFRESH) {
            setRefreshState();
        }
    }

    /**
     * Each call builds a new toolbar bound to the current web view and adds it as the topmost
     * child; an earlier toolbar is not removed, only its reference in findToolBar is replaced.
     */
    public void showFindInPageView() {
        if (webView != null) {
            findToolBar = new FindInPageToolBar(getContext(), webView);
            addView(findToolBar, getChildCount());
        }
    }

    public void hideFindInPageView() {
        if (findToolBar != null && findToolBar.getParent() != null) {
            // The page's find listener is cleared before removal so the page no longer reports
            // matches to the detached toolbar.
            WebView page = findToolBar.getPage();
            if (page != null) {
                page.setFindListener(null);
            }
            removeView(findToolBar);
            findToolBar = null;
        }
    }

    /**
     * True only while a toolbar exists and still has a parent, so a toolbar removed some other way
     * counts as hidden.
     */
    public boolean isShowFindInPageView() {
        if (findToolBar != null && findToolBar.getParent() != null) {
            return true;
        }
        return false;
    }

    public void onNightMode() {
        this.setBackgroundColor(b92.d());
    }
}
