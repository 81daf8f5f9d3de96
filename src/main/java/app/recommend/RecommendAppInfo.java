package app.recommend;

/**
 * One app read from adx.json by AdListLoader.
 */
public class RecommendAppInfo {

    public String title;
    public String dec;
    public String packageName;
    public String icon;
    public float score;
    public int type;
}
