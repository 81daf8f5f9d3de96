package app.core.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The download engine: one instance for the whole app, started by init from the application.
 * Downloads run on {@link #executor} with HttpURLConnection into the folder of
 * {@link #downloadConfig}, at most taskNum at a time, and continue a partial file with a Range
 * request when the server answers 206. Listeners are called on the main thread with copies of the
 * beans. The list of downloads is kept as JSON in the app's files folder.
 */
public class DownloadManager {
    public static DownloadManager instance;

    public DownloadConfig downloadConfig;
    /** runs the downloads and DownloadManager.Task */
    public Executor executor = Executors.newCachedThreadPool();

    private Context context;
    private File storeFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** every download, newest first; guarded by this */
    private final List<DownloadBean> beans = new ArrayList<>();
    /** downloads holding a task slot (running or waiting for the network confirmation) */
    private final Map<Integer, DownloadTask> tasks = new HashMap<>();
    /** the last task made for each id, which a new task of that id waits for */
    private final Map<Integer, DownloadTask> lastTasks = new HashMap<>();
    /** ids the user allowed on a metered network */
    private final Set<Integer> networkConfirmed = new HashSet<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, DownloadListener> idListeners = new ConcurrentHashMap<>();
    private DownloadNotifier notifier;
    private int nextId = 1;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Starts the manager for the application: reads the saved downloads and takes the config.
     * Downloads that were under way when the app stopped come back paused. Calling it again
     * stops every task and starts over.
     */
    public void init(Context context, DownloadConfig config) {
        synchronized (this) {
            for (DownloadTask task : tasks.values()) {
                task.stop();
            }
            tasks.clear();
            lastTasks.clear();
            beans.clear();
            networkConfirmed.clear();
            listeners.clear();
            idListeners.clear();
            nextId = 1;
            this.context = context.getApplicationContext();
            this.downloadConfig = config;
            this.notifier = new DownloadNotifier(this.context);
            storeFile = new File(this.context.getFilesDir(), "downloads.json");
            load();
        }
    }

    // -----------------------------------
    // listeners
    // -----------------------------------

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops every listener with this tag, the global ones and those set for one download.
     */
    public void removeListeners(String tag) {
        for (DownloadListener listener : listeners) {
            if (tag != null && tag.equals(listener.getTag())) {
                listeners.remove(listener);
            }
        }
        Iterator<DownloadListener> it = idListeners.values().iterator();
        while (it.hasNext()) {
            if (tag != null && tag.equals(it.next().getTag())) {
                it.remove();
            }
        }
    }

    /**
     * The listener that hears about this one download besides the global ones: its status, its
     * progress and the network confirmation.
     */
    public void setDownloadListener(int id, DownloadListener listener) {
        if (listener == null) {
            idListeners.remove(id);
        } else {
            idListeners.put(id, listener);
        }
    }

    // -----------------------------------
    // adding
    // -----------------------------------

    /**
     * Asks the request's listener to confirm, on the main thread. The listener adds the request
     * through the callback; a request without a listener is added at once.
     */
    public void addRequest(final DownloadRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadAddCallback callback = new DownloadAddCallback() {
                    @Override
                    public int add(DownloadRequest req) {
                        return addNow(req);
                    }

                    @Override
                    public void finish() {
                        // Nothing is held while a confirmation is open.
                    }
                };
                DownloadListener listener = request.getListener();
                if (listener != null) {
                    listener.onDownloadAddConfirm(request, callback);
                } else {
                    callback.add(request);
                }
            }
        });
    }

    /**
     * See DownloadAddCallback.add for the result.
     */
    private int addNow(DownloadRequest request) {
        File file = new File(request.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (dir == null || dir.getUsableSpace() <= 0) {
            return -2;
        }
        DownloadBean bean;
        synchronized (this) {
            DownloadBean same = null;
            for (DownloadBean b : beans) {
                if (file.equals(fileOf(b))) {
                    same = b;
                    break;
                }
            }
            if (!request.isOverwrite() && (file.exists() || same != null)) {
                return -1;
            }
            if (same != null) {
                removeTask(same.getId());
                beans.remove(same);
            }
            file.delete();

            bean = new DownloadBean();
            bean.setId(nextId++);
            bean.setUrl(request.getUrl());
            bean.setReferer(request.getReferer());
            bean.setTitle(request.getFileName());
            bean.setMimeType(request.getMimeType());
            bean.setFileUri(Uri.fromFile(file).toString());
            bean.setCreateTime(System.currentTimeMillis());
            bean.setStatus(DownloadBean.STATUS_ADDED);
            beans.add(0, bean);
            if (request.getListener() != null) {
                idListeners.put(bean.getId(), request.getListener());
            }
            save();
            notifyStatus(bean);
            schedule();
        }
        return bean.getId();
    }

    // -----------------------------------
    // queries and commands
    // -----------------------------------

    /**
     * Hands every download, newest first, to each global listener as its own ArrayList.
     */
    public void query(final DownloadQuery query) {
        final List<DownloadBean> snapshot = new ArrayList<>();
        synchronized (this) {
            for (DownloadBean bean : beans) {
                snapshot.add(new DownloadBean(bean));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    ArrayList<DownloadBean> list = new ArrayList<>();
                    for (DownloadBean bean : snapshot) {
                        list.add(new DownloadBean(bean));
                    }
                    listener.onDownloadListLoaded(query, list);
                }
            }
        });
    }

    /**
     * Pauses the downloads that are waiting or running. The part already fetched stays on disk.
     */
    public synchronized void pause(int[] ids) {
        for (int id : ids) {
            DownloadBean bean = find(id);
            if (bean == null || !isActive(bean.getStatus())) {
                continue;
            }
            removeTask(id);
            bean.setStatus(DownloadBean.STATUS_PAUSED);
            bean.setSpeed(0);
            notifyStatus(bean);
        }
        save();
        schedule();
    }

    /**
     * Queues a paused or failed download again; it continues from the bytes on disk.
     */
    public synchronized void resume(int id) {
        DownloadBean bean = find(id);
        if (bean == null || (bean.getStatus() != DownloadBean.STATUS_PAUSED
                && bean.getStatus() != DownloadBean.STATUS_WAITING_NETWORK
                && bean.getStatus() != DownloadBean.STATUS_FAILED)) {
            return;
        }
        bean.setStatus(DownloadBean.STATUS_PENDING);
        save();
        notifyStatus(bean);
        schedule();
    }

    /**
     * Throws the fetched bytes away and downloads the file again from the start.
     */
    public synchronized void restart(int id) {
        DownloadBean bean = find(id);
        if (bean == null) {
            return;
        }
        removeTask(id);
        File file = fileOf(bean);
        if (file != null) {
            file.delete();
        }
        bean.setCurrentBytes(0);
        bean.setTotalBytes(0);
        bean.setSpeed(0);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setStatus(DownloadBean.STATUS_ADDED);
        save();
        notifyStatus(bean);
        schedule();
    }

    /**
     * Stops and forgets these downloads. Their files stay; callers delete them.
     */
    public synchronized void deleteTasks(int[] ids) {
        for (int id : ids) {
            DownloadBean bean = find(id);
            if (bean == null) {
                continue;
            }
            removeTask(id);
            beans.remove(bean);
            idListeners.remove(id);
            notifier.cancel(id);
        }
        save();
        schedule();
    }

    /**
     * Gives a download a new name. When the file was renamed on disk as well, its URI follows.
     */
    public synchronized void rename(int id, String name, boolean fileRenamed) {
        DownloadBean bean = find(id);
        if (bean == null) {
            return;
        }
        bean.setTitle(name);
        File file = fileOf(bean);
        if (fileRenamed && file != null) {
            bean.setFileUri(Uri.fromFile(new File(file.getParentFile(), name)).toString());
        }
        save();
    }

    /**
     * The folder that new downloads go to.
     */
    public synchronized void setDownloadDir(String dir) {
        if (downloadConfig != null) {
            downloadConfig.downloadPath = dir;
        }
    }

    /**
     * Applies downloadConfig after a change: creates the folder and fits the running downloads to
     * taskNum. Run it on the manager's executor.
     */
    public static class Task implements Runnable {
        public final DownloadManager manager;

        public Task(DownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.applyConfig();
        }
    }

    private synchronized void applyConfig() {
        if (downloadConfig == null) {
            return;
        }
        if (downloadConfig.downloadPath != null) {
            new File(downloadConfig.downloadPath).mkdirs();
        }
        // Downloads beyond the new count go back to waiting, the newest first.
        for (DownloadBean bean : beans) {
            if (tasks.size() <= Math.max(1, downloadConfig.taskNum)) {
                break;
            }
            if (tasks.containsKey(bean.getId())) {
                removeTask(bean.getId());
                bean.setStatus(DownloadBean.STATUS_PENDING);
                bean.setSpeed(0);
                notifyStatus(bean);
            }
        }
        save();
        schedule();
    }

    // -----------------------------------
    // scheduling
    // -----------------------------------

    private static boolean isActive(int status) {
        return status >= DownloadBean.STATUS_PENDING && status <= DownloadBean.STATUS_WAITING_WIFI
                && status != DownloadBean.STATUS_PAUSED;
    }

    /**
     * Starts waiting downloads, the oldest first, while task slots are free. Those that find no
     * slot show as pending.
     */
    private void schedule() {
        if (downloadConfig == null) {
            return;
        }
        int slots = Math.max(1, downloadConfig.taskNum);
        for (int i = beans.size() - 1; i >= 0; i--) {
            DownloadBean bean = beans.get(i);
            if (!isActive(bean.getStatus()) || tasks.containsKey(bean.getId())) {
                continue;
            }
            if (tasks.size() >= slots) {
                if (bean.getStatus() != DownloadBean.STATUS_PENDING) {
                    bean.setStatus(DownloadBean.STATUS_PENDING);
                    notifyStatus(bean);
                }
                continue;
            }
            DownloadTask task = new DownloadTask(bean);
            tasks.put(bean.getId(), task);
            DownloadListener listener = idListeners.get(bean.getId());
            if (listener != null && !networkConfirmed.contains(bean.getId()) && isNetworkMetered()) {
                bean.setStatus(DownloadBean.STATUS_WAITING_WIFI);
                notifyStatus(bean);
                askNetwork(listener, bean, task);
            } else {
                start(task);
            }
        }
    }

    private void start(DownloadTask task) {
        task.started = true;
        task.bean.setStatus(DownloadBean.STATUS_RUNNING);
        notifyStatus(task.bean);
        executor.execute(task);
    }

    private boolean isNetworkMetered() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }

    private void askNetwork(final DownloadListener listener, DownloadBean bean, final DownloadTask task) {
        final DownloadBean copy = new DownloadBean(bean);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadNetworkConfirm(copy, new NetworkConfirmCallback(task));
            }
        });
    }

    /**
     * Stops the task of this id, if any, and frees its slot.
     */
    private void removeTask(int id) {
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            task.stop();
            if (!task.started) {
                // never ran, so no later task has to wait for it
                task.done.countDown();
            }
        }
    }

    /**
     * One download. As IDownloadTask it answers the network confirmation: resume lets it start,
     * cancel pauses it.
     */
    private class DownloadTask implements Runnable, IDownloadTask {
        final DownloadBean bean;
        /** an earlier task of this download that may still be writing the file */
        final DownloadTask previous;
        final CountDownLatch done = new CountDownLatch(1);
        /** handed to the executor */
        boolean started;
        volatile boolean stopped;

        DownloadTask(DownloadBean bean) {
            this.bean = bean;
            this.previous = lastTasks.put(bean.getId(), this);
        }

        void stop() {
            stopped = true;
        }

        @Override
        public void cancel() {
            pause(new int[]{bean.getId()});
        }

        @Override
        public void resume() {
            synchronized (DownloadManager.this) {
                networkConfirmed.add(bean.getId());
                if (!stopped && tasks.get(bean.getId()) == this
                        && bean.getStatus() == DownloadBean.STATUS_WAITING_WIFI) {
                    start(this);
                }
            }
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                if (previous != null) {
                    previous.stop();
                    previous.done.await();
                }
                File file;
                String url;
                String referer;
                synchronized (DownloadManager.this) {
                    if (stopped) {
                        return;
                    }
                    file = fileOf(bean);
                    url = bean.getUrl();
                    referer = bean.getReferer();
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long start = file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (referer != null && referer.length() > 0) {
                    conn.setRequestProperty("Referer", referer);
                }
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                long length = contentLength(conn);
                boolean append;
                synchronized (DownloadManager.this) {
                    if (stopped) {
                        return;
                    }
                    if (code == HttpURLConnection.HTTP_PARTIAL && start > 0) {
                        append = true;
                        bean.setResumable(true);
                        bean.setTotalBytes(length > 0 ? start + length : 0);
                    } else if (code == HttpURLConnection.HTTP_OK) {
                        // The server sends the whole file, so it is written from the start.
                        append = false;
                        start = 0;
                        bean.setResumable("bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges")));
                        bean.setTotalBytes(length > 0 ? length : 0);
                    } else {
                        throw new java.io.IOException("HTTP " + code + " for " + url);
                    }
                    bean.setCurrentBytes(start);
                    save();
                }
                notifyProgress(bean);

                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    long received = start;
                    long lastTime = System.currentTimeMillis();
                    long lastBytes = received;
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        received += n;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 500) {
                            synchronized (DownloadManager.this) {
                                if (stopped) {
                                    break;
                                }
                                bean.setCurrentBytes(received);
                                bean.setSpeed((received - lastBytes) * 1000 / (now - lastTime));
                            }
                            notifyProgress(bean);
                            lastTime = now;
                            lastBytes = received;
                        }
                    }
                    synchronized (DownloadManager.this) {
                        if (stopped) {
                            return;
                        }
                        if (bean.getTotalBytes() > 0 && received < bean.getTotalBytes()) {
                            throw new java.io.IOException("connection closed at " + received + " of " + bean.getTotalBytes());
                        }
                        bean.setCurrentBytes(received);
                        bean.setTotalBytes(received);
                        bean.setSpeed(0);
                        bean.setStatus(DownloadBean.STATUS_SUCCESS);
                        finishTask();
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } catch (Exception ex) {
                synchronized (DownloadManager.this) {
                    if (!stopped) {
                        Log.w("DownloadManager", "download " + bean.getId() + " failed: " + ex);
                        bean.setSpeed(0);
                        bean.setStatus(DownloadBean.STATUS_FAILED);
                        finishTask();
                    }
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                done.countDown();
            }
        }

        /**
         * Called with the manager locked once the download ends: frees the slot, saves, reports
         * and starts the next waiting download.
         */
        private void finishTask() {
            if (tasks.get(bean.getId()) == this) {
                tasks.remove(bean.getId());
            }
            save();
            notifyStatus(bean);
            schedule();
        }
    }

    // -----------------------------------
    // reporting
    // -----------------------------------

    private void notifyStatus(DownloadBean bean) {
        notifyListeners(bean, false);
    }

    private void notifyProgress(DownloadBean bean) {
        notifyListeners(bean, true);
    }

    /** Hands a copy of the bean to the notification and, on the main thread, to every listener. */
    private void notifyListeners(DownloadBean bean, final boolean progress) {
        final DownloadBean copy;
        synchronized (this) {
            copy = new DownloadBean(bean);
        }
        if (notifier != null) {
            notifier.update(copy);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    deliver(listener, copy, progress);
                }
                DownloadListener listener = idListeners.get(copy.getId());
                if (listener != null && !listeners.contains(listener)) {
                    deliver(listener, copy, progress);
                }
            }
        });
    }

    private static void deliver(DownloadListener listener, DownloadBean copy, boolean progress) {
        if (progress) {
            listener.onDownloadProgressChanged(new DownloadBean(copy));
        } else {
            listener.onDownloadStatusChanged(new DownloadBean(copy));
        }
    }

    // -----------------------------------
    // storage
    // -----------------------------------

    private DownloadBean find(int id) {
        for (DownloadBean bean : beans) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The Content-Length header as a long (getContentLength gives -1 above 2 GB), -1 when absent.
     */
    static long contentLength(HttpURLConnection conn) {
        try {
            return Long.parseLong(conn.getHeaderField("Content-Length"));
        } catch (Exception ex) {
            return -1;
        }
    }

    private static File fileOf(DownloadBean bean) {
        if (bean.getFileUri() == null) {
            return null;
        }
        String path = Uri.parse(bean.getFileUri()).getPath();
        return path == null ? null : new File(path);
    }

    /**
     * Writes the list to downloads.json. Called with the manager locked.
     */
    private void save() {
        if (storeFile == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (DownloadBean bean : beans) {
                JSONObject o = new JSONObject();
                o.put("id", bean.getId());
                o.put("url", bean.getUrl());
                o.put("referer", bean.getReferer());
                o.put("title", bean.getTitle());
                o.put("mimeType", bean.getMimeType());
                o.put("status", bean.getStatus());
                o.put("currentBytes", bean.getCurrentBytes());
                o.put("totalBytes", bean.getTotalBytes());
                o.put("createTime", bean.getCreateTime());
                o.put("fileUri", bean.getFileUri());
                o.put("resumable", bean.isResumable());
                o.put("silent", bean.isSilent());
                array.put(o);
            }
            File tmp = new File(storeFile.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(array.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            tmp.renameTo(storeFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void load() {
        if (!storeFile.exists()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(storeFile);
            byte[] data = new byte[(int) storeFile.length()];
            try {
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                    off += n;
                }
            } finally {
                in.close();
            }
            JSONArray array = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DownloadBean bean = new DownloadBean();
                bean.setId(o.getInt("id"));
                bean.setUrl(o.optString("url", null));
                bean.setReferer(o.optString("referer", null));
                bean.setTitle(o.optString("title", null));
                bean.setMimeType(o.optString("mimeType", null));
                bean.setStatus(o.getInt("status"));
                bean.setCurrentBytes(o.getLong("currentBytes"));
                bean.setTotalBytes(o.getLong("totalBytes"));
                bean.setCreateTime(o.getLong("createTime"));
                bean.setFileUri(o.optString("fileUri", null));
                bean.setResumable(o.optBoolean("resumable"));
                bean.setSilent(o.optBoolean("silent"));
                if (isActive(bean.getStatus())) {
                    // Under way when the app stopped: paused, with the bytes that reached the disk.
                    File file = fileOf(bean);
                    bean.setStatus(DownloadBean.STATUS_PAUSED);
                    bean.setCurrentBytes(file != null && file.exists() ? file.length() : 0);
                }
                beans.add(bean);
                nextId = Math.max(nextId, bean.getId() + 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
