/*
 * Builds a find-in-page bar in code from a text field, a match counter and previous, next and
 * close buttons. Each edit runs findAllAsync on the page that getPage locates by walking the
 * MixedWebView's children. The arrows call findNext on that page. Match counts come back through
 * onFindResultReceived, as this bar is registered as the find listener of the page visible when it
 * is built. The close button clears the highlights, unregisters the bar and removes it from its
 * parent.
 */
package com.sysazo.downloader.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.downloader.webcore.MixedWebView;

import phx.hot.video.downloader.R;

/**
 * Find-in-page bar laid over the address bar: typing searches the page shown in the MixedWebView,
 * the arrows step through the matches and the close button clears them and removes the bar.
 */
public class FindInPageToolBar extends LinearLayout implements View.OnClickListener, WebView.FindListener {

    public MixedWebView webView;
    public EditText input;
    public TextView countView;
    public TextView previousButton;
    public TextView nextButton;
    public ImageView closeButton;

    public FindInPageToolBar(Context context, MixedWebView webView) {
        super(context);
        this.webView = webView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.base_root_bg));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Buttons are 40dp square; at density 2.75 that is 110 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);

        input = new EditText(context);
        input.setSingleLine(true);
        input.setBackground(null);
        // Weight 1 with zero width lets the field take all width the other views leave.
        addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        countView = new TextView(context);
        addView(countView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        previousButton = new TextView(context);
        previousButton.setText("\u25B2");
        previousButton.setGravity(Gravity.CENTER);
        addView(previousButton, new LayoutParams(size, size));
        nextButton = new TextView(context);
        nextButton.setText("\u25BC");
        nextButton.setGravity(Gravity.CENTER);
        addView(nextButton, new LayoutParams(size, size));
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.ic_close);
        addView(closeButton, new LayoutParams(size, size));

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        WebView page = getPage();
        if (page != null) {
            // Match counts arrive only from the page found here, at construction.
            page.setFindListener(this);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                WebView page = getPage();
                if (page != null) {
                    // Every edit starts a new search over the whole page.
                    page.findAllAsync(s.toString());
                }
                // Empty text blanks the counter instead of leaving the last count shown.
                if (s.length() == 0) {
                    countView.setText("");
                }
            }
        });
    }

    /**
     * The visible WebView among the MixedWebView's pages, or null.
     */
    public WebView getPage() {
        return webView != null ? findPage(webView) : null;
    }

    public static WebView findPage(ViewGroup group) {
        // Children are scanned from last to first, so the topmost visible WebView wins; subtrees
        // that are not VISIBLE are skipped entirely.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView found = findPage((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        WebView page = getPage();
        if (v == closeButton) {
            if (page != null) {
                page.clearMatches();
                // Unregistered so that no result reaches the bar after it is removed.
                page.setFindListener(null);
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } else if (page != null) {
            // true steps to the next match, false to the previous one.
            page.findNext(v == nextButton);
        }
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (isDoneCounting) {
            // The ordinal is zero-based: ordinal 2 of 5 matches shows "3/5", no matches shows
            // "0/0". The counter changes only once counting is done.
            countView.setText(numberOfMatches == 0 ? "0/0" : (activeMatchOrdinal + 1) + "/" + numberOfMatches);
        }
    }
}
