/*
 * Sends HTTP requests in the background and hands each answer to its callback. submit records the
 * request in pending, runs execute on BrowserApplication.executor, then posts the outcome to
 * BrowserApplication.handler; there the request leaves pending and its callback runs unless cancel
 * has flagged it by tag. execute sends a GET, or a POST when a form or raw body is set, and
 * returns the UTF-8 text of a 2xx answer.
 */
package app.browser.net;

import com.sysazo.downloader.BrowserApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP client: each submitted request runs with HttpURLConnection on the app executor and
 * its callback runs on the main thread, unless the request was cancelled meanwhile.
 */
public class RequestManager {
    /**
     * Used for both the connect and the read timeout, so each phase may take up to 10 s.
     */
    private static final int TIMEOUT_MS = 10000;
    private static RequestManager instance;

    /**
     * Requests stay here until their result is posted, so cancel can still flag one whose response
     * is already being read; guarded by its own monitor.
     */
    private final List<HttpRequest> pending = new ArrayList<>();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** Cancels every pending request submitted under this tag. */
    public void cancel(String tag) {
        synchronized (pending) {
            for (HttpRequest request : pending) {
                // A null tag cancels nothing, and requests submitted without a tag never match.
                if (tag != null && tag.equals(request.tag)) {
                    request.cancelled = true;
                }
            }
        }
    }

    public void submit(final HttpRequest request) {
        synchronized (pending) {
            pending.add(request);
        }
        BrowserApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                boolean success = false;
                // Any exception (bad URL, timeout, non-2xx answer) leaves success false and result
                // null, so the callback receives (false, null).
                try {
                    result = execute(request);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = success;
                final String text = result;
                BrowserApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removal and the cancelled check run together on the handler thread, so a
                        // cancel made before this runnable runs still suppresses the callback.
                        synchronized (pending) {
                            pending.remove(request);
                        }
                        if (!request.cancelled && request.callback != null) {
                            request.callback.onResponse(ok, text);
                        }
                    }
                });
            }
        });
    }

    /** Runs the request on the calling thread; a non-2xx answer throws. */
    private String execute(HttpRequest request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            String body = request.body;
            // Form fields replace any raw body; {"a":"1","b":"x y"} becomes "a=1&b=x+y", since
            // URLEncoder writes a space as '+'.
            if (request.postValues != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> field : request.postValues.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
                body = form.toString();
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            // Without a body no method is set, so the connection stays a GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // Reading the code sends the request; a 304 or 404, for example, throws here and the
            // body is never read.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " for " + request.url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            conn.disconnect();
        }
    }
}
