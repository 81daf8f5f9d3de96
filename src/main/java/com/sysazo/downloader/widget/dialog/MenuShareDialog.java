/*
 * Shows a paged grid of the activities that can handle a share intent and launches the one the
 * user taps. A caller must set shareIntent through setIntent before initView runs, because
 * initView queries the package manager with it. initView reorders the matches with
 * moveKnownAppsFirst and splits them into pages of eight, shown four per row. Each page is a
 * GridView backed by a ShareAdapter, and the pages sit in a ViewPager appended to rootLayout, with
 * a page indicator when there is more than one page. A tap aims the intent at that activity,
 * starts it, dismisses the dialog and logs the share.
 */
package com.sysazo.downloader.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseDialog;
import com.sysazo.downloader.widget.home.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phx.hot.video.downloader.R;

public class MenuShareDialog extends BaseDialog {
    /**
     * Filled by the generated view binder; initView appends the pager and, for two or more pages,
     * the indicator to it.
     */
    @Bind(R.id.f3)
    public LinearLayout rootLayout;

    /**
     * share intent
     */
    public Intent          shareIntent;

    /**
     * Returns this so the call can be chained with show. The same intent object is later modified
     * by setClassName on every tapped item.
     */
    public MenuShareDialog setIntent(Intent shareIntent) {
        this.shareIntent = shareIntent;
        return this;
    }

    /**
     * Adapter for one page's slice of activities; each row shows the activity's icon and label,
     * both loaded from the package manager on every getView call. getItemId is always 0, so the
     * click handler reads the ResolveInfo through getItem(position) rather than by id.
     */
    public class ShareAdapter extends BaseAdapter{

        public List<ResolveInfo>   items;
        public Context             context;

        public ShareAdapter(List<ResolveInfo> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated with attachToRoot false because the GridView adds the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.eg, parent,
                    false);

            ImageView shareIcon = (ImageView) view.findViewById(R.id.oc);
            TextView shareName = (TextView) view.findViewById(R.id.od);

            shareIcon.setImageDrawable(items.get(position).loadIcon(
                context.getPackageManager()));
            shareName.setText(items.get(position).activityInfo
                .loadLabel(context.getPackageManager()));
            return view;
        }
    }

    /**
     * Reorders the given list in place and also returns it. Matches are gathered in the order of
     * the knownApps array, not the query order, and several activities from one package stay
     * together in their original relative order. Example: [a, x, b], where x and b are in the
     * array and b is listed earlier, gives knownAppsInfos [b, x]; removeAll leaves [a], and the
     * insert at index 0 yields [b, x, a].
     */
    public static List<ResolveInfo> moveKnownAppsFirst(List<ResolveInfo> resolveInfos) {
        String[] knownApps = {"com.whatsapp", "com.whatsapp.w4b", "com.facebook.orca",
                "com.facebook.katana", "com.facebook.lite", "com.viber.voip",
                "org.telegram.messenger", "com.vkontakte.android",
                "com.google.android.gm", "com.google.android.apps.docs",
                "com.google.android.apps.photos", "com.android.bluetooth",
                "com.socialnmobile.dictapps.notepad.color.note", "com.lenovo.anyshare.gps"};

        List<ResolveInfo> knownAppsInfos = new ArrayList<>();
        for (String s : knownApps) {
            for (ResolveInfo resolve : resolveInfos) {
                if (s.equals(resolve.activityInfo.packageName)) {
                    knownAppsInfos.add(resolve);
                }
            }
        }
        // When nothing matched, the list is left untouched. Otherwise removeAll drops every
        // matched entry before they are reinserted at the front, so none appears twice.
        if (knownAppsInfos.size() > 0) {
            resolveInfos.removeAll(knownAppsInfos);
            resolveInfos.addAll(0, knownAppsInfos);
        }
        return resolveInfos;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bd;
    }

    @Override
    public void initView(View contentView) {

        try {
            // MATCH_ALL widens the query beyond the package manager's default filtering of
            // matching activities.
            final List<ResolveInfo> ris = context.getPackageManager()
                    .queryIntentActivities(shareIntent, PackageManager.MATCH_ALL);
            // move facebook etc apps to first position
            moveKnownAppsFirst(ris);

            final List<View> pageViews = new ArrayList<View>();
            // With no matching activity initView returns before adding any view, leaving
            // rootLayout empty.
            if (ris.size() == 0) {
                return;
            }

            // Ceiling division by the page size of eight. For example, 8 items give 7/8+1 = 1
            // page, 9 items give 8/8+1 = 2, and 17 items give 3 pages holding 8, 8 and 1.
            int pageCount = (ris.size() - 1) / 8 + 1;
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = new GridView(context);
                gridView.setVerticalSpacing(ResourceUtils.getDimensionOffset(R.dimen.dx));
                gridView.setPadding(ResourceUtils.getDimensionOffset(R.dimen.d1), 0,
                    ResourceUtils.getDimensionOffset(R.dimen.d1), 0);
                gridView.setNumColumns(4);
                List<ResolveInfo> item = new ArrayList<>();
                // Only the last page can be short, so it takes everything from i*8 to the end;
                // with 17 items page index 2 takes the sublist from 16 to 17, one item.
                if (i == pageCount - 1) {
                    item.addAll(ris.subList(i * 8, ris.size()));
                } else {
                    item.addAll(ris.subList(i * 8, (i + 1) * 8));
                }
                // Each page gets its own ArrayList copy of its slice, so the adapter's list does
                // not change if ris does later.
                gridView.setAdapter(new ShareAdapter(item, context));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    	try
                    	{
                    	// share 其他App
                        ResolveInfo ri = (ResolveInfo) parent.getAdapter()
                                .getItem(position);

                        // Every page's listener writes to the same shareIntent, so its explicit
                        // target is whichever item was tapped last.
                        shareIntent.setClassName(ri.activityInfo.packageName,
                                ri.activityInfo.name);
                        context.startActivity(shareIntent);
                        // Dismissal and logging happen only after startActivity returns. An
                        // exception anywhere in this block skips the remaining steps and goes to
                        // ErrorLogger.
                        dismiss();
                        // Logged parameters are the intent's MIME type, the chosen package and the
                        // text form of the intent's extras.
                        Map<String, String > shareParams = new HashMap<>();
                        shareParams.put("share_category", shareIntent.getType());
                        shareParams.put("share_package_name", ri.activityInfo.packageName);
                        shareParams.put("share_content", shareIntent.getExtras().toString());
                        AnalyticsUtil.logEventMap("share_module", shareParams);
                    	}
                    	catch(Exception e)
                    	{
                    		ErrorLogger.log(e);
                    	}
                    }
                });
                pageViews.add(gridView);
            }

            ViewPager viewPager = new ViewPager(context);
            // All pages are built up front. instantiateItem adds the stored page view to the
            // container and returns that same view as the key, which isViewFromObject compares by
            // identity, and destroyItem removes it again.
            PagerAdapter mPagerAdapter = new PagerAdapter() {
                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public int getCount() {
                    return pageViews.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position,
                                        Object object) {
                    container.removeView(pageViews.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View view = pageViews.get(position);
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    return view;
                }
            };
            viewPager.setAdapter(mPagerAdapter);

            // With fewer than five items everything fits in one row of four columns, so the pager
            // gets half the dimension; five or more items use the full height.
            int height = ResourceUtils.getDimensionOffset(R.dimen.hi);
            rootLayout.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT,
                    ris.size() < 5 ? height / 2 : height);

            // The indicator is added only for two or more pages, that is, more than eight items.
            if (pageCount >= 2) {
                CirclePageIndicator indicator = new CirclePageIndicator(context);
                indicator.setViewPager(viewPager);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.bottomMargin = ResourceUtils.getDimensionOffset(R.dimen.ec);
                params1.topMargin = ResourceUtils.getDimensionOffset(R.dimen.dx);
                params1.gravity = Gravity.BOTTOM | Gravity.CENTER;
                rootLayout.addView(indicator, params1);
                indicator.setPageColor(ResourceUtils
                    .getColor(R.color.circle_page_indicator_page_color));
                indicator.setStrokeColor(ResourceUtils
                        .getColor(R.color.base_background));
            }

        } catch (Exception e) {
            // Any failure while building the pages prints the trace, closes the dialog and hands
            // shareIntent to startActivity, without a chosen target.
            e.printStackTrace();
            dismiss();
            startActivity(shareIntent);
        }
    }

}
