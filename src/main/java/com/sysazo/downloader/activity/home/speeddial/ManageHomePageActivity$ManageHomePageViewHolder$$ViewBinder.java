/*
 * Fills the row holder's handle bar, card name and switch fields from a row view, and clears all
 * three on unbind. The handle bar is stored as a plain View, while the name and switch go through
 * castView to their declared types. Every lookup is required, so a row layout missing any of these
 * views fails at bind time.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class ManageHomePageActivity$ManageHomePageViewHolder$$ViewBinder<T extends ManageHomePageActivity.ManageHomePageViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ij, "field 'mangeHandleBar'");
        target.mangeHandleBar = view;
        view = finder.findRequiredView(source, R.id.sh, "field 'manageCardName'");
        target.manageCardName = finder.castView(view, R.id.sh, "field 'manageCardName'");
        view = finder.findRequiredView(source, R.id.q4, "field 'mangeSwitch'");
        target.mangeSwitch = finder.castView(view, R.id.q4, "field 'mangeSwitch'");
    }

    @Override
    public void unbind(T target) {
        target.mangeHandleBar = null;
        target.manageCardName = null;
        target.mangeSwitch = null;
    }
}
