/*
 * Presents a single-choice list for either the default search engine (status 1) or the app
 * language (status 2), picked by the "status" intent extra. initView reads the mode and sets the
 * title; for engines it also loads the stored selection. It then builds the inner adapter, which
 * for languages computes its own item order and sets selectedPosition. In onItemClick, an engine
 * tap is saved at once, while a different language opens a restart confirmation dialog. Each tap
 * refreshes the list so getView redraws the selection mark.
 */
package com.sysazo.downloader.activity.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppSettings;
import app.settings.LanguageSelectListener;
import app.settings.SelectListDismissListener;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.LanguageItem;
import com.sysazo.downloader.utils.ChangeLanguageUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.SearchEngineUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class SelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.hg)
    public ImageView iv_back;
    @Bind(R.id.tr)
    public TextView tv_title;
    @Bind(R.id.lb)
    public ListView lv_select;

    /**
     * 1 picks the search engine and 2 picks the language.
     */
    public int status = 1;
    public SelectListAdapter adapter;
    /**
     * Index of the row drawn as chosen. It is set in initView for engines and by the adapter
     * constructor for languages, and the inner adapter reads it in getView.
     */
    public int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.di;
    }

    @Override
    public void initView(View self) {
        // An absent extra falls back to 1, the engine list.
        status = getIntent().getIntExtra("status", 1);
        if (status == 1) {
            tv_title.setText(R.string.settings_item_default_search_engine);
            selectedPosition = AppSettings.getSearchEngine();
        } else if (status == 2) {
            tv_title.setText(R.string.settings_language);
        }

        // This must follow the status read, because the constructor branches on status.
        adapter = new SelectListAdapter(this, status);
        lv_select.setAdapter(adapter);
        lv_select.setOnItemClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public void onNightMode() {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (status == 1) {
            // The engine choice is saved at once; the redraw below moves the check mark.
            selectedPosition = position;
            SearchEngineUtil.setDefaultEngine(position);
        } else if (status == 2) {
            // Positions map straight into items, whose order the adapter constructor built.
            final String name = this.adapter.items[position];
            String currentLanguage = AppSettings.getLanguageName();
            // Tapping the language already in use shows no dialog. selectedPosition is not changed
            // in this branch.
            if (!TextUtils.equals(name, currentLanguage)) {
                new CustomDialog.Builder(this)
                    .setTitle(R.string.settings_language_restart_effect)
                    .setPositiveButton(R.string.settings_language_restart,
                        new LanguageSelectListener(this, name))
                    .setNegativeButton(R.string.base_cancel, new SelectListDismissListener(this))
                    .create().show();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class SelectListAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public String[] items;

        /**
         * For languages the order is: the device-language label, then the current language if it
         * differs, then every supported name except the current one. For example, current
         * "Español" with supported English and Español gives [device label, Español, English] and
         * selectedPosition 1.
         */
        public SelectListAdapter(Context context, int status) {
            if (status == 1) {
                this.items = SearchEngineUtil.getCurrentEnginesArrayName();
            } else if (SelectListActivity.this.status == 2) {
                String deviceLanguage = ResourceUtils.getString2(R.string.settings_language_device_language);
                String currentLanguage = AppSettings.getLanguageName();
                List<LanguageItem> supportLanguages = ChangeLanguageUtil.getSupportLanguages();
                List<String> languages = new ArrayList<>();
                languages.add(deviceLanguage);
                selectedPosition = 0;

                // When the app follows the device language, the first row stays selected and
                // nothing is inserted here.
                if (!TextUtils.equals(deviceLanguage, currentLanguage)) {
                    languages.add(currentLanguage);
                    selectedPosition = 1;
                }

                for (int i = 0; i < supportLanguages.size(); i++) {
                    // Skipping the current name keeps it from appearing twice, since it may
                    // already sit at index 1.
                    if (!currentLanguage.equals(supportLanguages.get(i).name)) {
                        languages.add(supportLanguages.get(i).name);
                    }
                }
                items = languages.toArray(new String[languages.size()]);
            }
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.ax, parent, false);
            ImageView iconView = (ImageView) view.findViewById(R.id.j2);
            TextView textView = (TextView) view.findViewById(R.id.t_);
            ImageView selectImg = (ImageView) view.findViewById(R.id.hn);
            ImageView selectImg1 = (ImageView) view.findViewById(R.id.it);
            textView.setText(items[position]);
            if (status == 1) {
                iconView.setVisibility(View.VISIBLE);
                // Without icon bytes, the icon view keeps whatever the row layout gives it.
                byte[] iconData = SearchEngineUtil.getEngineIconByIndex(position);
                if (iconData != null) {
                    ImageUtil.loadBytes(iconView, iconData);
                }
                // Only the selected engine row shows selectImg1; all others hide it.
                if (position == selectedPosition) {
                    selectImg1.setVisibility(View.VISIBLE);
                } else {
                    selectImg1.setVisibility(View.GONE);
                }
            } else if (status == 2) {
                // Every language row shows this indicator, and only its selected state marks the
                // chosen row.
                selectImg.setVisibility(View.VISIBLE);
                selectImg.setSelected(position == selectedPosition);
            }
            return view;
        }
    }
}
