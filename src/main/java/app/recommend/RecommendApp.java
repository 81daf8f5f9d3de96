package app.recommend;

/**
 * One app in the built-in recommendation list: its title and description strings, the asset name
 * of its icon and its package name.
 */
public class RecommendApp {

    public final int titleRes;
    public final int decRes;
    public final String iconAsset;
    public final String packageName;

    public RecommendApp(int titleRes, int decRes, String iconAsset, String packageName) {
        this.titleRes = titleRes;
        this.decRes = decRes;
        this.iconAsset = iconAsset;
        this.packageName = packageName;
    }
}
