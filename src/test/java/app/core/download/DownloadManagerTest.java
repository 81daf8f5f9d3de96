/*
 * Drives the download manager end to end against a LocalFileServer on the loopback address. One
 * shared listener records each bean's last status and notes any callback that ran off the main
 * thread. Each test adds requests through the add-confirm callback, then polls with waitFor until
 * the expected status appears. waitFor idles Robolectric's main looper so posted callbacks get to
 * run. The server's holdNext and release let a test freeze a transfer at exactly half the file, so
 * pause, resume, task-slot limits and restart can be seen at a known byte count.
 */
package app.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.DownloadRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    private LocalFileServer server;
    /**
     * 300 KiB, that is 307200 bytes; half of it, 153600 bytes, is where a held transfer stops.
     */
    private final byte[] content = new byte[300 * 1024];
    private DownloadManager manager;
    private File folder;
    /** last status per id, as the main-thread listener saw it */
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final List<Integer> ids = new ArrayList<>();
    private boolean offMainThread;

    /**
     * Fills the byte pattern, starts a new server, re-initialises the singleton manager on a new
     * temporary folder and only then registers the status-recording listener.
     */
    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) {
            // Each byte depends on its index, so a chunk written at the wrong offset or written
            // twice on resume fails the byte-for-byte comparisons.
            content[i] = (byte) (i * 31 + 7);
        }
        server = new LocalFileServer(content);

        Application app = RuntimeEnvironment.getApplication();
        folder = tmp.newFolder("Download");
        manager = DownloadManager.getInstance();
        // One task slot, so a second download has to wait while the first is held;
        // secondDownloadWaitsForTheOnlyTaskSlot relies on this.
        manager.init(app, new DownloadConfig(1, folder.getAbsolutePath()));
        manager.addListener(new DownloadListener() {
            @Override
            public void onDownloadStatusChanged(DownloadBean bean) {
                // Sticky: once any status callback runs off the main looper, the flag stays set
                // for the rest of the test.
                offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                statuses.put(bean.getId(), bean.getStatus());
            }
        });
    }

    @After
    public void tearDown() {
        // Stopping also opens the server's release latch, so a handler still holding a response
        // cannot keep a server thread blocked.
        server.stop();
    }

    private String url(String path) {
        return server.url(path);
    }

    /** Adds a download the way DownloadUtil.addRequest does and returns its id. */
    private int add(String path, String name) {
        DownloadRequest request = new DownloadRequest(url(path));
        // The target sits in the configured download folder, so tests can find the file again as
        // new File(folder, name).
        request.setPath(new File(manager.downloadConfig.downloadPath, name).getAbsolutePath());
        request.setMimeType("application/octet-stream");
        request.setListener(new DownloadListener() {
            @Override
            public void onDownloadAddConfirm(DownloadRequest req, DownloadAddCallback callback) {
                // The id that callback.add returns is what status lookups, pause and resume take;
                // recording it is how add learns the request went through.
                ids.add(callback.add(req));
                callback.finish();
            }
        });
        // The list size before the call marks the index where this request's id will land, even if
        // ids already holds earlier ones.
        int before = ids.size();
        manager.addRequest(request);
        // The confirm callback arrives asynchronously through the main looper, so add blocks until
        // the id has been recorded.
        waitFor(() -> ids.size() > before);
        return ids.get(before);
    }

    private void waitFor(Check check) {
        // Ten-second budget; on timeout the error shows the statuses and Range headers seen so
        // far.
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; statuses " + statuses + ", ranges " + server.ranges);
            }
            // Robolectric holds posted main-thread messages until idled; without this the listener
            // would never see a status change and every wait would time out.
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
        // 200 is the status this test treats as complete; the bytes are compared only after it
        // appears.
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
        // The result comes through onDownloadListLoaded, so the listener just above has to be
        // registered before the query.
        manager.query(new com.sysazo.downloader.DownloadQuery());
        waitFor(() -> !loaded.isEmpty());
        assertEquals(content.length, loaded.get(0).getTotalBytes());
        assertEquals(Uri.fromFile(file).toString(), loaded.get(0).getFileUri());
        assertTrue(loaded.get(0).isResumable());
    }

    /** holds the download half-way, pauses it, lets the server go on and resumes it to the end */
    private File pauseHalfWayAndResume(String name) {
        server.holdNext = true;
        int id = add("/file.bin", name);
        File file = new File(folder, name);
        // The server writes half and then blocks on release, so the partial file reaches exactly
        // half and grows no further.
        waitFor(() -> file.length() >= content.length / 2);

        manager.pause(new int[]{id});
        // 193 is the status pause leads to here; the server is released only after it, so the held
        // response cannot complete the file first.
        waitFor(() -> Integer.valueOf(193).equals(status(id)));
        // The latch stays open from now on, so no later request is held.
        server.release.countDown();

        // Resume sends a second request, which becomes entry 1 in server.ranges.
        manager.resume(id);
        waitFor(() -> Integer.valueOf(200).equals(status(id)));
        return file;
    }

    @Test
    public void pausedDownloadResumesWithRangeFromThePartialFile() throws Exception {
        File file = pauseHalfWayAndResume("b.bin");
        // With 153600 bytes on disk the resume asks for bytes=153600-, and the server answers 206
        // with the remaining half.
        assertEquals("bytes=" + content.length / 2 + "-", server.ranges.get(1));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void serverWithoutRangesRewritesTheFileOnResume() throws Exception {
        // With ranges off, the server answers the resume with 200 and the whole body from byte 0,
        // so the engine must start the file over rather than append to the half already there.
        server.ranged = false;
        File file = pauseHalfWayAndResume("c.bin");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notFoundEndsFailed() {
        int id = add("/missing.bin", "d.bin");
        // The server answers /missing with 404, and the download is expected to settle on status
        // 400.
        waitFor(() -> Integer.valueOf(400).equals(status(id)));
    }

    @Test
    public void secondDownloadWaitsForTheOnlyTaskSlot() throws Exception {
        server.holdNext = true;
        int first = add("/file.bin", "e.bin");
        // Only once the first transfer is held at half is its slot known to be taken.
        waitFor(() -> new File(folder, "e.bin").length() >= content.length / 2);
        int second = add("/file.bin", "f.bin");
        // The second request stays at 190 while the single slot is busy.
        waitFor(() -> Integer.valueOf(190).equals(status(second)));

        // two slots: the waiting one starts at once
        manager.downloadConfig.taskNum = 2;
        // Raising taskNum starts nothing by itself; a new Task on the manager's executor picks up
        // the waiting download.
        manager.executor.execute(new DownloadManager.Task(manager));
        waitFor(() -> Integer.valueOf(200).equals(status(second)));
        // The server still holds the first download, so it remains at 192 while the second one
        // finishes.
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
                // The first add is refused with -1 because the target exists; after setOverwrite
                // the same request is accepted and gets an id.
                results[0] = callback.add(req);
                req.setOverwrite(true);
                results[1] = callback.add(req);
            }
        });
        manager.addRequest(request);
        // results[1] stays 0 until the second add returns, so the wait cannot match a status for
        // an id that does not exist yet.
        waitFor(() -> results[1] != 0 && Integer.valueOf(200).equals(status(results[1])));
        assertEquals(-1, results[0]);
        // The one pre-existing byte has been replaced by the full download.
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
        // 196 is the status held while the listener is asked to confirm the network.
        assertEquals(Integer.valueOf(196), status(id[0]));
        try {
            // Cancelling through the callback's task declines the download; the call is declared
            // to throw RemoteException, which is rethrown unchecked.
            asked[0].task.cancel();
        } catch (android.os.RemoteException e) {
            throw new RuntimeException(e);
        }
        waitFor(() -> Integer.valueOf(193).equals(status(id[0])));
        // The download was declined before any request reached the server.
        assertTrue(server.ranges.isEmpty());
    }

    @Test
    public void downloadUnderWayComesBackPausedAfterRestart() throws Exception {
        server.holdNext = true;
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
        // The download was running when init was called again, and it comes back as 193, the same
        // status pause leads to in the other tests.
        assertEquals(193, loaded.get(0).getStatus());
        // The saved byte count matches the partial file's length on disk.
        assertEquals(file.length(), loaded.get(0).getCurrentBytes());
    }
}
