package app.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The download engine against files served on 127.0.0.1, driven the way DownloadUtil and the
 * download list drive it: a request with its listener, then pause, resume and the status
 * callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private final byte[] content = new byte[300 * 1024];
    /** Range header of each request, "" when absent */
    private final List<String> ranges = new ArrayList<>();
    /** when set, the next full response stops after half the file until release */
    private volatile boolean holdNext;
    private final CountDownLatch release = new CountDownLatch(1);
    private boolean ranged = true;
    private DownloadManager manager;
    private File folder;
    /** last status per id, as the main-thread listener saw it */
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final List<Integer> ids = new ArrayList<>();
    private boolean offMainThread;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                synchronized (ranges) {
                    ranges.add(range == null ? "" : range);
                }
                int from = 0;
                if (ranged && range != null) {
                    from = Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
                    ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
                    ex.sendResponseHeaders(206, content.length - from);
                } else {
                    if (ranged) {
                        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
                    }
                    ex.sendResponseHeaders(200, content.length);
                }
                OutputStream out = ex.getResponseBody();
                try {
                    if (holdNext && from == 0) {
                        holdNext = false;
                        out.write(content, 0, content.length / 2);
                        out.flush();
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
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        folder = tmp.newFolder("Download");
        manager = DownloadManager.getInstance();
        manager.init(app, new DownloadConfig(1, folder.getAbsolutePath()));
        manager.addListener(new DownloadListener() {
            @Override
            public void onDownloadStatusChanged(DownloadBean bean) {
                offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                statuses.put(bean.getId(), bean.getStatus());
            }
        });
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Adds a download the way DownloadUtil.addRequest does and returns its id. */
    private int add(String path, String name) {
        DownloadRequest request = new DownloadRequest(url(path));
        request.setPath(new File(manager.downloadConfig.downloadPath, name).getAbsolutePath());
        request.setMimeType("application/octet-stream");
        request.setListener(new DownloadListener() {
            @Override
            public void onDownloadAddConfirm(DownloadRequest req, DownloadAddCallback callback) {
                ids.add(callback.add(req));
                callback.finish();
            }
        });
        int before = ids.size();
        manager.addRequest(request);
        waitFor(() -> ids.size() > before);
        return ids.get(before);
    }

    private void waitFor(Check check) {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; statuses " + statuses + ", ranges " + ranges);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private interface Check {
        boolean ok();
    }

    private Integer status(int id) {
        return statuses.get(id);
    }

    @Test
    public void downloadCompletesIntoTheFolderWithTheServedBytes() throws Exception {
        int id = add("/file.bin", "a.bin");
        waitFor(() -> Integer.valueOf(200).equals(status(id)));

        File file = new File(folder, "a.bin");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertTrue("listeners run on the main thread", !offMainThread);

        // the list, as the download screen queries it, holds the finished bean with its file
        final List<DownloadBean> loaded = new ArrayList<>();
        manager.addListener(new DownloadListener() {
            @Override
            public void onDownloadListLoaded(com.sysazo.downloader.DownloadQuery query, List<DownloadBean> list) {
                loaded.addAll(list);
            }
        });
        manager.query(new com.sysazo.downloader.DownloadQuery());
        waitFor(() -> !loaded.isEmpty());
        assertEquals(content.length, loaded.get(0).getTotalBytes());
        assertEquals(Uri.fromFile(file).toString(), loaded.get(0).getFileUri());
        assertTrue(loaded.get(0).isResumable());
    }

    @Test
    public void pausedDownloadResumesWithRangeFromThePartialFile() throws Exception {
        holdNext = true;
        int id = add("/file.bin", "b.bin");
        File file = new File(folder, "b.bin");
        waitFor(() -> file.length() >= content.length / 2);

        manager.pause(new int[]{id});
        waitFor(() -> Integer.valueOf(193).equals(status(id)));
        release.countDown();

        manager.resume(id);
        waitFor(() -> Integer.valueOf(200).equals(status(id)));
        assertEquals("bytes=" + content.length / 2 + "-", ranges.get(1));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void serverWithoutRangesRewritesTheFileOnResume() throws Exception {
        ranged = false;
        holdNext = true;
        int id = add("/file.bin", "c.bin");
        File file = new File(folder, "c.bin");
        waitFor(() -> file.length() >= content.length / 2);
        manager.pause(new int[]{id});
        waitFor(() -> Integer.valueOf(193).equals(status(id)));
        release.countDown();

        manager.resume(id);
        waitFor(() -> Integer.valueOf(200).equals(status(id)));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notFoundEndsFailed() {
        int id = add("/missing.bin", "d.bin");
        waitFor(() -> Integer.valueOf(400).equals(status(id)));
    }

    @Test
    public void secondDownloadWaitsForTheOnlyTaskSlot() throws Exception {
        holdNext = true;
        int first = add("/file.bin", "e.bin");
        waitFor(() -> new File(folder, "e.bin").length() >= content.length / 2);
        int second = add("/file.bin", "f.bin");
        waitFor(() -> Integer.valueOf(190).equals(status(second)));

        // two slots: the waiting one starts at once
        manager.downloadConfig.taskNum = 2;
        manager.executor.execute(new DownloadManager.Task(manager));
        waitFor(() -> Integer.valueOf(200).equals(status(second)));
        assertEquals(Integer.valueOf(192), status(first));
    }

    @Test
    public void existingFileIsRefusedUnlessOverwritten() throws Exception {
        File file = new File(folder, "g.bin");
        Files.write(file.toPath(), new byte[]{1});
        DownloadRequest request = new DownloadRequest(url("/file.bin"));
        request.setPath(file.getAbsolutePath());
        final int[] results = new int[2];
        request.setListener(new DownloadListener() {
            @Override
            public void onDownloadAddConfirm(DownloadRequest req, DownloadAddCallback callback) {
                results[0] = callback.add(req);
                req.setOverwrite(true);
                results[1] = callback.add(req);
            }
        });
        manager.addRequest(request);
        waitFor(() -> results[1] != 0 && Integer.valueOf(200).equals(status(results[1])));
        assertEquals(-1, results[0]);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void declinedNetworkConfirmPausesTheDownload() {
        // Robolectric's active network is mobile data, so the download's listener is asked first.
        DownloadRequest request = new DownloadRequest(url("/file.bin"));
        request.setPath(new File(folder, "h.bin").getAbsolutePath());
        final NetworkConfirmCallback[] asked = new NetworkConfirmCallback[1];
        final int[] id = new int[1];
        request.setListener(new DownloadListener() {
            @Override
            public void onDownloadNetworkConfirm(DownloadBean bean, NetworkConfirmCallback callback) {
                id[0] = bean.getId();
                asked[0] = callback;
            }
        });
        manager.addRequest(request);
        waitFor(() -> asked[0] != null);
        assertEquals(Integer.valueOf(196), status(id[0]));
        try {
            asked[0].task.cancel();
        } catch (android.os.RemoteException e) {
            throw new RuntimeException(e);
        }
        waitFor(() -> Integer.valueOf(193).equals(status(id[0])));
        assertTrue(ranges.isEmpty());
    }

    @Test
    public void downloadUnderWayComesBackPausedAfterRestart() throws Exception {
        holdNext = true;
        int id = add("/file.bin", "i.bin");
        File file = new File(folder, "i.bin");
        waitFor(() -> file.length() >= content.length / 2);

        // the app starts again: the manager reads its saved list
        manager.init(RuntimeEnvironment.getApplication(), new DownloadConfig(1, folder.getAbsolutePath()));
        final List<DownloadBean> loaded = new ArrayList<>();
        manager.addListener(new DownloadListener() {
            @Override
            public void onDownloadListLoaded(com.sysazo.downloader.DownloadQuery query, List<DownloadBean> list) {
                loaded.addAll(list);
            }
        });
        manager.query(new com.sysazo.downloader.DownloadQuery());
        waitFor(() -> !loaded.isEmpty());
        assertEquals(id, loaded.get(0).getId());
        assertEquals(193, loaded.get(0).getStatus());
        assertEquals(file.length(), loaded.get(0).getCurrentBytes());
    }
}
