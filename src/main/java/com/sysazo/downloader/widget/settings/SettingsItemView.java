/*
 * Builds the whole row in code in the constructor, then applies the XML attributes. The switch
 * starts hidden and is shown only by siv_showSwitch, while the red point and sub text start hidden
 * and follow their setters. getItemChildList combines the child array with the stored index from
 * getStoredIndex to build picker rows, and getSelectName turns a stored index back into a label.
 */
package com.sysazo.downloader.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppSettings;

import com.suke.widget.SwitchButton;
import com.sysazo.downloader.widget.dialog.InDialogListItem;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * One row of a settings screen: a title with an optional sub text, then a red point, a description
 * and, for rows declared with siv_showSwitch, a SwitchButton. Rows that open a picker name their
 * choices through siv_childArray (or setItemChildArray); the stored setting is an index into it.
 */
public class SettingsItemView extends LinearLayout {

    public TextView titleView;
    public TextView subTextView;
    public View redPointView;
    public TextView descView;
    public SwitchButton switchButton;
    /**
     * Starts empty rather than null, and setItemChildArray keeps it non-null, so the loops and
     * bounds checks below need no null test.
     */
    public String[] itemChildArray = new String[0];

    public SettingsItemView(Context context) {
        this(context, null);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Child order fixes the row layout: text block, red point, description, switch.
     */
    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, dp(12), padding, dp(12));

        LinearLayout textBlock = new LinearLayout(context);
        textBlock.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.settings_title_text_color));
        titleView.setTextSize(16);
        textBlock.addView(titleView);
        subTextView = new TextView(context);
        subTextView.setTextColor(getResources().getColor(R.color.base_text_light_color));
        subTextView.setTextSize(12);
        subTextView.setVisibility(GONE);
        textBlock.addView(subTextView);
        // Zero width with weight 1 gives the title block all the space the point, description and
        // switch do not use.
        addView(textBlock, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        redPointView = new View(context);
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(Color.RED);
        redPointView.setBackground(point);
        redPointView.setVisibility(GONE);
        LayoutParams pointParams = new LayoutParams(dp(6), dp(6));
        pointParams.rightMargin = dp(8);
        addView(redPointView, pointParams);

        descView = new TextView(context);
        descView.setTextColor(getResources().getColor(R.color.base_text_light_color));
        descView.setTextSize(14);
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        switchButton = new SwitchButton(context);
        switchButton.setVisibility(GONE);
        LayoutParams switchParams = new LayoutParams(dp(48), dp(30));
        switchParams.leftMargin = dp(8);
        addView(switchButton, switchParams);

        // attrs is null when the view is created from code; the title then stays empty and the
        // switch stays hidden until set.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
            titleView.setText(a.getString(R.styleable.SettingsItemView_siv_title));
            if (a.getBoolean(R.styleable.SettingsItemView_siv_showSwitch, false)) {
                switchButton.setVisibility(VISIBLE);
            }
            // A zero resource id means the attribute is absent, which leaves the empty array.
            int arrayId = a.getResourceId(R.styleable.SettingsItemView_siv_childArray, 0);
            if (arrayId != 0) {
                itemChildArray = getResources().getStringArray(arrayId);
            }
            // Returns the TypedArray to the framework, so every attribute must be read before
            // this.
            a.recycle();
        }
    }

    /**
     * Rounds to the nearest pixel; at density 2.625, 16 dp gives 42 + 0.5 → 42 px and 6 dp gives
     * 15.75 + 0.5 → 16 px.
     */
    public final int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDescTxt(String desc) {
        descView.setText(desc);
    }

    public void setSubText(String subText) {
        subTextView.setText(subText);
        // An empty or null sub text hides the line, so no blank line is left under the title.
        subTextView.setVisibility(TextUtils.isEmpty(subText) ? GONE : VISIBLE);
    }

    /**
     * Sets the title's size in the given unit, as TextView.setTextSize does.
     */
    public void setTextSize(int unit, float size) {
        // Only the title changes; the sub text and description keep their sizes.
        titleView.setTextSize(unit, size);
    }

    public void setShowRedPoint(boolean show) {
        redPointView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setItemChildArray(String[] array) {
        itemChildArray = array != null ? array : new String[0];
    }

    /**
     * The child entry at index, or "" when the index is outside the array.
     */
    public String getSelectName(int index) {
        // Negative or too-large stored values, such as index 3 with a three-entry array, give an
        // empty label rather than an exception.
        if (index < 0 || index >= itemChildArray.length) {
            return "";
        }
        return itemChildArray[index];
    }

    /**
     * One dialog row per child entry: id is the entry's index and every row carries the stored
     * index of prefKey as selectId, so CustomDialog marks the current choice.
     */
    public List<InDialogListItem> getItemChildList(String prefKey) {
        // Read once and copied into every row, because each row compares this value against its
        // own position.
        int selected = getStoredIndex(prefKey);
        List<InDialogListItem> list = new ArrayList<>();
        for (int i = 0; i < itemChildArray.length; i++) {
            InDialogListItem item = new InDialogListItem();
            item.setDisplayStr(itemChildArray[i]);
            item.setId(i);
            item.setSelectId(selected);
            list.add(item);
        }
        return list;
    }

    /**
     * Reads through AppSettings for the keys it owns, so the defaults are the ones it applies.
     */
    public static int getStoredIndex(String prefKey) {
        // Any other key falls back to SPUtils with 0, the first entry, when nothing is stored.
        if ("tab_show_style".equals(prefKey)) {
            return AppSettings.getTabShowStyle();
        } else if ("download_task_num".equals(prefKey)) {
            return AppSettings.getDownloadTaskNum();
        } else if ("save_password".equals(prefKey)) {
            return AppSettings.getSavePassword();
        }
        return SPUtils.getInt(prefKey, 0);
    }

    /**
     * Sets the switch even when it is hidden; isChecked likewise reads a hidden switch.
     */
    public void changeSelectStatus(boolean checked) {
        switchButton.setChecked(checked);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
