/*
 * Custom tab where the user types a title and a website and adds them as a shortcut. Focus and
 * text listeners, each given this fragment, are attached once the activity is created. onClick
 * dispatches on the view id: add, clear the title, or clear the website. Adding checks the input
 * and the DAO result before closing the host activity.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.db.ShortCutDao;
import app.shortcut.focus.FocusTitleListener;
import app.shortcut.focus.FocusUrlListener;
import app.shortcut.focus.TitleTextWatcher;
import app.shortcut.focus.UrlTextWatcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.XToast;

import phx.hot.video.downloader.R;

public class ShortCutCustomFragment extends BaseFragment {

    @Bind(R.id.op)
    public EditText et_title;
    @Bind(R.id.oq)
    public EditText et_website;
    @Bind(R.id.of)
    public ImageView short_cut_del_title;
    @Bind(R.id.og)
    public ImageView short_cut_del_url;

    @Override
    public void onNightMode() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bw;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_title.setOnFocusChangeListener(new FocusTitleListener(this));
        et_website.setOnFocusChangeListener(new FocusUrlListener(this));

        et_title.addTextChangedListener(new TitleTextWatcher(this));
        et_website.addTextChangedListener(new UrlTextWatcher(this));

    }

    @OnClick({R.id.oo,R.id.of,R.id.og})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oo:
                ShortCutItem item = new ShortCutItem();
                item.setTitle(et_title.getText().toString());
                item.setUrl(et_website.getText().toString());
                // Both title and website must be non-empty; otherwise the title-required message
                // is shown.
                if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getUrl())){
                    // Input that UrlUtil treats as a keyword is rejected before anything is
                    // stored.
                    if(UrlUtil.isKeyword(et_website.getText().toString())){
                        XToast.showToast(R.string.short_cut_add_speed_dial_error);
                    }else{
                        // A result of 1 shows success, logs the event and finishes the host
                        // activity. A result of -2 means the shortcut already exists and keeps the
                        // input. Any other result, such as -1, shows the maximum-count message and
                        // clears both fields.
                        int res = ShortCutDao.getInstance().create(item);
                        if (res == 1) {
                            XToast.showToast(R.string.add_bookmark_success);
                            AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_custom", "shortcut_add_custom_click");
                            getActivity().finish();
                            // The return skips the break, since the activity is already finishing.
                            return;
                        }
                        if (res == -2){
                            XToast.showToast(R.string.shortcut_has_existed);
                        }else{
                            XToast.showToast(R.string.shortcut_max_count);
                            et_website.setText("");
                            et_title.setText("");
                        }
                    }
                }else{
                    XToast.showToast(R.string.menu_addbookmark_title_not_none);
                }
                break;
            case R.id.of:
                et_title.setText("");
                break;
            case R.id.og:
                et_website.setText("");
                break;
        }
    }
}
