package app.browser.net;

import java.util.Map;

/**
 * One HTTP request for RequestManager: GET, or POST when postValues or body is set. The callback
 * is told on the main thread.
 */
public class HttpRequest {
    public String url;
    /** Form fields sent as an url-encoded POST body. */
    public Map<String, String> postValues;
    public ResponseCallback callback;
    /** Requests submitted under one tag can be cancelled together. */
    public String tag;
    public boolean showDialog;
    public String loadingText;
    public Map<String, String> headers;
    /** Raw POST body, used when postValues is null. */
    public String body;
    /** Set by RequestManager.cancel; a cancelled request never reaches its callback. */
    public volatile boolean cancelled;

    public interface ResponseCallback {
        /**
         * @param success true for an HTTP 2xx answer
         * @param result  the response text, or null when the request failed
         */
        void onResponse(boolean success, String result);
    }
}
