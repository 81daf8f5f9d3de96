/*
 * Feeds a grid of shortcut cells from a list of ShortCutItem objects, adding one "add" cell after
 * the items unless the list holds exactly 20. Binding fills each cell with an icon, a title and an
 * optional one-letter badge, and sends taps, long presses and the add tap to a ShortCutListener
 * supplied by the owner. Icons come from stored bytes when the item has them. Otherwise they load
 * from the item's URL, and once loaded the bytes are written back to the item and saved through
 * ShortCutDao, so later binds use the stored copy. Every cell uses one layout and one holder type.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.db.ShortCutDao;

import app.utils.ResourceUtils;

import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.DrawableUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;

import java.util.List;

import phx.hot.video.downloader.R;

public class CSpeedDialShortCutAdapter extends RecyclerView.Adapter {

    public Context context;
    public ShortCutListener listener;
    public LayoutInflater inflater;
    public List<ShortCutItem> items;

    /**
     * The inflater is created once from the context and reused for every cell.
     */
    public CSpeedDialShortCutAdapter(Context context, ShortCutListener listener, List<ShortCutItem> items) {
        super();
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * appear on the next bind. notifyDataSetChanged then redraws every cell.
     */
    public void setItems(List<ShortCutItem> items) {
        applyItems(items);
    }

    public void applyItems(List<ShortCutItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no list the grid still shows one cell, and onBindViewHolder skips both of its
        // branches for that cell, so it only gets the title color.
        if (items == null) {
            return 1;
        }
        // a full list shows no "add" cell
        if (items.size() == 20) {
            return items.size();
        }
        // Example: 7 items give 8 cells, with positions 0 to 6 for items and 7 for the add cell;
        // 20 items give 20 cells and no add cell.
        return items.size() + 1;
    }

    /**
     * Defers to the base class, which reports a single type, so onCreateViewHolder never has to
     * tell add cells from item cells.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type, not a position, and it is ignored because all
        // cells share this layout.
        View itemView = inflater.inflate(R.layout.dl, viewGroup, false);
        ShortCutViewHolder2 holder = new ShortCutViewHolder2(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        if (vh instanceof ShortCutViewHolder2) {
            ShortCutViewHolder2 holder = (ShortCutViewHolder2) vh;
            // The add cell is the last position and exists only when the list is non-null and not
            // full, the same test getItemCount uses, so the two stay in step.
            if (position == getItemCount() - 1 && items != null && items.size() != 20) {
                holder.iconView.setImageResource(R.drawable.new_short_cut_add);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
                // Holders are recycled, so the badge and title left over from an earlier item cell
                // are cleared here.
                holder.badgeText.setVisibility(View.GONE);
                holder.titleText.setText("");
            } else if (items != null) {

                final ShortCutItem item = items.get(position);
                // Stored bytes take priority over the URL, which avoids a network load once an
                // icon has been saved.
                if (item.getIconBytes() != null && item.getIconBytes().length != 0) {
                    ImageUtil.loadBytes(holder.iconView, item.getIconBytes());
                } else if (!TextUtils.isEmpty(item.getIconUrl())) {
                    ImageUtil.loadShortCutIcon(holder.iconView, item.getIconUrl(), new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object m, Target t, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object r, Object m, Target t, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            // Converts the loaded drawable to bytes, stores them on the item and
                            // updates it in ShortCutDao, so the next bind takes the byte branch.
                            // Returning false below lets Glide still place the image in the view.
                            GlideDrawable loadedImage = (GlideDrawable) r;
                            String model = (String) m;
                            try {
                                byte[] b = DrawableUtil.drawableToBytes(loadedImage.getCurrent());
                                item.setIconBytes(b);
                                ShortCutDao.getInstance().update(item);
                            } catch (Exception e) {

                            }
                            return false;
                        }
                    });
                }
                holder.titleText.setText(item.getTitle());

                // A tap posts the item URL as a page-load event and also tells the listener,
                // passing the position this cell had when it was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, item.getUrl());
                        if (listener != null) {
                            listener.onItemClick(position, item.getUrl());
                        }
                    }
                });

                // A fill color other than -1 turns the badge on. The badge shows the title's first
                // character in upper case, for example "news" gives "N", and stays blank when the
                // title is empty.
                if (item.getFillColor() != -1) {
                    holder.badgeText.setVisibility(View.VISIBLE);
                    holder.badgeText.setText("");
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        String s = item.getTitle().substring(0, 1).toUpperCase();
                        holder.badgeText.setText(s);
                    }
                } else {
                    holder.badgeText.setVisibility(View.GONE);
                }
            }
            // Runs for every cell, including the add cell and the single cell shown for a null
            // list.
            holder.titleText.setTextColor(ResourceUtils.getColor(R.color.home_color_black_2));
        }
    }

    /**
     * Callbacks supplied by the owner. onItemLongClick is raised from the holder itself, and the
     * other two come from click listeners set at bind time.
     */
    public interface ShortCutListener {
        void onAddClick();

        void onItemClick(int position, String url);

        void onItemLongClick(int position);

    }

    public class ShortCutViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleText;
        public TextView badgeText;

        public ShortCutViewHolder2(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ol);
            titleText = itemView.findViewById(R.id.om);
            ImageView shadeView = itemView.findViewById(R.id.oh);
            badgeText = itemView.findViewById(R.id.ok);

            // The long-press listener is set once per holder rather than at each bind, so it
            // reports getAdapterPosition at the moment of the press. It also fires on the add cell
            // and always consumes the event.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onItemLongClick(getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }
}
