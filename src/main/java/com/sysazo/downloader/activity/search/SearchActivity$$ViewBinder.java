/*
 * Connects the views of a SearchActivity layout to the activity's public fields and sends three of
 * those views' clicks to onClickView. bind looks up each id through the Finder, casts the view to
 * the field's type, and attaches a click listener that forwards to the target. unbind sets the
 * same fields back to null so the activity stops holding the views. bind has to run before the
 * activity touches any of these fields.
 */
package com.sysazo.downloader.activity.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.input.InputHelperView;

import phx.hot.video.downloader.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method so the failure shows which binding broke.
        view = (View) finder.findRequiredView(source, R.id.ii, "field 'iv_input_search' and method 'onClickView'");
        target.iv_input_search = (ImageView) finder.castView(view, R.id.ii, "field 'iv_input_search'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // cannot submit or close twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.input_content_view = (View) finder.findRequiredView(source, R.id.gh, "field 'input_content_view'");
        target.et_search = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.eh, "field 'et_search'"), R.id.eh, "field 'et_search'");
        target.input_helper_view = (InputHelperView) finder.castView((View) finder.findRequiredView(source, R.id.gt, "field 'input_helper_view'"), R.id.gt, "field 'input_helper_view'");
        view = (View) finder.findRequiredView(source, 2131231058, "field 'iv_input_clear' and method 'onClickView'");
        // No cast is needed here because the field is declared as a plain View.
        target.iv_input_clear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.iv_search_engine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iz, "field 'iv_search_engine'"), R.id.iz, "field 'iv_search_engine'");
        view = (View) finder.findRequiredView(source, R.id.n7, "field 'rl_search_engine' and method 'onClickView'");
        target.rl_search_engine = (RelativeLayout) finder.castView(view, R.id.n7, "field 'rl_search_engine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.ll_search_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ku, "field 'll_search_bar'"), R.id.ku, "field 'll_search_bar'");
        target.fl_search_bar = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.f1, "field 'fl_search_bar'"), R.id.f1, "field 'fl_search_bar'");
    }

    @Override
    public void unbind(T target) {
        // The nine fields cleared here must match the nine assigned in bind, so a binding added
        // there must also be cleared here.
        target.iv_input_search = null;
        target.input_content_view = null;
        target.et_search = null;
        target.input_helper_view = null;
        target.iv_input_clear = null;
        target.iv_search_engine = null;
        target.rl_search_engine = null;
        target.ll_search_bar = null;
        target.fl_search_bar = null;
    }
}
