package app.shortcut.focus;

import android.text.Editable;
import android.text.TextWatcher;

import com.sysazo.downloader.activity.home.shortcut.add.pager.ShortCutCustomFragment;

/**
 * Re-applies the focus rule of the title field's clear button as the text changes, so the button
 * shows once the focused field holds text and hides when it is emptied.
 */
public class TitleTextWatcher implements TextWatcher {

    public final ShortCutCustomFragment fragment;

    public TitleTextWatcher(ShortCutCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        new FocusTitleListener(fragment).onFocusChange(fragment.et_title, fragment.et_title.hasFocus());
    }
}
