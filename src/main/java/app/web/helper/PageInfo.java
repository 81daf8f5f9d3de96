/*
 * Mutable holder for one page's title, url, content, MIME type and encoding; the constructor sets
 * them all and each stays public.
 */
package app.web.helper;

public class PageInfo {

    public String title;
    public String url;
    public String content;
    public String mimeType;
    public String encoding;

    public PageInfo(String title, String url, String content, String mimeType,
                    String encoding) {
        this.title = title;
        this.url = url;
        this.content = content;
        this.mimeType = mimeType;
        this.encoding = encoding;
    }
}
