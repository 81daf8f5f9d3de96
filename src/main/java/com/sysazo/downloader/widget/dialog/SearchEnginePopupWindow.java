/*
 * Drop-down list of search engines in which the stored choice is marked and a tap stores a new
 * choice. initView reads the selected index from AppSettings. It then uses SearchEngineAdapter
 * only as a row factory, calling getView for each position and adding the rows to ll_search_engine
 * at 50 dp each. Each row's click listener writes its position back to AppSettings and dismisses
 * the popup.
 */
package com.sysazo.downloader.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppSettings;
import app.ui.popup.BasePopupWindow;
import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.SearchEngineUtil;

import phx.hot.video.downloader.R;

public class SearchEnginePopupWindow extends BasePopupWindow {

    /**
     * Captured once in initView, and rows compare their position to it to show the check mark. A
     * setting changed later does not redraw rows already built.
     */
    public int selectedIndex;
    @Bind(R.id.kv)
    public LinearLayout ll_search_engine;

    public SearchEnginePopupWindow(Context context) {
        super(context, R.style.dh);
        this.setOutsideTouchable(true);
    }

    @Override
    public View getContentView(Context context) {
        return ResourceUtils.inflateView(R.layout.bc);
    }

    @Override
    public void initView(View contentView) {
        selectedIndex = AppSettings.getSearchEngine();

        SearchEngineAdapter adapter = new SearchEngineAdapter();
        for (int i =0; i<adapter.getCount(); i++){
           // Null convertView and parent are passed because the rows are added by hand. Inflating
           // against a null parent gives a view without layout params, which the explicit 50 dp
           // params supply.
           View view =  adapter.getView(i ,null ,null);
            ll_search_engine.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtils.dpToPx(50.0F)));
        }
    }

    public void show(View view) {
        showAsDropDown(view, 0, -ResourceUtils.getDimensionOffset(R.dimen.dx), Gravity.START);
    }



    public class SearchEngineAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public String[] engineNames = null;

        public SearchEngineAdapter() {
            this.engineNames = SearchEngineUtil.getCurrentEnginesArrayName();
            this.inflater = LayoutInflater.from(ResourceUtils.getContext());
        }

        @Override
        public int getCount() {
            // A null name array yields zero rows, so initView adds nothing.
            return (engineNames != null) ? engineNames.length : 0;
        }

        @Override
        public String getItem(int position) {
            return engineNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.e_, parent, false);
            ImageView im_secc_engine_icon = (ImageView) v.findViewById(R.id.j2);
            TextView txt_search_engine_title = (TextView) v.findViewById(R.id.t_);
            ImageView im_selected = (ImageView) v.findViewById(R.id.j1);

            txt_search_engine_title.setText(engineNames[position]);

            im_secc_engine_icon.setVisibility(View.VISIBLE);
            // Icons are fetched by the same position as the names, so the two sources must share
            // one order. A null result leaves the icon view visible but with no image set.
            byte[] bytes = SearchEngineUtil.getEngineIconByIndex(position);
            if (bytes != null) {
                ImageUtil.loadBytes(im_secc_engine_icon, bytes);
            }

            if (position == selectedIndex) {
                im_selected.setVisibility(View.VISIBLE);
            } else {
                im_selected.setVisibility(View.GONE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The position is stored as the engine index, the same value initView reads
                   // back into selectedIndex.
                   AppSettings.setSearchEngine(position);
                   dismiss();
                }
            });

            return v;
        }


    }

}
