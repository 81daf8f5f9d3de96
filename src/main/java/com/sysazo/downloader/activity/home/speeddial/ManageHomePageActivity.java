/*
 * Shows the home page cards as a list of rows, each with a name, an on/off switch and a drag
 * handle. initView builds the cards, applies any saved order read from preferences under
 * "home_page_card_sort", sets each card's switch state, and attaches an adapter and an
 * ItemTouchHelper. Each move swaps two cards, rewrites the saved order and sets orderChanged,
 * which makes finish post a home-page update event. Long-press drag and swiping are both off, so
 * drags start only from the handle's touch listener. onDestroy logs one analytics event per card
 * with its final position.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;
import app.home.speeddial.ManageDialSwitchListener;
import app.home.speeddial.ManageDragTouchListener;
import app.home.speeddial.SpeedDialItem;
import app.utils.ErrorLogger;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.home.CardItemInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phx.hot.video.downloader.R;

public class ManageHomePageActivity extends BaseActivity {
    @Bind(R.id.nm)
    public RecyclerView rv_manage_home_page;
    /**
     * The order shown on screen. The adapter, the touch callback, saveCardOrder and onDestroy all
     * read this same list, and the callback reorders it.
     */
    public List<SpeedDialItem> cards;
    public ItemTouchHelper touchHelper;
    /**
     * Set by saveCardOrder and never cleared during the screen's life.
     */
    public boolean orderChanged = false;

    @Override
    public int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    public void initView(View view) {
        try {
            AnalyticsUtil.logEvent("homepage_manger", "manger_details_show");
            cards = new ArrayList<>();
            // Only one card is built here, with dial type "10006"; the bind and logging code label
            // that type "Most_visited".
            SpeedDialItem shortCutCard = new SpeedDialItem((String.valueOf(10006)));
            cards.add(shortCutCard);
            String cardSort = SPUtils.getString("home_page_card_sort", "");
            if (!TextUtils.isEmpty(cardSort)) {
                // The saved value maps each card key to its index, as written by saveCardOrder.
                // Cards whose dialType is not in the map keep their existing sortIndex.
                Map<String, Integer> map = JSON.parseObject(cardSort, Map.class);
                for (SpeedDialItem card : cards) {
                    if (map.containsKey(card.dialType)) {
                        card.sortIndex = map.get(card.dialType);
                    }
                }
                // Sorts by ascending sortIndex. For example, a saved {"10006":0} puts that card
                // first. Collections.sort is stable, so cards with equal indexes keep their build
                // order.
                Collections.sort(cards, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        SpeedDialItem left = (SpeedDialItem) o1;
                        SpeedDialItem right = (SpeedDialItem) o2;
                        return Integer.compare(left.sortIndex, right.sortIndex);
                    }
                });
            }
            for (SpeedDialItem card : cards) {
                card.isDialSwitch = CommonUtils.isDialEnabled(card);
            }
        } catch (Exception e) {
            ErrorLogger.log("home manage " + e.toString());
        }
        rv_manage_home_page.setLayoutManager(new LinearLayoutManager(this));
        rv_manage_home_page.setAdapter(new ManageCardAdapter());
        // With long-press drag and swiping disabled in ItemTouchCallback, this helper moves rows
        // only when a drag is started on it explicitly.
        touchHelper = new ItemTouchHelper(new ItemTouchCallback());
        touchHelper.attachToRecyclerView(rv_manage_home_page);
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void finish() {
        // The update event is posted only when the order was saved at least once during this
        // visit.
        if(orderChanged){
            EventUtil.post(EventConstants.EVT_FUNCTION_HOMEPAGE_UPDATE);
        }
        super.finish();
    }

    public class ManageCardAdapter extends RecyclerView.Adapter {
        /** The screen whose touch helper and card order the row listeners use. */
        public final ManageHomePageActivity activity = ManageHomePageActivity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ManageHomePageViewHolder(LayoutInflater.from(ManageHomePageActivity.this).inflate(R.layout.e1, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ManageHomePageViewHolder mangeHolder = (ManageHomePageViewHolder) holder;
            SpeedDialItem card = cards.get(position);
            String materialid = "";
            // Rows of type 10006 get a fixed name and analytics id. Other rows read both from the
            // first title of the card's material, and a failure there leaves the id empty.
            if (card.dialType.equals(String.valueOf(10006))) {
                mangeHolder.manageCardName.setText(R.string.new_home_most_visited);
                materialid = "Most_visited";
            } else {
                try {
                    mangeHolder.manageCardName.setText(CommonUtils.getCardName(((CardItemInfo) card.cardManageInfo.getMaterial().getTitle().get(0)).getTitleType()));
                    materialid = CommonUtils.getMaterialId(((CardItemInfo) card.cardManageInfo.getMaterial().getTitle().get(0)).getTitleType());
                } catch (Exception e) {
                }
            }
            // The listeners are created at each bind so that each one captures this row's card and
            // material id. The switch state comes from isDialSwitch, set in initView.
            mangeHolder.mangeSwitch.setChecked(card.isDialSwitch);
            mangeHolder.mangeSwitch.setOnClickListener(new ManageDialSwitchListener(this, card, mangeHolder, materialid));
            mangeHolder.mangeHandleBar.setOnTouchListener(new ManageDragTouchListener(this, mangeHolder));
        }

        @Override
        public int getItemCount() {
            return cards == null ? 0 : cards.size();
        }
    }

    /**
     * ButterKnife.bind fills the three annotated fields through the generated binder for this
     * holder class.
     */
    public class ManageHomePageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sh)
        public TextView manageCardName;
        @Bind(R.id.q4)
        public Switch mangeSwitch;
        @Bind(R.id.ij)
        public View mangeHandleBar;

        public ManageHomePageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ItemTouchCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            int swipeFlags;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Grid is tested first because GridLayoutManager extends LinearLayoutManager and would
            // otherwise take the linear branch. This screen uses a vertical linear manager, so
            // rows report up and down drag flags. Returning 0 means the row cannot move.
            if (layoutManager instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else if (orientation == LinearLayoutManager.VERTICAL) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    return 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            return 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();

            // Swaps the cards first, then notifies the adapter, so the list and the rows on screen
            // agree. For example, dragging row 0 past row 1 gives from 0 and to 1. The saved order
            // is rewritten on every step of a drag.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();

            Collections.swap(cards, from, to);
            saveCardOrder();
            adapter.notifyItemMoved(from, to);

            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }
    }


    /**
     * Rebuilds the whole saved order from the current list, mapping each card's key to its index
     * and storing the map as JSON; for example, cards [A, B] give {A:0, B:1}. Cards of type 10001
     * are keyed by the card id from their manage info instead of their dial type.
     */
    public void saveCardOrder() {
        Map<String, Integer> map = new HashMap<>();
        int index = 0;
        for (SpeedDialItem card : cards) {
            //保存
            String dialType;
            if (card.dialType.equals(String.valueOf(10001))) {
                dialType = card.cardManageInfo.getCareManage().getCardId();
            } else {
                dialType = card.dialType;
            }
            // If two cards share a key, the later index wins, because put overwrites the earlier
            // one.
            map.put(dialType, index);

            index++;
        }
        SPUtils.put("home_page_card_sort", JSON.toJSONString(map));
        orderChanged=true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs each card's one-based final position with its material id, for example the first
        // card as "manger_order_1". A card whose material cannot be read logs an empty id.
        for (int i = 0; i < cards.size(); i++) {
            SpeedDialItem card = cards.get(i);
            String material_id;
            if (card.dialType.equals(String.valueOf(10006))) {
                material_id = "Most_visited";
            } else {
                try {
                    material_id = CommonUtils.getMaterialId(((CardItemInfo) card.cardManageInfo.getMaterial().getTitle().get(0)).getTitleType());
                } catch (Exception e) {
                    material_id = "";
                }
            }
            AnalyticsUtil.logEvent("homepage_manger", "manger_order_" + (i + 1), material_id);
        }
    }
}
