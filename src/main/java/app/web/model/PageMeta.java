/*
 * Holds a page's url and title, plus a visible flag that starts as true.
 */
package app.web.model;

import android.graphics.Bitmap;

public class PageMeta {

    public String url;
    public String title;
    public boolean visible = true;

    public PageMeta(String url, String title, String favicon,
                    Bitmap bitmap) {
        this.url = url;
        this.title = title;
    }
}
