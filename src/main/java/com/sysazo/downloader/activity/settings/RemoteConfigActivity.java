/*
 * Builds a tap-to-expand list of every remote-config key. initView asks a client for its map of
 * entries and, for each key, adds a header row, a hidden value row filled from the client's lookup
 * b, and a divider into ll_remote_config. The back view reaches onClick through the generated
 * binder.
 */
package com.sysazo.downloader.activity.settings;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import b.d.d.c_2;
import b.d.d.v.f_2;
import b.d.d.v.n;
import b.d.d.v.p.p;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;

import java.util.Map;

import phx.hot.video.downloader.R;

public class RemoteConfigActivity extends BaseActivity {

    @Bind(R.id.tr)
    public TextView tv_title;
    @Bind(R.id.kt)
    public LinearLayout ll_remote_config;

    @Override
    public int getLayoutId() {
        return R.layout.am;
    }

    @Override
    public void initView(View self) {
        tv_title.setText("Remote-Config");

        f_2 configClient = c_2.e()
                .a(n.class).a();
        // Only the keys of this map are shown; each value is fetched separately through
        // configClient.b.
        Map<String, p> remoteConfigeValues = configClient.g.a();
        for (final Map.Entry<String, p> entry : remoteConfigeValues.entrySet()) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setText(entry.getKey());
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setBackgroundColor(ResourceUtils.getColor(R.color.global_pressed_color));
            // The header gets a fixed 40dp height converted to pixels, while the value row keeps
            // its default wrap-content height.
            linearLayout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40.0f)));
            final TextView item = new TextView(this);
            // These paddings are raw pixels, not dp.
            item.setPadding(0, 20, 0, 20);
            item.setText(configClient.b(entry.getKey()));
            linearLayout.addView(item);
            // Values start collapsed. GONE is used rather than INVISIBLE, so a collapsed block
            // takes only the header's height.
            item.setVisibility(View.GONE);
            ll_remote_config.addView(linearLayout);
            View line = new View(this);
            line.setBackgroundColor(ResourceUtils.getColor(R.color.base_line_bg));
            ll_remote_config.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            // item is a final local created in each loop pass, so each block's listener toggles
            // only its own value row.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int visibility = item.getVisibility();
                    if (visibility == View.VISIBLE) {
                        item.setVisibility(View.GONE);
                    } else {
                        item.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @OnClick(R.id.hg)
    public void onClick(View view) {
        // Only the back id is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.hg:
                finish();
                break;
        }
    }

    @Override
    public void onNightMode() {

    }


}
