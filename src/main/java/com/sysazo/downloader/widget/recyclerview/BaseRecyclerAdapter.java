/*
 * Generic RecyclerView adapter over a list, with one optional header view before the items and one
 * optional footer view after them. View types 0, 1 and 2 mark header, footer and item rows. Item
 * positions are shifted by the header count. Subclasses create item holders in
 * createItemViewHolder and bind data in convertItem, while header and footer rows are wrapped in
 * BaseViewHolder and never bound.
 */
package com.sysazo.downloader.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list: add changes it in place, while addAll replaces the reference.
     */
    public List<T> data;
    public int headerViewType = 0;
    public int footerViewType = 1;
    public int itemViewType = 2;
    public View headerView = null;
    public View footerView = null;

    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Create ViewHolder for the Adapter
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    /**
     * Bind the item data to the ViewHolder
     */
    public abstract void convertItem(RecyclerView.ViewHolder holder, T model);

    public void add(T obj) {
        data.add(obj);
        notifyDataSetChanged();
    }

    /**
     * Takes the given list as the new data and refreshes every row. With null, the data stays as
     * it is and the header and footer references are cleared without any notify.
     */
    public void addAll(List<T> object) {
        if (null != object) {
            data = object;
            notifyDataSetChanged();
        } else {
            headerView = null;
            footerView = null;
        }
    }

    /**
     * @return return the number of Footer
     */
    public int getFooterViewCount() {
        return footerView == null ? 0 : 1;
    }

    /**
     * @return return the number of Header
     */
    public int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }


    @Override
    public int getItemCount() {
        // Item count plus one for each header or footer present. For example, 5 items with both
        // gives 7.
        if (headerView == null && footerView == null) {
            return data.size();
        } else if (headerView == null && footerView != null) {
            return data.size() + 1;
        } else if (headerView != null && footerView == null) {
            return data.size() + 1;
        } else {
            return data.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with both views present and no data, position 0 is the
        // header and position 1 the footer.
        if (headerView != null && position == 0) {
            return headerViewType;
        } else if (footerView != null && position == getItemCount() - 1) {
            return footerViewType;
        } else {
            return itemViewType;
        }
    }

    public List<T> getMData() {
        return data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == itemViewType) {
            if (data.size() > 0) {
                // Subtracting the header count turns the layout position into a data index. With a
                // header, layout position 3 binds data.get(2).
                convertItem(holder, data.get(holder.getLayoutPosition() - getHeaderViewCount()));
            }
        } else if (getItemViewType(position) == headerViewType) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer each have a single view instance, so that same view is wrapped every
        // time a holder of that type is created.
        if (headerView != null && viewType == headerViewType) {
            return new BaseViewHolder(headerView);
        } else if (footerView != null && viewType == footerViewType) {
            return new BaseViewHolder(footerView);
        } else {
            return createItemViewHolder(parent);
        }

    }

    public void setFooterView(View footerView) {
        // A footer is accepted only while data is non-empty. Otherwise any existing footer is
        // dropped, and that branch sends no notify.
        if (data.size() > 0) {
            this.footerView = footerView;
            notifyItemInserted(getItemCount() - 1);
        } else {
            this.footerView = null;
        }
    }

    public void setHeaderView(View headerView) {
        // An insertion at 0 is notified even when a header was already set.
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

}
