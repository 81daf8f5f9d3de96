/*
 * Binds the privacy-policy screen's views into the activity's public fields, failing when a
 * required view is missing. Clicks on one button go to the activity's onClick through a debouncing
 * listener. unbind clears the four view fields again.
 */
package com.sysazo.downloader.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.WebViewProgressBar;

import phx.hot.video.downloader.R;

public class PrivacyPolicyDetailActivity$$ViewBinder<T extends PrivacyPolicyDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.mj, "field 'pb_progress'");
      target.pb_progress = finder.<WebViewProgressBar>castView(view, R.id.mj, "field 'pb_progress'");
      view = finder.findRequiredView(source, R.id.v7, "field 'wv_web'");
      target.wv_web = finder.<WebView>castView(view, R.id.v7, "field 'wv_web'");
      view = finder.findRequiredView(source, R.id.q5, "field 'swiperefreshLayout'");
      target.swiperefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.q5, "field 'swiperefreshLayout'");
      view = finder.findRequiredView(source, R.id.ui, "field 'v_error'");
      target.v_error = view;
      // The clicked view is looked up but not stored; only the listener below keeps a reference to
      // target.
      view = finder.findRequiredView(source, R.id.e8, "method 'onClick'");
      // DebouncingOnClickListener drops rapid repeat taps, so a double tap on retry triggers a
      // single reload.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind(T target) {
      // Only the field references are cleared; the listener attached in bind stays on its view.
      target.pb_progress = null;
      target.wv_web = null;
      target.swiperefreshLayout = null;
      target.v_error = null;
    }
}
