package app.db;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import app.config.FeatureFlags;
import app.shortcut.base.BaseDao;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import app.text.StringBuilders;
import app.common.CommonUtils;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phx.hot.video.downloader.R;

public class ShortCutDao extends BaseDao<ShortCutItem> {
    /**
     * Ten palette colors are resolved from resources once, when the class loads; pickFillColor and
     * fillIcon both take their index range from this list's size.
     */
    public final static List<Integer> shortcutColors = new ArrayList<Integer>() {
        {
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_1));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_2));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_3));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_4));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_5));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_6));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_7));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_8));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_9));
            add(ResourceUtils.getColor(R.color.shortcut_random_colors_10));
        }
    };

    public static volatile ShortCutDao instance = null;

    /**
     * Built lazily with double-checked locking; because the field is volatile, a thread that reads
     * a non-null reference also sees a fully constructed DAO.
     */
    public static ShortCutDao getInstance() {
        if (instance == null) {
            synchronized (ShortCutDao.class) {
                if (instance == null) {
                    instance = new ShortCutDao();
                }
            }
        }
        return instance;
    }

    /**
     * The base constructor asks DbHelper for the table DAO; if that fails, dao stays null and the
     * queries here return their fallback values.
     */
    public ShortCutDao() {
        super(ShortCutItem.class);
    }

    /**
     * Returns every row stored under the default user name, or null when the DAO is missing or the
     * query throws. create uses this list both for its 20-item limit and for its next index.
     */
    public List<ShortCutItem> getUserShortCuts() {
        if (dao == null) {
            return null;
        }
        try {
            return dao.queryForEq("userName", FeatureFlags.defaultUsername);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * 按 index 升序获取前二十个快捷方式
     */
    public List<ShortCutItem> getRecentShortCuts() {
        // On a query failure this returns an empty list rather than the null that getUserShortCuts
        // gives.
        try {
            return dao.queryBuilder().limit(20L).orderBy("index", true).
                    where().eq("userName", FeatureFlags.defaultUsername).query();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return new ArrayList<>();
    }

    /**
     * 该URL是否已包含在快捷方式中
     */
    public boolean containsUrl(String url) {
        String username = FeatureFlags.defaultUsername;
        boolean flag = false;
        // A null URL, a missing DAO or a failed query all make this report false.
        if (dao != null && url != null) {
            try {
                if (url.endsWith("/")) {
                    String urltempo = url.substring(0, url.length() - 1);
                    if (!urltempo.startsWith("http")) {
                        urltempo = "http://" + urltempo;
                    }
                    List<ShortCutItem> items = dao.queryBuilder().where().eq("url", urltempo).and()
                            .eq("userName", username).query();
                    if (items.size() > 0) {
                        flag = true;
                    }
                } else {
                    String urltempo = url;
                    if (!urltempo.startsWith("http")) {
                        urltempo = "http://" + urltempo;
                    }
                    List<ShortCutItem> items = dao.queryBuilder().where().eq("url", urltempo).and()
                            .eq("userName", username).query();
                    if (items.size() > 0) {
                        flag = true;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return flag;
    }


    /**
     * First looks for a bundled asset at the path CommonUtil derives from the URL, then for a
     * cached file named after the URL's host in the icon directory. null means neither was found.
     */
    public byte[] loadLocalIcon(String url) {
        String localIconPath = CommonUtil.getLocalIconRelativePath(url);
        byte[] bytes;
        if (!TextUtils.isEmpty(localIconPath)) {
            try {
                InputStream inputStream = BrowserApplication.getAppContext().getAssets().open(localIconPath);
                bytes = CommonUtils.readBytes(inputStream);
                return bytes;
            } catch (Exception e2) {
                ErrorLogger.log(e2);
            }
        }
        // Reached when there is no asset path or the asset could not be opened or read.
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }
        final String domainName = uri.getHost();
        // A URL with no scheme, such as example.com, parses without a host, so no cache file is
        // tried for it.
        if (domainName != null) {
            String path = StringBuilders.join(new StringBuilder().append(CommonUtils.getIconDir()), File.separator, domainName, ".txt");
            File file = new File(path);
            if (file.exists()) {
                bytes = CommonUtils.readFileBytes(file);
                return bytes;
            }
        }
        return null;
    }

    /**
     * Every URL on one host gets the same color; a host whose hashCode is 23 maps to 23 % 10 = 3,
     * the fourth palette color. A URL without a host gets a random color on each call.
     */
    public int pickFillColor(String url){
        int fillColor;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            final String domainName = uri.getHost();
            if (!TextUtils.isEmpty(domainName)) {
                fillColor = shortcutColors.get(Math.abs(domainName.hashCode()) % shortcutColors.size());
            } else {
                fillColor = shortcutColors.get((int) (Math.random() * shortcutColors.size()));
            }
        } else {
            fillColor = shortcutColors.get((int) (Math.random() * shortcutColors.size()));
        }
        return fillColor;
    }


    /**
     * 添加快捷方式
     *
     * @return 1 成功，0 参数为空，-2 已存在，-1 已达到 20 个
     */
    @Override
    public int create(ShortCutItem shortCutItem) {
        // The checks run in this order, so a duplicate is reported as -2 even when the user
        // already has 20 shortcuts.
        if (shortCutItem == null) {
            return 0;
        }
        if (containsUrl(shortCutItem.getUrl())) {
            return -2;
        }
        List<ShortCutItem> shortCutItems = getInstance().getUserShortCuts();
        // A null list, from a missing DAO or a failed query, skips the limit check.
        if (shortCutItems != null && shortCutItems.size() >= 20) {
            return -1;
        }
        if (shortCutItem.getUrl() != null && shortCutItem.getUrl().endsWith("/")) {
            shortCutItem.setUrl(shortCutItem.getUrl().substring(0, shortCutItem.getUrl().length() - 1));
        }
        if (!shortCutItem.getUrl().startsWith("http")) {
            shortCutItem.setUrl(StringBuilders.of("http://").append(shortCutItem.getUrl()).toString());
        }
        fillIcon(shortCutItem, shortCutItems);
        if (shortCutItems != null) {
            // Goes after the largest existing index, or gets 0 when the user has no shortcuts yet.
            int index = -1;
            for (ShortCutItem item : shortCutItems) {
                if (index < item.getIndex()) {
                    index = item.getIndex();
                }
            }
            shortCutItem.setIndex(index + 1);
        }
        // Only rows under the default user name are seen by getUserShortCuts, getRecentShortCuts
        // and containsUrl.
        shortCutItem.setUserName(FeatureFlags.defaultUsername);
        // ShortCutDao.super reaches the plain BaseDao insert instead of this override, which would
        // otherwise run its checks again.
        ShortCutDao.super.create(shortCutItem);
        EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_DATA_CHANGED);
        // A fill color other than -1 means fillIcon painted a placeholder. If a non-empty icon
        // file for the host exists now, its bytes replace the placeholder, the item is marked -1
        // and updated, and a second change event is posted when the update reports one row.
        if (shortCutItem.getFillColor() != -1) {
            final String domainName = Uri.parse(shortCutItem.getUrl()).getHost();
            if (domainName != null) {
                String path = StringBuilders.join(new StringBuilder().append(CommonUtils.getIconDir()), File.separator, domainName, ".txt");
                File file = new File(path);
                byte[] bytes;
                if (file.exists() && file.length() > 0
                        && (bytes = CommonUtils.readFileBytes(file)) != null && bytes.length > 0) {
                    shortCutItem.setIconBytes(bytes);
                    shortCutItem.setFillColor(-1);
                    if (getInstance().update(shortCutItem) == 1) {
                        EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_DATA_CHANGED);
                    }
                } else {
                    Map<String, String> iconMap = new HashMap<>();
                    int dotCount = 0;
                    int startIndex = -1;
                    // Walks back from the end to the second dot from the right and keeps what
                    // follows it. m.news.example.com gives example.com, while example.com has only
                    // one dot, so startIndex stays -1 and nothing is put. Index 0 is never
                    // examined.
                    for (int i = domainName.length() - 1; i > 0; i--) {
                        if (domainName.charAt(i) == '.') {
                            dotCount++;
                        }
                        if (dotCount == 2) {
                            startIndex = i + 1;
                            break;
                        }
                    }
                    int len = domainName.length();
                    if (startIndex >= 0 && startIndex < len) {
                        iconMap.put("domainName", domainName.substring(startIndex, len));
                    }
                }
            }
        }

        // The logged URL is the normalized one that was stored.
        AnalyticsUtil.logEvent("add_short_cut",
                "add_short_cut_url", shortCutItem.getUrl());
        return 1;
    }

    /**
     * 批量添加快捷方式
     */
    public void addShortCuts(List<ShortCutItem> list) {
        // Unlike create, these items are stored without the duplicate and 20-item checks, without
        // an index or user name being set here, and without a change event; each still gets the
        // URL normalization and fillIcon.
        List<ShortCutItem> shortCutItems = getInstance().getUserShortCuts();
        for (ShortCutItem shortCutItem : list) {
            if (shortCutItem.getUrl() != null && shortCutItem.getUrl().endsWith("/")) {
                shortCutItem.setUrl(shortCutItem.getUrl().substring(0, shortCutItem.getUrl().length() - 1));
            }
            if (!shortCutItem.getUrl().startsWith("http")) {
                shortCutItem.setUrl(StringBuilders.of("http://").append(shortCutItem.getUrl()).toString());
            }
            fillIcon(shortCutItem, shortCutItems);
            ShortCutDao.super.create(shortCutItem);
        }
    }

    /**
     * Loads icon bytes from the bundled asset when the item has none. The item then gets either a
     * random-colored rounded placeholder (no iconUrl and no valid bytes) or a fill color of -1.
     */
    public final void fillIcon(ShortCutItem shortCutItem, List<ShortCutItem> shortCutItems) {
        try {
            // Existing bytes are kept, so only an item without an icon triggers the asset lookup.
            // Any failure there is logged and leaves the bytes null.
            if (shortCutItem.getIconBytes() == null) {
                String localIconPath = CommonUtil.getLocalIconRelativePath(shortCutItem.getUrl());
                InputStream inputStream = BrowserApplication.getAppContext().getAssets().open(localIconPath);
                shortCutItem.setIconBytes(CommonUtils.readBytes(inputStream));
            }
        } catch (Exception e2) {
            ErrorLogger.log(e2);
        }
        if (TextUtils.isEmpty(shortCutItem.getIconUrl())) {
            try {
                // With no icon URL, the fill color records how the icon was obtained: a painted
                // placeholder keeps its palette color, and valid bytes get -1.
                if (!CommonUtils.isValid(shortCutItem.getIconBytes())) {
                    List<Integer> randomColors = new ArrayList<>(shortcutColors);
                    // Math.round(Math.random() * 9) yields an index from 0 to 9, so any of the ten
                    // colors can be picked.
                    shortCutItem.setFillColor(randomColors.get((int) Math.round(Math.random() * (randomColors.size() - 1))));
                    GradientDrawable gradientDrawable = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.drawable_empty_shortcut_corner);
                    gradientDrawable.setColor(shortCutItem.getFillColor());
                    // The placeholder is rendered square, with the same dimension resource as
                    // width and height. The bitmap is recycled only after its bytes have been
                    // taken.
                    int size = (int) ResourceUtils.getDimension2(R.dimen.hk);
                    Bitmap result = ImageUtil.drawable2Bitmap(gradientDrawable, size, size);
                    if (result != null) {
                        shortCutItem.setIconBytes(ImageUtil.getBytesFromBitmap(result));
                        result.recycle();
                    }
                } else {
                    shortCutItem.setFillColor(-1);
                }
            } catch (Exception e3) {
                ErrorLogger.log(e3);
            }
        } else {
            // An item with an icon URL counts as having a real icon, even while its bytes are
            // still null.
            shortCutItem.setFillColor(-1);
        }
    }


}
