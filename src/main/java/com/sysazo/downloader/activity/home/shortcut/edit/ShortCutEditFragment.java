/*
 * Full-screen editor for home shortcuts shown in a 5-column grid, with dragging and deleting.
 * initView colors the status bar, works out topOffset, and wires the GridLayoutManager, an
 * ItemTouchHelper and CShortCutEditAdapter, in that order. It then posts updateContainerHeight to
 * run after layout. onResume runs LoadShortCutsTask on BrowserApplication.executor each time. Drag
 * moves come from ShortCutEditItemTouchCallback as adapter positions and are shifted by one for
 * the spacer; deletes come back through onItemSelected. onConfigurationChanged and
 * updateContainerHeight resize the spacer and container, and onDestroyView restores the base
 * status bar color.
 */
package com.sysazo.downloader.activity.home.shortcut.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.shortcut.edit.LoadShortCutsTask;
import app.shortcut.edit.ShortCutItemListener;
import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import b.d.b.b.d.a.b92;

import butterknife.Bind;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.ShortCutItem;

import java.util.List;

import phx.hot.video.downloader.R;

@SuppressLint("ValidFragment")
public class ShortCutEditFragment extends BaseFragment implements ShortCutItemListener {
    @Bind(R.id.f4)
    public View rootView;

    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ItemTouchHelper touchHelper;
    public CShortCutEditAdapter adapter;
    public View container;
    public int initialOffset;
    public TextView doneButton;
    public int topOffset;

    public int itemHeight;

    /**
     * initialOffset becomes topOffset, the spacer and margin height. itemHeight is the pixel
     * height of one grid row used in updateContainerHeight.
     */
    public ShortCutEditFragment(int initialOffset, int itemHeight) {
        this.initialOffset = initialOffset;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bx;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.base_background));
        }
    }

    @Override
    public void initView(View parent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.home_edit_short_cut_bg));
        }

        parent.setVisibility(View.INVISIBLE);


        // A negative offset is clamped, so -10 becomes 0.
        topOffset = initialOffset < 0 ? 0 : initialOffset;
        // When b92.b returns true for the activity, the status bar height replaces the offset.
        if (b92.b((Context) getActivity())) {
            topOffset = DisplayUtils.getStatusBarHeight();
        }
        container = parent.findViewById(R.id.oi);
        recyclerView = (RecyclerView) parent.findViewById(R.id.no);
        layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // Adapter positions from the helper go through this fragment's moveItem, which converts
        // them to list indices.
        touchHelper = new ItemTouchHelper(new ShortCutEditItemTouchCallback() {
            @Override
            public void moveItem(int fromPosition, int toPosition) {
                ShortCutEditFragment.this.moveItem(fromPosition, toPosition);
            }
        });
        adapter = new CShortCutEditAdapter(getActivity(), touchHelper, this, topOffset);
        recyclerView.setAdapter(adapter);
        // The spacer at position 0 spans all 5 columns, and every other cell takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });
        // Posted so it runs after the RecyclerView has been laid out, since one branch of
        // updateContainerHeight reads its measured height.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateContainerHeight();
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);


        doneButton = parent.findViewById(R.id.oj);
        doneButton.setText(getResources().getString(R.string.base_done).toUpperCase());
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The cast fails if the host is not a BaseActivity; the exception is printed and setup
        // continues.
        try {
            ((BaseActivity) getActivity()).setLightStatusBar(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape collapses the spacer to 0 and sizes the container to the list; portrait
        // restores topOffset, the container's margin and its height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.setHeaderHeight(0);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.height = recyclerView.getMeasuredHeight();
            container.setLayoutParams(params);

        } else {
            adapter.setHeaderHeight(topOffset);
            updateContainerHeight();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shortcuts are loaded again on every resume.
        Runnable task = new LoadShortCutsTask(this);
        BrowserApplication.executor.execute(task);
    }

    public void updateContainerHeight() {
        // Returns early once the fragment is detached, because this can run from a posted
        // Runnable.
        if (getActivity() == null || getActivity().getWindowManager() == null) {
            return;
        }

        if (b92.b((Context) getActivity())) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.height = recyclerView.getMeasuredHeight();
            container.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.setMargins(0, topOffset, 0, 0);
            // The number of rows is (itemCount - 2) / 5 + 1, where itemCount includes the spacer
            // and any add tile. Example: 7 items give a count of 9, so 7 / 5 + 1 = 2 rows (7 items
            // plus the add tile). A full list of 20 gives 19 / 5 + 1 = 4 rows. The height is that
            // many itemHeight units plus dimension ec.
            params.height = itemHeight * ((recyclerView.getAdapter().getItemCount() - 2) / 5 + 1)
                    + (int) ResourceUtils.getDimension2(R.dimen.ec);
            container.setLayoutParams(params);
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Converts adapter positions to list indices by removing the spacer slot, so positions 3
        // and 1 become indices 2 and 0.
        adapter.moveItem(fromPosition - 1, toPosition - 1 );
    }


    @Override
    public void onItemSelected(final ShortCutItem item) {
        adapter.removeItem(item);
    }

    /**
     * Returns the adapter's own list, not a copy, and it is null until items have been set.
     */
    public List<ShortCutItem> getItems() {
        return adapter.getItems();
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }
    @Override
    public void onNightMode() {

    }
}
