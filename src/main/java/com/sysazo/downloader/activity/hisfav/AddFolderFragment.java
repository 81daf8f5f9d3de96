/*
 * A screen for creating a bookmark folder or renaming one. initView reads bookmark to pick the
 * header title and prefill the name, so setBookmark must be called before it for the screen to
 * open in edit mode. A text watcher shows the clear button only while the name is non-empty. On
 * confirm, a non-empty name either builds and stores a new folder item or retitles and updates the
 * given one. It then posts an add-or-update event carrying the item and finishes the host
 * activity. An empty name shows a toast instead.
 */
package com.sysazo.downloader.activity.hisfav;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import b.d.b.b.d.a.b92;
import app.db.BookmarkDao;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.TitleBarView;
import com.sysazo.downloader.widget.XToast;

import phx.hot.video.downloader.R;

public class AddFolderFragment extends BaseFragment {

    @Bind(R.id.qk)
    public TitleBarView tbr_add_folder;
    @Bind(R.id.e9)
    public EditText et_add_folder;
    @Bind(R.id.eu)
    public View fl_folder_del;
    /**
     * Null means create mode. After a successful create, this field holds the newly stored item.
     */
    public BookmarkItem bookmark;

    public void setBookmark(BookmarkItem bookmarkItem) {
        this.bookmark = bookmarkItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    public void onNightMode() {

    }

    @OnClick({R.id.cl, R.id.eu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl:
                String folderName = et_add_folder.getText().toString();
                // Only an empty string is rejected here, so whitespace-only names pass this check.
                if (!TextUtils.isEmpty(folderName)) {
                    if (bookmark == null) {
                        // The new item gets its folder flag, title, identifier and creation time
                        // before it is stored.
                        bookmark = new BookmarkItem();
                        bookmark.setFolder(1);
                        bookmark.setTitle(folderName);
                        bookmark.setUuid(b92.b(9));
                        bookmark.setCreateAt(System.currentTimeMillis());
                        BookmarkDao.getInstance().addBookmark(bookmark);
                    } else {
                        bookmark.setTitle(folderName);
                        BookmarkDao.getInstance().updateItem(bookmark);
                    }
                    // Create and rename both post this same constant, so listeners can only tell
                    // them apart from the item itself.
                    EventUtil.post(EventConstants.EVT_BOOKMARK_ADD_OR_UPDATE_FOLDER, bookmark);
                    getActivity().finish();
                } else {
                    XToast.showToast(R.string.menu_addbookmark_title_not_none);
                }
                break;
            case R.id.eu:
                // Setting empty text fires the watcher, which hides this clear button again.
                et_add_folder.setText("");
                break;
        }
    }

    @Override
    public void initView(View view) {
        et_add_folder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing one character shows the clear button, and deleting it hides
                // the button again.
                if (!TextUtils.isEmpty(s)) {
                    fl_folder_del.setVisibility(View.VISIBLE);
                } else {
                    fl_folder_del.setVisibility(View.GONE);
                }
            }
        });
        if (bookmark == null) {
            tbr_add_folder.setHeaderTitle(R.string.bookmark_new_folder);
        } else {
            tbr_add_folder.setHeaderTitle(R.string.bookmark_edit_folder);
            et_add_folder.setText(bookmark.getTitle());
            // Puts the cursor after the prefilled name.
            et_add_folder.setSelection(et_add_folder.length());
        }
        // The call on the text field is deferred by 250 ms after the view is set up, and it only
        // runs when the check on the activity passes.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (b92.a((Context) getActivity())) {
                    b92.f(et_add_folder);
                }
            }
        }, 250);
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }
}
