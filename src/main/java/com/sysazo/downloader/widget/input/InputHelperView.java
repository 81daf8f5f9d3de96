/*
 * A panel of nine key labels and two arrow buttons that edits an EditText attached through
 * setEditTextTag. A key tap inserts that label's text at the caret and moves the caret past it.
 * The arrows move the caret one character left or right, staying within the text. A TextWatcher on
 * the attached field swaps between two state views whenever the text goes from empty to non-empty
 * or back, and keeps the enabled flag in step. setEditTextTag has to run before any tap, because
 * onClick reads the attached field.
 */
package com.sysazo.downloader.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import phx.hot.video.downloader.R;

/**
 * 虚拟键盘的视图
 */
public class InputHelperView extends FrameLayout implements View.OnClickListener {
    /**
     * Target field. It stays null until setEditTextTag is called.
     */
    public EditText editText;
    public TextView keyView1;
    public TextView keyView2;
    public TextView keyView3;
    public TextView keyView4;
    public TextView keyView5;
    public TextView keyView6;
    public TextView keyView7;
    public TextView keyView8;
    public TextView keyView9;
    public ImageView cursorLeftView;
    public ImageView cursorRightView;

    /**
     * Shown while the attached text is empty, with filledStateView shown otherwise. After each
     * setEnable call exactly one of the two is visible.
     */
    public View emptyStateView;
    public View filledStateView;
    /**
     * Mirrors which state view is showing, so the watcher calls setEnable only when the state
     * actually flips.
     */
    public boolean enabled = false;

    public InputHelperView(Context context) {
        super(context);
        init(context);
    }

    public InputHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, finds the key and arrow children by id, and sends all
     * their clicks to onClick. The key labels come from the layout, and onClick inserts whatever
     * text each one displays.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.co, this, true);
        setBackgroundResource(R.color.input_helper_bg);

        emptyStateView = findViewById(R.id.gi);
        filledStateView = findViewById(R.id.gj);

        keyView1 = (TextView) findViewById(R.id.gk);
        keyView2 = (TextView) findViewById(R.id.gl);
        keyView3 = (TextView) findViewById(R.id.gm);
        keyView4 = (TextView) findViewById(R.id.gn);
        keyView5 = (TextView) findViewById(R.id.go);
        keyView6 = (TextView) findViewById(R.id.gp);
        keyView7 = (TextView) findViewById(R.id.gq);
        keyView8 = (TextView) findViewById(R.id.gr);
        keyView9 = (TextView) findViewById(R.id.gs);

        cursorLeftView = (ImageView) findViewById(R.id.jg);
        cursorRightView = (ImageView) findViewById(R.id.jh);

        keyView1.setOnClickListener(this);
        keyView2.setOnClickListener(this);
        keyView3.setOnClickListener(this);
        keyView4.setOnClickListener(this);
        keyView5.setOnClickListener(this);
        keyView6.setOnClickListener(this);
        keyView7.setOnClickListener(this);
        keyView8.setOnClickListener(this);
        keyView9.setOnClickListener(this);

        cursorLeftView.setOnClickListener(this);
        cursorRightView.setOnClickListener(this);

        if (editText != null) {
            setEnable(!TextUtils.isEmpty(editText.getText()));
        }
    }

    @Override
    public void onClick(View v) {
        // All nine key ids share one branch, because the inserted value is read from the tapped
        // view itself.
        switch (v.getId()) {
            case R.id.gk:
            case R.id.gl:
            case R.id.gm:
            case R.id.gn:
            case R.id.go:
            case R.id.gp:
            case R.id.gq:
            case R.id.gr:
            case R.id.gs:
                String oldValue = editText.getText().toString();
                StringBuilder newValue = new StringBuilder(oldValue);
                // Only the selection start is used, so any selected range is kept and the key text
                // goes in front of it. For example, text "ab" with the caret at 1 and key "7"
                // becomes "a7b" with the caret at 2.
                int selectionStart = editText.getSelectionStart();
                String addedValue = ((TextView) v).getText().toString();
                newValue.insert(selectionStart, addedValue);
                // setText replaces the whole content, which fires the TextWatcher and resets the
                // caret. That is why the selection is set again afterwards.
                editText.setText(newValue.toString());
                editText.setSelection(selectionStart + addedValue.length());
                break;

            // Left arrow: the caret stops at position 0.
            case R.id.jg:
                int curPos = editText.getSelectionStart();
                if (curPos > 0) {
                    editText.setSelection(curPos - 1);
                }
                break;

            // Right arrow: the caret stops at the end of the text. With length 3 and the caret at
            // 3, nothing moves.
            case R.id.jh:
                curPos = editText.getSelectionStart();
                if (curPos < editText.getText().length()) {
                    editText.setSelection(curPos + 1);
                }
                break;
        }
    }

    /**
     * Sets the initial state from the field's current text, then adds a watcher that follows later
     * edits. Each call adds a further watcher to the given field.
     */
    public void setEditTextTag(EditText editText) {
        this.editText = editText;
        setEnable(!TextUtils.isEmpty(editText.getText()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    if (enabled) {
                        setEnable(false);
                    }
                } else {
                    if (!enabled) {
                        setEnable(true);
                    }
                }
            }
        });
    }

    /**
     * Only switches which state view is visible and records the flag. No key is enabled or
     * disabled here.
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
        if (enabled) {
            filledStateView.setVisibility(VISIBLE);
            emptyStateView.setVisibility(GONE);
        } else {
            emptyStateView.setVisibility(VISIBLE);
            filledStateView.setVisibility(GONE);
        }
    }

}
