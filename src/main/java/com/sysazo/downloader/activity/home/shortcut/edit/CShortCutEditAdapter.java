/*
 * Adapter for the shortcut edit grid. Position 0 is a spacer of headerHeight, and positions 1..n
 * show items.get(position - 1). One extra "add" tile comes last unless the list holds 20 items.
 * Example: 3 items give 5 positions (spacer, three items, add tile), and 20 items give 21 with no
 * add tile. Drag starts from the touch listener set in onBindViewHolder through touchHelper, while
 * reordering arrives through moveItem with list indices. Deletes go from the delete button to the
 * listener, which in ShortCutEditFragment calls removeItem; that method removes the row from
 * ShortCutDao and the list.
 */
package com.sysazo.downloader.activity.home.shortcut.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.shortcut.edit.ShortCutItemListener;
import app.shortcut.edit.ShowItemAnimTask;
import app.db.ShortCutDao;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.DrawableUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;

import java.util.List;

import phx.hot.video.downloader.R;

public class CShortCutEditAdapter extends RecyclerView.Adapter {
    public List<ShortCutItem> items;
    public Context context;
    public LayoutInflater inflater;
    public ItemTouchHelper touchHelper;
    public ShortCutItemListener listener;
    public int headerHeight;

    public CShortCutEditAdapter(Context context,
            ItemTouchHelper touchHelper,
            ShortCutItemListener listener,
            int headerHeight) {
        this.context = context;
        this.touchHelper = touchHelper;
        this.listener = listener;
        this.headerHeight = headerHeight;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ShortCutItem> items) {
        this.items = items;
        CShortCutEditAdapter.this.notifyDataSetChanged();
    }

    /**
     * Takes list indices, not adapter positions; callers subtract 1 for the spacer first. An index
     * outside the list, or a null list, returns without change. The adapter is not notified here;
     * the touch callback does that.
     */
    public void moveItem(int from, int to) {
        if (from < 0
                || to < 0
                || items == null
                || items.size() <= from
                || items.size() <= to) {
            return;
        }
        ShortCutItem item = items.get(from);
        items.remove(item);
        items.add(to, item);
    }


    public List<ShortCutItem> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a plain View sized MATCH_PARENT by headerHeight, giving empty space above
        // the grid.
        if (viewType == 0) {
            View view = new View(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    headerHeight);
            view.setLayoutParams(params);
            return new SpacerHolder(view);
        } else {
            View itemView = inflater.inflate(R.layout.dl, parent, false);
            return new ShortCutItemHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the spacer; every other position, including the add tile, is inflated
        // as a ShortCutItemHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SpacerHolder) {
            SpacerHolder spacerHolder = (SpacerHolder) holder;
            ViewGroup.LayoutParams params = spacerHolder.itemView.getLayoutParams();
            // The height is applied again on each bind so that setHeaderHeight followed by
            // notifyDataSetChanged resizes an existing spacer.
            params.height = headerHeight;
            spacerHolder.itemView.setLayoutParams(params);
        } else if (holder instanceof ShortCutItemHolder) {
            final ShortCutItemHolder itemHolder = (ShortCutItemHolder) holder;

            // A position is bound as a real item unless it is the last position while a list of
            // fewer than 20 exists. That last slot is the add tile and gets its icon in the else
            // branch.
            if (position != getItemCount() - 1 || items == null || items.size() == 20) {


                if (items != null) {

                    final ShortCutItem item = items.get(position - 1);
                    // Icon bytes already stored on the item take priority. Otherwise the icon URL
                    // is loaded, and on success the bytes are stored on the item and saved through
                    // ShortCutDao, so later binds use the bytes path.
                    if (item.getIconBytes() != null && item.getIconBytes().length != 0) {
                        ImageUtil.loadBytes(itemHolder.icon, item.getIconBytes());
                    } else if (!TextUtils.isEmpty(item.getIconUrl())) {
                        ImageUtil.loadShortCutIcon(itemHolder.icon, item.getIconUrl(), new RequestListener() {
                            @Override
                            public boolean onException(Exception e, Object model, Target target,
                                    boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                                    boolean isFirstResource) {
                                Drawable drawable = (GlideDrawable) resource;
                                try {
                                    item.setIconBytes(DrawableUtil.drawableToBytes(drawable.getCurrent()));
                                    ShortCutDao.getInstance().update(item);
                                } catch (Exception e) {
                                    // Caching the icon is best effort.
                                }
                                // Returning false lets Glide go on and set the image on the
                                // ImageView.
                                return false;
                            }
                        });
                    }

                    itemHolder.title.setText(item.getTitle());

                    // A fill color other than -1 shows the first letter of the title in upper
                    // case, so "news" shows "N". An empty title leaves the letter blank.
                    if (item.getFillColor() != -1) {
                        itemHolder.initialText.setVisibility(View.VISIBLE);
                        itemHolder.initialText.setText("");
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemHolder.initialText
                                    .setText(item.getTitle().substring(0, 1).toUpperCase());
                        }
                    } else {
                        itemHolder.initialText.setVisibility(View.GONE);
                    }


                    // Drag starts on ACTION_DOWN rather than on long press, which the touch
                    // callback disables. Here position is the value captured at bind time.
                    // Returning true consumes the touch whenever touchHelper is set.
                    itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (touchHelper == null) {
                                return false;
                            }

                            if (event.getAction() == MotionEvent.ACTION_DOWN &&
                                    (!(position == getItemCount() - 1) || position == 20)) {
                                touchHelper.startDrag(itemHolder);
                            }
                            return true;
                        }
                    });

                    // The item is passed to the listener instead of being removed here.
                    itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemSelected(item);
                            }
                        }
                    });
                }
            } else {
                itemHolder.icon.setImageResource(R.drawable.new_short_cut_add);
            }


            // The add tile returns early so it never gets the show animation posted below.
            if (itemHolder.getAdapterPosition()
                    == CShortCutEditAdapter.this.getItemCount() - 1
                    && CShortCutEditAdapter.this.items != null
                    && CShortCutEditAdapter.this.items.size() != 20) {
                return;
            }

            if (CShortCutEditAdapter.this.items != null
                    && CShortCutEditAdapter.this.items.size() != 0) {
                itemHolder.deleteButton.post(new ShowItemAnimTask(itemHolder));
            }

        }
    }


    @Override
    public int getItemCount() {
        // Null items give 2 (spacer plus add tile), a full list of 20 gives 21 (no add tile), and
        // any other size n gives n + 2.
        if (items == null) {
            return 2;
        } else if (items.size() == 20) {
            return items.size() + 1;
        } else {
            return items.size() + 2;
        }
    }

    /**
     * Calls contains, so items must be set first. The list index is shifted by 1 for the spacer
     * when notifying, and an item not in the list is ignored.
     */
    public void removeItem(ShortCutItem item) {
        if (items.contains(item)) {
            int index = items.indexOf(item);
            ShortCutDao.getInstance().deleteById(item.getId());
            items.remove(item);
            notifyItemRemoved(index + 1);
            EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_DATA_CHANGED);
        }
    }

    /**
     * Rebinds every row so that the spacer at position 0 takes the new height.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        notifyDataSetChanged();
    }

    public class SpacerHolder extends RecyclerView.ViewHolder {

        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

    public class ShortCutItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView initialText;
        public View deleteButton;

        public ShortCutItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ol);
            title = itemView.findViewById(R.id.om);
            deleteButton = itemView.findViewById(R.id.oh);
            initialText = itemView.findViewById(R.id.ok);
        }

    }
}
