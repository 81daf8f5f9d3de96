/*
 * Lists ad-block hosts from AdBlockDao and lets the user delete them in an edit mode. onRightClick
 * toggles the mode: it sets the adapter's editing flag, slides a tools bar up or back off screen,
 * and marks the adapter as animating, so the next rebind slides each row's content into or out of
 * place. In edit mode, row taps change the adapter's selection and call back through onCompleted,
 * which updates the header's select-all icon and the delete button, while the left header button
 * toggles select-all. Confirming the delete dialog removes each selected host, leaves edit mode
 * and reloads the list.
 */
package com.sysazo.downloader.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.AdBlockDao;
import app.settings.DialogCompletionListener;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import b.d.b.b.d.a.b92;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.AdListItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.widget.TitleBarView;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class AdBlockListActivity extends BaseActivity implements TitleBarView.OnTitleBarClickListener, DialogCompletionListener {
    @Bind(R.id.qj)
    public TitleBarView cv_header_view;
    @Bind(R.id.ng)
    public RecyclerView rv_ad_block_list;

    @Bind(R.id.kc)
    public LinearLayout ll_ad_block_tools;
    @Bind(R.id.r9)
    public TextView tv_ad_delete;

    /**
     * Created in initView and used by every handler below, which assume it exists.
     */
    public AdBlockAdapter adapter;
    public boolean editMode;

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public void initView(View contentView) {
        cv_header_view.setCommonClickListener(this);

        float minHeight = ResourceUtils.getDimension2(R.dimen.bq);

        // The tools bar stays pushed out of view until edit mode is entered.
        float y = ResourceUtils.getDimension2(R.dimen.bo);
        // The offset is the sum of two dimensions, the same sum onRightClick animates back to when
        // edit mode ends, so both places must change together.
        ll_ad_block_tools.setTranslationY(y+minHeight);

        // A layout pass that throws IndexOutOfBoundsException is logged through ErrorLogger and
        // skipped rather than thrown further.
        rv_ad_block_list.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    ErrorLogger.log(e);
                }
            }
        });
        rv_ad_block_list.setAdapter(adapter = new AdBlockAdapter(this));
        refreshList();
    }

    /**
     * Replaces the adapter's rows with a fresh host-summary query and redraws them all; the right
     * header button is enabled only when at least one row exists.
     */
    public final void refreshList() {
        adapter.setItems(AdBlockDao.getInstance().queryHostSummaries());
        adapter.notifyDataSetChanged();
        if (adapter != null) {
            cv_header_view.setRightBtnEnable(adapter.getItemCount() > 0);
        }
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves the mode through onRightClick instead of closing the screen.
        if (editMode) {
            onRightClick();
            return;
        }

        super.onBackPressed();
    }

    @OnClick({R.id.r8, R.id.r9})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r8:
                onRightClick();
                break;
            case R.id.r9:
                // Deleting needs confirmation; cancel only dismisses, leaving the selection and
                // edit mode as they were.
                new CustomDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.settings_ad_delete_text))
                    .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            // Each selected row is deleted by its host name before the list is
                            // reloaded, so the reload reflects the deletions.
                            for (AdListItem item : adapter.getSelectedItems()) {
                                AdBlockDao.getInstance().deleteByHost(item.getAdHostName());
                            }
                            adapter.setEditing(false);
                            // editMode is still true here, so onRightClick flips it to false,
                            // restores the back icon and slides the tools bar away.
                            onRightClick();
                            refreshList();
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
                break;
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public boolean onLeftClick() {
        // Only in edit mode does the left button act as select-all; outside it, false is returned
        // and the click is not handled here.
        if (editMode) {
            adapter.selectAll(!adapter.isAllSelected());
            // Cleared so that the rebind below redraws rows in place instead of replaying the edit
            // slide.
            adapter.setAnimating(false);
            adapter.notifyDataSetChanged();
            if (adapter.isAllSelected()) {
                cv_header_view.setLeftImage(R.drawable.select_icon_large);
            } else {
                cv_header_view.setLeftImage(R.drawable.select_empty_icon_large);
            }
            updateDeleteButton();
            return true;
        }
        return false;
    }

    @Override
    public void onRightClick() {
        editMode = !editMode;
        adapter.setEditing(editMode);
        // Entering edit mode preselects every row, so the delete button starts enabled whenever
        // the list has rows.
        if (editMode) {
            cv_header_view.setLeftImage(R.drawable.select_icon_large);
            adapter.selectAll(true);
        } else {
            cv_header_view.setLeftImage(R.drawable.settings_back_icon);
        }

        ObjectAnimator animator;
        if (editMode) {
            // Both animations start from the bar's current translation, so a toggle during a
            // running animation continues from where the bar is.
            animator = ObjectAnimator.ofFloat(ll_ad_block_tools, "translationY", ll_ad_block_tools.getTranslationY(), 0f);
        } else {
            float height = ResourceUtils.getDimension2(R.dimen.bq);
            animator = ObjectAnimator.ofFloat(ll_ad_block_tools, "translationY", ll_ad_block_tools.getTranslationY(), ResourceUtils.getDimension2(R.dimen.bo)+height);
        }
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the bar has moved, the list gets bottom padding equal to the bar's height
                // in edit mode, so its last rows can scroll clear of the bar, and loses that
                // padding on exit.
                if (editMode) {
                    rv_ad_block_list.setPadding(0, 0, 0, ll_ad_block_tools.getHeight());
                } else {
                    rv_ad_block_list.setPadding(0, 0, 0, 0);
                }
            }
        });
        animator.start();
        // Set after the bar animation starts and before the rebind, so every visible row runs the
        // slide in onBindViewHolder.
        adapter.setAnimating(true);
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    @Override
    public void onCompleted() {
        if (adapter.isAllSelected()) {
            cv_header_view.setLeftImage(R.drawable.select_icon_large);
        } else {
            cv_header_view.setLeftImage(R.drawable.select_empty_icon_large);
        }
        updateDeleteButton();
    }

    /**
     * Enabled exactly when the selection is non-empty, so it turns off after select-all is toggled
     * off.
     */
    public final void updateDeleteButton() {
        if (adapter.getSelectedItems().size() == 0) {
            tv_ad_delete.setEnabled(false);
        } else {
            tv_ad_delete.setEnabled(true);
        }
    }

    /**
     * Holds the rows and the selection state. editing decides where row content sits, animating
     * decides whether a rebind slides it there or places it directly, and allSelected tracks
     * whether every row is chosen.
     */
    public static class AdBlockAdapter extends RecyclerView.Adapter {
        public boolean editing;
        public boolean animating;
        public boolean allSelected;
        public List<AdListItem> items;
        public List<AdListItem> selectedItems = new ArrayList<>();
        public DialogCompletionListener listener;

        /**
         * The view holder uses the same distance for its starting offset, so new rows and rebound
         * rows agree.
         */
        public final float slideDistance = ResourceUtils.getDimension2(R.dimen.dj);

        public AdBlockAdapter(DialogCompletionListener listener) {
            animating = false;
            this.listener = listener;
        }

        public void setEditing(boolean editing) {
            this.editing = editing;
        }

        public void setAnimating(boolean animating) {
            this.animating = animating;
        }

        public void setItems(List<AdListItem> items) {
            this.items = items;
        }

        /**
         * Selecting all copies the current items, so items must be set first; deselecting only
         * empties the list.
         */
        public void selectAll(boolean selectAll) {
            allSelected = selectAll;
            if (selectAll) {
                selectedItems.clear();
                selectedItems.addAll(items);
            } else {
                selectedItems.clear();
            }
        }

        public List<AdListItem> getSelectedItems() {
            return selectedItems;
        }

        public boolean isAllSelected() {
            return allSelected;
        }

        @Override
        public int getItemCount() {
            // Null items, before the first refreshList, count as an empty list.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((AdBlockViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(parent);
        }

        public AdBlockViewHolder createViewHolder(ViewGroup parent) {
            // The holder gets the current editing flag, so a newly created row starts at the
            // matching offset.
            return new AdBlockViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ct, parent, false), editing);
        }

        public void onBindViewHolder(AdBlockViewHolder holder, final int position) {
            AdListItem item = items.get(position);
            holder.tv_ad_block_item_hostname.setText(item.getAdHostName());
            // The count is wrapped in a font tag whose color has its alpha byte removed, for
            // example 0xFF888888 masked to 0x888888 prints as #888888.
            holder.tv_ad_block_item_info.setText(Html.fromHtml(ResourceUtils.getString2(R.string.settings_ad_block) + String.format(": <font color='#%x'>", ResourceUtils.getColor(R.color.base_text_light_color) & 0x00ffffff) + item.getAdCount() + "</font>"));
            // The divider is hidden under the last row only, for example position 4 of 5 rows.
            if (position + 1 == items.size()) {
                holder.v_ad_item_line.setVisibility(View.GONE);
            } else {
                holder.v_ad_item_line.setVisibility(View.VISIBLE);
            }

            if (selectedItems.contains(item)) {
                holder.iv_ad_block_selector.setSelected(true);
            } else {
                holder.iv_ad_block_selector.setSelected(false);
            }

            if (item.getIconBytes() != null && item.getIconBytes().length > 0) {
                ImageUtil.loadBytes(holder.iv_ad_block_item_icon, item.getIconBytes());
            } else {
                holder.iv_ad_block_item_icon.setImageResource(R.drawable.web_defult_icon_f);
            }

            LinearLayout ll_ad_block_content = holder.ll_ad_block_content;
            if (animating) {
                ObjectAnimator animator;
               // Entering edit mode slides the content from the side offset to zero, and leaving
               // slides it from zero back out. The offset is negative when b92.e() returns true
               // and positive otherwise.
               if (editing) {
                   animator = ObjectAnimator.ofFloat(ll_ad_block_content, "translationX", b92.e() ? -slideDistance : slideDistance, 0);
               } else {
                   animator = ObjectAnimator.ofFloat(ll_ad_block_content, "translationX", 0, b92.e() ? -slideDistance : slideDistance);
               }
                animator.setDuration(200);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The first slide to finish clears the shared flag, so rows bound
                        // afterwards take the direct branch below.
                        if (animating) {
                            animating = false;
                        }
                    }
                });
                animator.start();
            } else {
                // Without animation the content jumps straight to the same position the animations
                // end at.
                ll_ad_block_content.setTranslationX(editing ? 0 : (b92.e() ? -slideDistance : slideDistance));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editing) {
                        return;
                    }
                    if (selectedItems.contains(items.get(position))) {
                        selectedItems.remove(items.get(position));
                    } else {
                        selectedItems.add(items.get(position));
                    }
                    if (items != null) {
                        // With 3 rows and 3 selected this becomes true; removing one makes it
                        // false again.
                        allSelected = selectedItems.size() == items.size();
                    }
                    // Cleared so the rebind only redraws the selector states without sliding rows.
                    animating = false;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            });
        }
    }

    public static class AdBlockViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.hb)
        public ImageView iv_ad_block_selector;
        @Bind(R.id.ha)
        public ImageView iv_ad_block_item_icon;
        @Bind(R.id.r6)
        public TextView tv_ad_block_item_hostname;
        @Bind(R.id.r7)
        public TextView tv_ad_block_item_info;
        @Bind(R.id.kb)
        public LinearLayout ll_ad_block_content;

        @Bind(R.id.uc)
        public View v_ad_item_line;
        /**
         * ButterKnife.bind fills the fields through the row binder. The content is then placed at
         * zero in edit mode or at the side offset otherwise, the same placement the adapter uses
         * without animation.
         */
        public AdBlockViewHolder(View itemView, boolean editing) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (editing) {
                ll_ad_block_content.setTranslationX(0);
            } else {
                if (b92.e()) {
                    ll_ad_block_content.setTranslationX(-ResourceUtils.getDimension2(R.dimen.dj));
                } else {
                    ll_ad_block_content.setTranslationX(ResourceUtils.getDimension2(R.dimen.dj));
                }
            }
        }
    }
}
