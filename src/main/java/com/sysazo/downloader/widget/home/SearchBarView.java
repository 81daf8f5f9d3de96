package com.sysazo.downloader.widget.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.downloader.utils.SearchEngineUtil;

import phx.hot.video.downloader.R;

/**
 * Home page search bar: the current search engine's icon and a hint field. The field (getHomeInput)
 * only takes clicks; the caller opens the search screen from it.
 */
public class SearchBarView extends LinearLayout {

    public ImageView engineIcon;
    public TextView homeInput;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        setPadding(padding, padding, padding, padding);

        engineIcon = new ImageView(context);
        engineIcon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        addView(engineIcon, new LayoutParams(size, size));

        homeInput = new TextView(context);
        homeInput.setGravity(Gravity.CENTER_VERTICAL);
        homeInput.setSingleLine(true);
        homeInput.setHint(R.string.shortcut_search);
        addView(homeInput, new LayoutParams(0, size, 1f));
        onNightModel();
    }

    public TextView getHomeInput() {
        return homeInput;
    }

    /**
     * Shows the icon of the engine currently chosen in settings.
     */
    public void onResume() {
        Bitmap icon = SearchEngineUtil.getCurrentEngineBitmap();
        if (icon != null) {
            engineIcon.setImageBitmap(icon);
        } else {
            engineIcon.setImageResource(R.drawable.ic_search);
        }
    }

    /**
     * Re-reads the colours, which follow the current night-mode configuration.
     */
    public void onNightModel() {
        homeInput.setBackgroundColor(getResources().getColor(R.color.base_background));
        homeInput.setHintTextColor(getResources().getColor(R.color.base_text_light_color));
    }
}
