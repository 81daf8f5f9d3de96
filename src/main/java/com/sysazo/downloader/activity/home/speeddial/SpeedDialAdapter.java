/*
 * Builds the home page's vertical speed-dial list from a SpeedDialItemList, turning each item's
 * string dialType into a view type and a matching holder. refreshItems puts fixed rows (shortcuts,
 * an upgrade notice, a guide message or an ad) ahead of the card rows the fragment passes in, and
 * replaces the whole list. Card rows nest a horizontal CardItemAdapter whose displayMode is set
 * from the card's title type during binding. Holders for shortcuts and the ad are kept in fields
 * so outside calls can reach them, and theme refreshes rely on a night-mode tag stored on each
 * card view.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.StringBuilders;
import app.config.AppSettings;
import app.config.RemoteConfig;
import app.home.speeddial.SpeedDialCardClickListener;
import app.home.speeddial.SpeedDialItem;
import app.home.speeddial.SpeedDialItemList;
import app.utils.ResourceUtils;
import app.common.CommonUtils;

import com.sysazo.downloader.activity.home.speeddial.ad.AdViewHolder;
import com.sysazo.downloader.activity.home.speeddial.common.HomeBaseViewHolder;
import com.sysazo.downloader.activity.home.speeddial.mostvisit.MostVisitedViewHolder;
import com.sysazo.downloader.activity.home.speeddial.other.MsgNewAppViewHolder;
import com.sysazo.downloader.activity.home.speeddial.other.MsgViewHolder;
import com.sysazo.downloader.activity.home.speeddial.shortcut.ShortCutViewHolder;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.bean.home.CardItemInfo;
import com.sysazo.downloader.bean.home.CardManageItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.widget.home.SearchBarView;
import com.sysazo.utils.SPUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import phx.hot.video.downloader.R;

public class SpeedDialAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ShortCutItem> shortCuts;
    /**
     * Starts empty, so getItemCount returns 0 until refreshItems runs; refreshItems assigns a new
     * list here rather than clearing this one.
     */
    public SpeedDialItemList dialItems = new SpeedDialItemList();
    public SearchBarView searchBar;

    public SpeedDialAdapter(Context context, List<ShortCutItem> shortCuts, SearchBarView searchBar) {
        this.context = context;
        this.searchBar = searchBar;
        this.shortCuts = shortCuts;
    }

    /**
     * Rebuilds the rows in a fixed order. The shortcut row (type 1) comes first. The upgrade row
     * (10011) follows only when remote config forces an upgrade. Next is either the guide message
     * (101), while "home_guide_first_click" reads false, or, once it reads true, the ad row
     * (10008) if the remote switch is on. The given items come last. Example: flag false and no
     * forced upgrade gives [1, 101, items...].
     */
    public void refreshItems(SpeedDialItemList items) {
        dialItems = new SpeedDialItemList();
        //显示快捷列表
        dialItems.add(new SpeedDialItem(String.valueOf(1)));
        if (RemoteConfig.getInstance().isForceUpgrade()) {
            dialItems.add(new SpeedDialItem(String.valueOf(10011)));
        }
        if (!StringBuilders.getBoolean(false, "home_guide_first_click")) {
            dialItems.add(new SpeedDialItem(String.valueOf(101)));
        } else {
            if (RemoteConfig.getInstance().getBoolean2("ad_home_switch")) {
                dialItems.add(new SpeedDialItem(String.valueOf(10008)));
            }
        }

        dialItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Notifies every row whose dialType equals the given number, so only rows of one kind are
     * rebound, such as the most-visited row (10006), without rebuilding the list.
     */
    public void refreshDialType(int type) {
        for (SpeedDialItem item : dialItems) {
            if (item.dialType.equals(String.valueOf(type))) {
                notifyItemChanged(dialItems.indexOf(item));
            }
        }
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * Forwards to the last ad holder created; nothing happens until a 10008 row has been inflated.
     */
    public void pauseAd() {
        if (adHolder != null) adHolder.refreshAd();
    }

    /**
     * Forwards to the last shortcut holder created; nothing happens until a type 1 row has been
     * inflated.
     */
    public void stopShortCut() {
        if (shortCutHolder != null) shortCutHolder.reloadShortCuts();
    }

    /**
     * Drops message rows (type 101) and notifies each removal, so the list animates it instead of
     * rebinding everything; any exception is printed and swallowed.
     */
    public void removeMsgItem() {
        try {
            for (int i = 0; i < dialItems.size(); i++) {
                if (dialItems.get(i).dialType.equals(String.valueOf(101))) {
                    dialItems.remove(i);
                    notifyItemRemoved(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (dialItems == null) return 0;

        return dialItems.size();
    }

    /**
     * Maps the string dialType to the int view type that onCreateViewHolder switches on; any type
     * not listed falls back to 10001, so an unknown row is inflated as a card row.
     */
    @Override
    public int getItemViewType(int position) {
        String dialType = dialItems.get(position).dialType;
        if (dialType.equals(String.valueOf(0)))
            return 0;
        else if (dialType.equals(String.valueOf(1)))
            return 1;
        else if (dialType.equals(String.valueOf(10008)))
            return 10008;
        else if (dialType.equals(String.valueOf(10001)))
            return 10001;
        else if (dialType.equals(String.valueOf(10007)))
            return 10007;
        else if (dialType.equals(String.valueOf(10006)))
            return 10006;
        else if (dialType.equals(String.valueOf(10004)))
            return 10004;
        else if (dialType.equals(String.valueOf(101)))
            return 101;
        else if (dialType.equals(String.valueOf(10011)))
            return 10011;
        else return 10001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class: most-visited rows reload their history, card rows bind
        // the CardManageItem at this position, shortcut rows receive the search bar, message rows
        // restyle and start their flash animation, and ad rows load their ad.
        if (holder instanceof MostVisitedViewHolder) {
            ((MostVisitedViewHolder) holder).loadHistory();
        } else {
            if (holder instanceof ManageCardViewHolder) {
                ((ManageCardViewHolder) holder).titleView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_2));
                ((ManageCardViewHolder) holder).settingIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.new_home_speed_dial_setting));
                ((ManageCardViewHolder) holder).spaceView.setBackgroundColor(ResourceUtils.getColor(R.color.home_space_color));
            } else {
                if (holder instanceof CardViewHolder) {
                    ((CardViewHolder) holder).bindCard(dialItems.get(position).cardManageInfo);
                } else {
                    if (holder instanceof ShortCutViewHolder) {
                        ((ShortCutViewHolder) holder).setSearchBar(searchBar);
                    } else {
                        if (holder instanceof MsgViewHolder) {
                            ((MsgViewHolder) holder).applyTheme();
                            ((MsgViewHolder) holder).playFlashAnimation();
                        } else if (holder instanceof MsgNewAppViewHolder) {
                            ((MsgNewAppViewHolder) holder).applyTheme();
                            ((MsgNewAppViewHolder) holder).playFlashAnimation();
                        } else {
                            if (holder instanceof AdViewHolder) {
                                ((AdViewHolder) holder).loadAd();
                            }
                        }
                    }
                }
            }

        }

        // The theme is applied after the content bind for every holder of either base class;
        // CardViewHolder overrides applyTheme to skip the work when night mode has not changed.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).applyTheme();
        } else if (holder instanceof HomeBaseViewHolder) {
            ((HomeBaseViewHolder) holder).applyTheme();
        }

    }

    /**
     * Hold the most recently created shortcut and ad holders so pauseAd and stopShortCut can reach
     * them; each new holder of that type replaces the stored one.
     */
    public ShortCutViewHolder shortCutHolder = null;
    public AdViewHolder adHolder = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Applies the current night mode to the context before inflating, so the layout below
        // resolves its colors and drawables for that mode.
        AppSettings.applyNightMode(context, AppSettings.isNightMode());

        // Each case must match a value that getItemViewType can return.
        switch (viewType) {
            case 1:
                shortCutHolder = new ShortCutViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.cj, parent, false), shortCuts);
                return shortCutHolder;

            case 10008:
                adHolder = new AdViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.cf, parent, false));
                return adHolder;

            case 10007:
                return new ManageCardViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.cl, parent, false));

            case 10006:
                return new MostVisitedViewHolder(LayoutInflater.from(context).inflate(R.layout.cm, parent, false));

            case 10001:
                return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.cg, parent, false));

            case 101:
                return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.ch, parent, false));

            case 10011:
                return new MsgNewAppViewHolder(LayoutInflater.from(context).inflate(R.layout.ci, parent, false));
        }
        return null;
    }

    /**
     * Row that opens the home-page management screen and shows a "new" marker until it is first
     * clicked.
     */
    public class ManageCardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View newTipView;
        public ImageView settingIcon;
        public View spaceView;

        public ManageCardViewHolder(View itemView) {
            super(itemView);

            // Logged when the holder is created, not on each bind, so a holder that is rebound
            // reports only once.
            AnalyticsUtil.logEvent("homepage_manger", "manger_show");

            ViewGroup smallLayout = (ViewGroup) itemView.findViewById(R.id.lg);
            ViewGroup largeLayout = (ViewGroup) itemView.findViewById(R.id.lf);

            titleView = (TextView) itemView.findViewById(R.id.dq);
            settingIcon = (ImageView) itemView.findViewById(R.id.p2);
            spaceView = itemView.findViewById(R.id.g3);
            newTipView = itemView.findViewById(R.id.dp);

            // The stored flag defaults to true, so the marker shows until the click handler below
            // writes false.
            if (StringBuilders.getBoolean(true, "home_manage_card_first_click")) {
                newTipView.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag first means holders created later keep the marker hidden.
                    SPUtils.put("home_manage_card_first_click", false);
                    newTipView.setVisibility(View.GONE);

                    // Passes the current dialItems to the management screen; the context must be
                    // an Activity for the cast, and the result comes back with request code 0xFF
                    // (255).
                    Intent intent = new Intent(context, ManageHomePageActivity.class);
                    intent.putExtra("homepage_data", dialItems);
                    ((Activity) context).startActivityForResult(intent, 0xFF);

                    AnalyticsUtil.logEvent("homepage_manger", "manger_click");
                }
            });
        }
    }

    /**
     * Card row built from one CardManageItem: a title, an optional "more" link and a horizontal
     * list of card items.
     */
    public class CardViewHolder extends BaseViewHolder {
        public RecyclerView cardList;

        public TextView moreView;
        public TextView cardTitleView;

        public View moreContainer;

        public Set<String> reportedIds = new HashSet<>();

        public CardViewHolder(View itemView) {
            super(itemView);

            // Records the night mode at creation so applyTheme can tell whether the theme has
            // changed since then.
            itemView.setTag(R.id.h0, AppSettings.isNightMode());

            cardList = itemView.findViewById(R.id.nj);
            cardList.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false));

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);

            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.home_youtube_item_divider_c));
            cardList.addItemDecoration(dividerItemDecoration);

            // Each card row gets its own CardItemAdapter; bindCard later sets its displayMode and
            // items.
            cardList.setAdapter(new CardItemAdapter());
            cardList.setFocusable(false);

            moreView = itemView.findViewById(R.id.cu);
            cardTitleView = itemView.findViewById(R.id.cv);
            cardTitleView.setVisibility(View.GONE);
            moreContainer = itemView.findViewById(R.id.kg);

        }

        /**
         * Cards without material are skipped. Only the first title entry is used: title type 2
         * sets mode 2 and type 7 sets mode 4, and either one loads the small pictures. Any other
         * title type leaves the mode as it was and does not replace the list contents.
         */
        public void bindCard(final CardManageItem item) {
            if (item.getMaterial() == null) return;
            List<CardItemInfo> smallPictures = null;
            List<CardItemInfo> titles = item.getMaterial().getTitle();
            if (titles != null && titles.size() > 0) {
                final CardItemInfo cardItem = titles.get(0);
                titleView.setText(CommonUtils.getCardName(cardItem.getTitleType()));
                if (cardList != null) {
                    if (cardList.getAdapter() != null) {
                        CardItemAdapter cardAdapter = ((CardItemAdapter) cardList.getAdapter());
                        if (cardItem.getTitleType() == 2) {
                            cardAdapter.displayMode = 2;
                            smallPictures = item.getMaterial().getSmallPicture();
                        } else if (cardItem.getTitleType() == 7) {
                            cardAdapter.displayMode = 4;
                            smallPictures = item.getMaterial().getSmallPicture();
                        }
                    }
                }

                // The more container is shown only when the card has a non-empty link; tapping
                // posts that link as a page-load event.
                if (!TextUtils.isEmpty(cardItem.getMoreLink())) {
                    moreContainer.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, cardItem.getMoreLink());
                        }
                    });
                } else {
                    moreContainer.setVisibility(View.GONE);
                }

                // reportedIds makes the show event fire once per card id for the life of this
                // holder, however often it is rebound.
                if (!reportedIds.contains(cardItem.getId())) {
                    if (cardItem.getTitleType() == 2) {
                        AnalyticsUtil.logEvent("homepage_life", "life_show", "life_show");
                    } else if (cardItem.getTitleType() == 7) {
                        AnalyticsUtil.logEvent("homepage_recommend_app", "recommend_app_show", "recommend_app_show");
                    }

                    reportedIds.add(cardItem.getId());
                }


            }
            //获取到需要显示的图片内容
            if (smallPictures != null && smallPictures.size() > 0) {
                if (cardList.getAdapter() != null) {
                    CardItemAdapter cardAdapter = (CardItemAdapter) cardList.getAdapter();
                    // The inner list is replaced and rebound only when the new pictures differ by
                    // equals, so an outer bind with the same data does not rebind every item.
                    if (cardAdapter.cardItems == null || !cardAdapter.cardItems.equals(smallPictures)) {
                        cardAdapter.cardItems = smallPictures;
                        cardAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void applyTheme() {
            // Skips when the stored tag equals the current night mode. Example: a row created in
            // day mode holds tag false; after a switch to night mode the tag becomes true, the
            // text is recolored and the inner list rebinds to recolor its items.
            if (itemView.getTag(R.id.h0) != null && ((Boolean) itemView.getTag(R.id.h0)).booleanValue() == AppSettings.isNightMode()) {
                //状态未变化则不刷新
            } else {
                itemView.setTag(R.id.h0, AppSettings.isNightMode());
                super.applyTheme();

                moreView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));
                cardTitleView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));

                if (cardList.getAdapter() != null) {
                    cardList.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Horizontal adapter for one card row; displayMode chooses which of three layouts each item
     * shows (1 small, 2 and 4 medium, 3 large).
     */
    public class CardItemAdapter extends RecyclerView.Adapter {
        public List<CardItemInfo> cardItems;
        // 显示模式 从卡片标题的类型获取
        public int displayMode = 1;

        /**
         * Ids already reported by the show events below; they are kept per adapter, so scrolling
         * back over an item does not log it again.
         */
        public Set<String> shownIds = new HashSet<>();

        @Override
        public int getItemCount() {
            // With no data the adapter still reports five rows; onBindViewHolder then shows the
            // mode's layout but fills nothing, because cardItems is null.
            if (cardItems == null) return 5;

            return cardItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CardItemViewHolder cardViewHolder = (CardItemViewHolder) holder;
            //设置图标线框显示
            cardViewHolder.smallLayout.setVisibility(View.GONE);
            cardViewHolder.mediumLayout.setVisibility(View.GONE);
            cardViewHolder.largeLayout.setVisibility(View.GONE);
            //根据显示模式设置显示
            View layoutView = null;
            // All three layouts are hidden first because holders are recycled across modes; an
            // unknown mode returns with all of them hidden.
            if (displayMode == 1) {
                cardViewHolder.smallLayout.setVisibility(View.VISIBLE);
                layoutView = cardViewHolder.smallLayout;
            } else if (displayMode == 2) {
                cardViewHolder.mediumLayout.setVisibility(View.VISIBLE);
                layoutView = cardViewHolder.mediumLayout;
            } else if (displayMode == 4) {
                cardViewHolder.mediumLayout.setVisibility(View.VISIBLE);
                layoutView = cardViewHolder.mediumLayout;
            } else if (displayMode == 3) {
                cardViewHolder.largeLayout.setVisibility(View.VISIBLE);
                layoutView = cardViewHolder.largeLayout;
            } else return;

            //补充对应数值
            cardViewHolder.descView = (TextView) layoutView.findViewById(R.id.fv);
            // The icon and text views are resolved again inside the chosen layout, so they point
            // at that layout's copies of the ids rather than the ones found in the constructor.
            cardViewHolder.iconView = (ImageView) layoutView.findViewById(R.id.fu);
            //将图标显示到对应的view中
            if (cardItems != null && cardItems.size() > position) {
                // Binds only positions that cardItems covers; an exception while binding one item
                // is printed and that item is left partly filled.
                try {
                    CardItemInfo cardItem = cardItems.get(position);
                    //将对应的图标显示到界面中
                    ImageUtil.loadUrlByRadius(cardViewHolder.iconView, cardItem.getIconUrl(),
                            R.color.home_news_default_color, (int) ResourceUtils.getDimension2(R.dimen.eo));
                    cardViewHolder.descView.setText(cardItem.getMultiDescription());
                    //添加点击事件进行处理
                    cardViewHolder.itemView.setOnClickListener(new SpeedDialCardClickListener(this, cardItem));
                    cardViewHolder.descView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));
                    // Each id is reported once per adapter. The slide event fires at every third
                    // position: indexes 2, 5 and 8 log "3", "6" and "9".
                    if (!shownIds.contains(cardItem.getId())) {
                        if (displayMode == 1) {
                            //游戏
                            AnalyticsUtil.logEvent("homepage_game", "game_detail_show", cardItem.getSelfName());

                            if (position % 3 == 2) {
                                AnalyticsUtil.logEvent("homepage_game", "game_slide", String.valueOf(position + 1));
                            }
                        } else if (displayMode == 2) {
                            //生活
                            AnalyticsUtil.logEvent("homepage_life", "life_show", cardItem.getSelfName());

                            if (position % 3 == 2) {
                                AnalyticsUtil.logEvent("homepage_life", "life_slide", String.valueOf(position + 1));
                            }
                        } else if (displayMode == 4) {
                            //App
                            AnalyticsUtil.logEvent("homepage_recommend_app", "recommend_app_show", cardItem.getSelfName());

                            if (position % 3 == 2) {
                                AnalyticsUtil.logEvent("homepage_recommend_app", "recommend_app_slide", String.valueOf(position + 1));
                            }
                        }

                        shownIds.add(cardItem.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardItemViewHolder(LayoutInflater.from(context).inflate(R.layout.cb, parent, false));
        }
    }

    /**
     * Holds the three alternative layouts of one card item; iconView and descView start as the
     * first matches in the whole item view and are replaced on each bind.
     */
    public class CardItemViewHolder extends RecyclerView.ViewHolder {
        public View smallLayout;
        public View mediumLayout;
        public View largeLayout;
        public ImageView iconView;
        public TextView descView;

        public CardItemViewHolder(View itemView) {
            super(itemView);

            itemView.setTag(R.id.h0, AppSettings.isNightMode());
            iconView = itemView.findViewById(R.id.fu);
            descView = itemView.findViewById(R.id.fv);

            smallLayout = itemView.findViewById(R.id.da);
            mediumLayout = itemView.findViewById(R.id.db);
            largeLayout = itemView.findViewById(R.id.dc);
        }
    }
}
