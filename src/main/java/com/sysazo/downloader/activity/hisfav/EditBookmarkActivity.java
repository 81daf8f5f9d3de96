/*
 * Screen for editing an existing bookmark's title, URL and parent folder. initView reads the
 * bookmark from the launching intent and pre-fills the two text fields, each of which shows a
 * clear button while it has text. Tapping the folder row opens HandleBookmarkActivity in
 * folder-list mode for a result, and onActivityResult stores the picked folder and re-parents the
 * bookmark in memory. The title bar's right button checks both fields, writes them into the
 * bookmark, updates it through BookmarkDao and posts a modify event before finishing.
 */
package com.sysazo.downloader.activity.hisfav;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.db.BookmarkDao;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.TitleBarView;
import com.sysazo.downloader.widget.XToast;

import phx.hot.video.downloader.R;

/**
 * 编辑书签界面
 */

public class EditBookmarkActivity extends BaseActivity implements TitleBarView.OnTitleBarClickListener {

    /**
     * The bound fields are filled by the ViewBinder once the layout is inflated and must stay
     * public for it.
     */
    @Bind(R.id.ql)
    public TitleBarView tbr_edit_bookmark;

    @Bind(R.id.ef)
    public EditText et_modify_title;

    @Bind(R.id.eg)
    public EditText et_modify_url;
    @Bind(R.id.lq)
    public ImageView modify_del_title;

    @Bind(R.id.lr)
    public ImageView modify_del_url;

    @Bind(R.id.rd)
    public TextView tv_bookmark_path;

    /**
     * Read from the "bookmark" intent extra and may be null; then the fields start empty and
     * saving does nothing.
     */
    public BookmarkItem bookmark;
    /**
     * 选择的目录
     */
    public BookmarkItem folder = null;

    @OnClick({R.id.n6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.n6:
                // Request code 1 is sent, but onActivityResult treats any RESULT_OK as a folder
                // pick, whatever the request code.
                Intent it = new Intent(this, HandleBookmarkActivity.class);
                it.putExtra("state", HandleBookmarkActivity.HandleMode.FOLDER_LIST);
                // The bookmark being edited travels to the folder screen together with the mode
                // under the "state" key.
                it.putExtra("bookmark", bookmark);
                startActivityForResult(it, 1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    public void initView(View view) {
        // The fields are pre-filled before the text watchers below are attached, so this setText
        // does not fire them. The clear buttons keep their layout visibility until focus or text
        // changes.
        bookmark = (BookmarkItem) getIntent().getSerializableExtra("bookmark");
        tbr_edit_bookmark.setCommonClickListener(this);

        if (bookmark != null) {
            et_modify_title.setText(bookmark.getTitle());
            // Moves the cursor to the end of the pre-filled title.
            et_modify_title.setSelection(et_modify_title.length());
            et_modify_url.setText(bookmark.getUrl());
        }

        modify_del_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty value, which hides this
                // same button.
                et_modify_title.setText("");
            }
        });
        modify_del_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_modify_url.setText("");
            }
        });

        et_modify_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear button shows only while the field is focused and non-empty; losing
                // focus always hides it.
                if (hasFocus && !TextUtils.isEmpty(et_modify_title.getText())) {
                    modify_del_title.setVisibility(View.VISIBLE);
                } else {
                    modify_del_title.setVisibility(View.GONE);
                }
            }
        });
        et_modify_url.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_modify_url.getText())) {
                    modify_del_url.setVisibility(View.VISIBLE);
                } else {
                    modify_del_url.setVisibility(View.GONE);
                }
            }
        });
        et_modify_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus listener, this ignores focus: any edit that leaves text shows
                // the button, and an empty result hides it.
                if (!TextUtils.isEmpty(s)) {
                    modify_del_title.setVisibility(View.VISIBLE);
                } else {
                    modify_del_title.setVisibility(View.GONE);
                }
            }
        });

        et_modify_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    modify_del_url.setVisibility(View.VISIBLE);
                } else {
                    modify_del_url.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The chosen folder comes back under "bookmark_folder". Its title becomes the shown
            // path and its uuid the bookmark's parent, but that is only written to the database
            // when the user saves.
            folder = (BookmarkItem) data.getSerializableExtra("bookmark_folder");
            tv_bookmark_path.setText(folder.getTitle());
            // With no bookmark, only the path label changes; the folder is kept in the folder
            // field.
            if (bookmark != null)
                bookmark.setParent_uuid(folder.getUuid());
        }
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public boolean onLeftClick() {
        return false;
    }

    /**
     * Checks the fields in order: an empty title shows its toast and stops, so an empty URL is
     * only reported once the title is filled.
     */
    @Override
    public void onRightClick() {
        //保存
        if (TextUtils.isEmpty(et_modify_title.getText())) {
            XToast.showToast(R.string.shortcut_newTitle_check_tips);
            return;
        }

        if (TextUtils.isEmpty(et_modify_url.getText())) {
            XToast.showToast(R.string.shortcut_newUrl_check_tips);
            return;
        }
        if (bookmark != null) {
            bookmark.setUrl(et_modify_url.getText().toString());
            bookmark.setTitle(et_modify_title.getText().toString());
            // The creation time is reset to now on every save, not kept from the original
            // bookmark.
            bookmark.setCreateAt(System.currentTimeMillis());
            BookmarkDao.getInstance().updateItem(bookmark);
            // Other screens receive the updated bookmark through this event, so it is posted only
            // after the database update.
            EventUtil.post(EventConstants.EVT_BOOKMARK_MODIFY_BOOKMARK, bookmark);
            finish();
        }
    }
}
