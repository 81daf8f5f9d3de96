/*
 * Shows the bookmark folders so the user can pick one, and returns the picked folder to the
 * calling activity under the "bookmark_folder" result extra before finishing it. initView first
 * reads the bookmark passed in the activity's intent to learn its current parent folder. It then
 * attaches FolderAdapter to the list and loads folders from BookmarkDao through AsyncLoader,
 * passing the result to the adapter in onResult. The adapter marks the row whose uuid matches
 * currentFolderUuid and indents each row by whether its parent uuid is 0.
 */
package com.sysazo.downloader.activity.hisfav;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.task.AsyncLoader;
import app.db.BookmarkDao;
import app.utils.DisplayUtils;
import app.utils.ErrorLogger;

import butterknife.Bind;

import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class BSelectFolderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.l8)
    public ListView lv_bookmark_folder;
    public FolderAdapter folderAdapter;
    /**
     * Stays 0 when no bookmark extra is present, so in that case only a folder whose uuid equals 0
     * would show the check mark.
     */
    public long currentFolderUuid = 0;
    public BookmarkItem currentBookmark;

    @Override
    public int getLayoutId() {
        return R.layout.bv;
    }

    @Override
    public void initView(View view) {
        if (getActivity() != null) {
            currentBookmark = (BookmarkItem) getActivity().getIntent().getSerializableExtra("bookmark");
            getActivity().getIntent().getBooleanExtra("isMove", false);
            if (currentBookmark != null)
                currentFolderUuid = currentBookmark.getParent_uuid();
        }
        lv_bookmark_folder.setOnItemClickListener(this);
        folderAdapter = new FolderAdapter();

        lv_bookmark_folder.setAdapter(folderAdapter);
        // doInBackground queries every folder. A null or empty result is skipped here and also by
        // setFolders, so the list stays empty.
        AsyncLoader.get().execute(new AsyncLoader.AsyncTaskCallback() {

            @Override
            public void onResult(Object result) {
                List<BookmarkItem> result1 = (List<BookmarkItem>) result;
                if (result1 != null && result1.size() > 0) {
                    folderAdapter.setFolders(result1);
                }
            }

            @Override
            public Object doInBackground() {
                List<BookmarkItem> folders = BookmarkDao.getInstance().getFolders();
                return folders;
            }
        });

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes folders directly, the same list getItem reads. The selected
        // BookmarkItem is placed in a fresh result intent before setResult and finish.
        intent.putExtra("bookmark_folder", folderAdapter.folders.get(position));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        ErrorLogger.log("bookmarkItem update folder is %s", folderAdapter.folders.get(position).getUuid());
    }

    @Override
    public void onNightMode() {

    }

    public class FolderViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ImageView checkView;
    }

    public class FolderAdapter extends BaseAdapter {

        /**
         * Owned by the adapter and refilled in place by setFolders. onItemClick reads it by row
         * position.
         */
        public List<BookmarkItem> folders = new ArrayList<>();

        /**
         * Null or empty input is ignored, so an earlier non-empty list is kept rather than
         * cleared.
         */
        public void setFolders(List<BookmarkItem> folders) {
            if (folders != null && folders.size() > 0) {
                this.folders.clear();
                this.folders.addAll(folders);
                notifyDataSetChanged();
            }
        }


        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the row position, not the folder's uuid or id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            View view;
            // A new row inflates the layout and caches its three child views in a holder stored as
            // the view's tag. A recycled row reuses that holder, so the lookups run once per row
            // view.
            if (convertView == null) {
                holder = new FolderViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.de, null);
                holder.iconView = view.findViewById(R.id.i8);
                holder.titleView = view.findViewById(R.id.t9);
                holder.checkView = view.findViewById(R.id.j1);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (FolderViewHolder) convertView.getTag();
            }
            BookmarkItem bookmarkItem = folders.get(position);
            // A null entry returns the row untouched, so a recycled row keeps the title and check
            // state of the folder it showed before.
            if (bookmarkItem == null) return view;
            holder.titleView.setText(folders.get(position).getTitle());
            // mark the folder the bookmark currently belongs to
            if (currentFolderUuid == folders.get(position).getUuid()) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            // top-level folders get a smaller indent than nested ones
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
            // The margins are converted from dp by DisplayUtils: 16 dp when the folder's parent
            // uuid is 0, otherwise 32 dp. The layout params object is edited in place on the icon
            // view.
            if (folders.get(position).getParent_uuid() == 0) {
                params.setMarginStart(DisplayUtils.dpToPx(16.0F));
            } else {
                params.setMarginStart(DisplayUtils.dpToPx(32.0F));
            }
            return view;
        }
    }
}
