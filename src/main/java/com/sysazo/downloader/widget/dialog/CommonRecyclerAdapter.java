package com.sysazo.downloader.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * Base list of InDialogListItem rows for a subclass's row layout (text rj, mark jd). A row is
 * marked selected when its selectId equals its position; every row's tag is its Integer position
 * and its clicks go to the subclass's listener.
 */
public abstract class CommonRecyclerAdapter extends RecyclerView.Adapter<CommonRecyclerAdapter.CommonViewHolder> {

    public Context context;
    public List<InDialogListItem> listData;

    public CommonRecyclerAdapter(Context context, List<InDialogListItem> list) {
        this.context = context;
        this.listData = list != null ? list : new ArrayList<InDialogListItem>();
    }

    public List getListData() {
        return listData;
    }

    public abstract int layoutID();

    public abstract View.OnClickListener getClickListenser();

    /**
     * When true, an unselected row shows the empty mark instead of nothing.
     */
    public abstract boolean isNeedDefaultIcon();

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutID(), parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        InDialogListItem item = listData.get(position);
        boolean select = item.getSelectId() == position;
        if (holder.titleView != null) {
            holder.titleView.setText(item.getDisplayStr());
        }
        if (holder.selectIcon != null) {
            if (select) {
                holder.selectIcon.setImageResource(R.drawable.select_icon);
            } else if (isNeedDefaultIcon()) {
                holder.selectIcon.setImageResource(R.drawable.select_empty_icon);
            } else {
                holder.selectIcon.setImageDrawable(null);
            }
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(getClickListenser());
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView selectIcon;

        public CommonViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rj);
            selectIcon = itemView.findViewById(R.id.jd);
        }
    }
}
