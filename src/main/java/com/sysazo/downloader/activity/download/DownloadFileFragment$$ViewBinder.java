/*
 * Binds eight category rows and seven count labels of DownloadFileFragment's layout to its public
 * fields. It attaches a listener to every row that forwards to onItemClick(View), which tells the
 * rows apart by the clicked view's id. Lookups use findRequiredView, so a missing id fails during
 * bind with the quoted description in the message. unbind clears all fifteen fields.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class DownloadFileFragment$$ViewBinder<T extends DownloadFileFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused: each row is looked up once, and the same View serves both for the
        // field cast and for setOnClickListener.
        View view;
        // The description names both the field and the method because this view serves both; it
        // appears only in the error for a missing view.
        view = (View) finder.findRequiredView(source, R.id.jt, "field 'layout1' and method 'onItemClick'");
        target.layout1 = (LinearLayout) finder.castView(view, R.id.jt, "field 'layout1'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before it has
        // re-armed after the previous one, so a fast double tap on a row opens one screen rather
        // than two. doClick receives the row itself, and its id selects the case in onItemClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ju, "field 'layout2' and method 'onItemClick'");
        target.layout2 = (LinearLayout) finder.castView(view, R.id.ju, "field 'layout2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jv, "field 'layout3' and method 'onItemClick'");
        target.layout3 = (LinearLayout) finder.castView(view, R.id.jv, "field 'layout3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jw, "field 'layout4' and method 'onItemClick'");
        target.layout4 = (LinearLayout) finder.castView(view, R.id.jw, "field 'layout4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jx, "field 'layout5' and method 'onItemClick'");
        target.layout5 = (LinearLayout) finder.castView(view, R.id.jx, "field 'layout5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jy, "field 'layout6' and method 'onItemClick'");
        target.layout6 = (LinearLayout) finder.castView(view, R.id.jy, "field 'layout6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jz, "field 'layout7' and method 'onItemClick'");
        target.layout7 = (LinearLayout) finder.castView(view, R.id.jz, "field 'layout7'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // layout8 gets a listener like the other rows but has no count label; only tv_num1 to
        // tv_num7 exist.
        view = (View) finder.findRequiredView(source, R.id.k0, "field 'layout8' and method 'onItemClick'");
        target.layout8 = (LinearLayout) finder.castView(view, R.id.k0, "field 'layout8'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // Count labels are bound without listeners; refreshCounts fills them, and tv_num6 shows
        // the offline page count instead of a category list size.
        target.tv_num1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ss, "field 'tv_num1'"), R.id.ss, "field 'tv_num1'");
        target.tv_num2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.st, "field 'tv_num2'"), R.id.st, "field 'tv_num2'");
        target.tv_num3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.su, "field 'tv_num3'"), R.id.su, "field 'tv_num3'");
        target.tv_num4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'tv_num4'"), R.id.sv, "field 'tv_num4'");
        target.tv_num5 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sw, "field 'tv_num5'"), R.id.sw, "field 'tv_num5'");
        target.tv_num6 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sx, "field 'tv_num6'"), R.id.sx, "field 'tv_num6'");
        target.tv_num7 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sy, "field 'tv_num7'"), R.id.sy, "field 'tv_num7'");
    }

    /**
     * Only the field references are cleared; the listeners were set on the views, not stored on
     * the target.
     */
    @Override public void unbind(T target) {
        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;
        target.layout4 = null;
        target.layout5 = null;
        target.layout6 = null;
        target.layout7 = null;
        target.layout8 = null;
        target.tv_num1 = null;
        target.tv_num2 = null;
        target.tv_num3 = null;
        target.tv_num4 = null;
        target.tv_num5 = null;
        target.tv_num6 = null;
        target.tv_num7 = null;
    }
}
