/*
 * Serves one byte array over HTTP on a system-chosen loopback port and logs the Range header of
 * every request, so tests can check what a client asked for. Paths starting with /missing get a
 * 404 with no body. Other paths get the whole array with 200, or, while ranged is on and a Range
 * arrives, a 206 from the requested start to the end. holdNext makes the next full GET send half
 * the body and block on the release latch before hanging up; stop opens that latch too.
 */
package app.core.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The file the download tests fetch, served on 127.0.0.1 under every path but /missing (404):
 * the whole body, or from a Range's start while ranged is on.
 */
public class LocalFileServer {
    public final byte[] content;
    /** Range header of each request, "" when absent */
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /** when set, the next full GET stops after half the file until release */
    public volatile boolean holdNext;
    public final CountDownLatch release = new CountDownLatch(1);
    /** off: Range is ignored and the whole file comes with 200 */
    public volatile boolean ranged = true;
    private final HttpServer server;

    public LocalFileServer(byte[] content) throws IOException {
        this.content = content;
        // Port 0 lets the system pick a free port; url reads the actual port back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                // Logged before the 404 check, so requests for missing paths show up in ranges
                // too.
                ranges.add(range == null ? "" : range);
                if (ex.getRequestURI().getPath().startsWith("/missing")) {
                    // A length of -1 sends the headers with no body.
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                int from = 0;
                if (ranged && range != null) {
                    // Only the range's start is used: "bytes=153600-" yields 153600, and the body
                    // always runs to the last byte; any end value is ignored.
                    from = Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
                    ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
                    // The length is what remains, for example 307200 - 153600 = 153600 for a
                    // resume from half-way.
                    ex.sendResponseHeaders(206, content.length - from);
                } else {
                    if (ranged) {
                        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
                    }
                    ex.sendResponseHeaders(200, content.length);
                }
                OutputStream out = ex.getResponseBody();
                try {
                    // Only a GET from byte 0 is held, and clearing the flag right away means a
                    // single response is held per setting.
                    if (holdNext && from == 0 && "GET".equals(ex.getRequestMethod())) {
                        holdNext = false;
                        out.write(content, 0, content.length / 2);
                        out.flush();
                        // Waits at most ten seconds, then hangs up anyway.
                        release.await(10, TimeUnit.SECONDS);
                        // hang up: the client got half the file
                        ex.close();
                        return;
                    }
                    out.write(content, from, content.length - from);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                } finally {
                    out.close();
                }
            }
        });
        // A cached pool gives each exchange its own thread, so a held response does not block
        // later requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        // Opening the latch first lets a held handler return before the server shuts down.
        release.countDown();
        server.stop(0);
    }
}
