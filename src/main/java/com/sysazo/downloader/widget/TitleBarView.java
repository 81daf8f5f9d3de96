/*
 * Builds a header bar in code from a back icon, a single-line title and a right text button that
 * starts hidden. Clicks go to onClick, which passes them to the listener according to the view
 * that was clicked.
 */
package com.sysazo.downloader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import phx.hot.video.downloader.R;

/**
 * Screen header: a left (back) button, the title and an optional right text button. Title and
 * right text come from the tbv_* attributes. Clicks go to the OnTitleBarClickListener; a left click
 * that it does not handle (false), or one with no listener, presses back on the activity.
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {

    public ImageView leftButton;
    public TextView titleView;
    public TextView rightButton;
    public OnTitleBarClickListener listener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48dp rows with a quarter of that as padding; at density 2 that is 96 px and 24 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = size / 4;

        leftButton = new ImageView(context);
        leftButton.setImageResource(R.drawable.settings_back_icon);
        leftButton.setPadding(padding, padding, padding, padding);
        leftButton.setOnClickListener(this);
        addView(leftButton, new LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setOnClickListener(this);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightButton = new TextView(context);
        rightButton.setPadding(padding, 0, padding, 0);
        rightButton.setGravity(Gravity.CENTER);
        // Stays hidden unless tbv_rightText gives non-empty text.
        rightButton.setVisibility(GONE);
        rightButton.setOnClickListener(this);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, size));

        // attrs is null when the bar is built in code, so it then starts with no title and no
        // right text.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
            titleView.setText(a.getString(R.styleable.TitleBarView_tbv_title));
            String right = a.getString(R.styleable.TitleBarView_tbv_rightText);
            if (!TextUtils.isEmpty(right)) {
                rightButton.setText(right);
                rightButton.setVisibility(VISIBLE);
            }
            // Recycled only after both attributes have been read.
            a.recycle();
        }
        // Colours are applied once here; call again after the night mode changes to pick up the
        // new ones.
        onNightModel();
    }

    public void setCommonClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setHeaderTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setLeftImage(int drawableRes) {
        leftButton.setImageResource(drawableRes);
    }

    public void setRightBtnEnable(boolean enable) {
        rightButton.setEnabled(enable);
        // A disabled button stops taking clicks and is dimmed to 40% opacity.
        rightButton.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * Re-reads the colours, which follow the current night-mode configuration.
     */
    public void onNightModel() {
        setBackgroundColor(getResources().getColor(R.color.base_background));
        titleView.setTextColor(getResources().getColor(R.color.base_text_color));
        rightButton.setTextColor(getResources().getColor(R.color.base_theme_color));
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            // onLeftClick returns true to consume the click; otherwise the activity handles back.
            if (listener == null || !listener.onLeftClick()) {
                // If the context is not an Activity, an unhandled left click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        } else if (v == titleView) {
            if (listener != null) {
                listener.onTitleClick();
            }
        } else if (v == rightButton) {
            if (listener != null) {
                listener.onRightClick();
            }
        }
    }

    /**
     * Only onLeftClick returns a value: whether it handled the click.
     */
    public interface OnTitleBarClickListener {
        void onTitleClick();

        boolean onLeftClick();

        void onRightClick();
    }
}
