package app.shortcut.focus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import b.d.b.b.d.a.b92;

import com.sysazo.downloader.activity.home.shortcut.add.pager.ShortCutCustomFragment;

public class FocusUrlListener implements View.OnFocusChangeListener {

    public final ShortCutCustomFragment fragment;

    public FocusUrlListener(ShortCutCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Nothing changes unless b92.a returns true for the fragment's activity and the URL clear
        // button exists.
        if (b92.a((Context) fragment.getActivity())
                && fragment.short_cut_del_url != null) {
            // The clear button shows only while the website field has focus and holds text; losing
            // focus or an empty field hides it.
            if (hasFocus && !TextUtils.isEmpty(fragment.et_website.getText())) {
                fragment.short_cut_del_url.setVisibility(View.VISIBLE);
            } else {
                fragment.short_cut_del_url.setVisibility(View.GONE);
            }
        }
    }
}
