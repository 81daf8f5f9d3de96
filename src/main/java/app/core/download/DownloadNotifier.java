/*
 * Posts and clears one status-bar notification per download, keyed by the download's id. Callers
 * pass each status change to update. A running download shows a progress bar, posted at most once
 * a second per id, timed through lastPosted. A finished one becomes a tap-to-dismiss entry. Paused
 * or failed ones go through cancel, which also drops the saved time. The constructor registers the
 * low-importance channel on Android O and later, and builder adds the title and tap intent to
 * every post.
 */
package app.core.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sysazo.downloader.DownloadBean;

import phx.hot.video.downloader.R;

/**
 * The status-bar notification of each download: progress while it runs, a finished entry at 200.
 * A tap opens BrowserActivity with from_notification, which opens the download list.
 */
class DownloadNotifier {
    private static final String CHANNEL_ID = "download";

    private final Context context;
    private final NotificationManager manager;
    /** when each running download's notification was last posted */
    private final java.util.Map<Integer, Long> lastPosted = new java.util.concurrent.ConcurrentHashMap<>();

    DownloadNotifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later show posts only on a registered channel; older versions have none,
        // so builder falls back to the channel-less constructor there.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.base_download), NotificationManager.IMPORTANCE_LOW));
        }
    }

    void update(DownloadBean bean) {
        if (manager == null) {
            return;
        }
        int status = bean.getStatus();
        if (status == DownloadBean.STATUS_RUNNING) {
            // at most one progress post per second
            Long last = lastPosted.get(bean.getId());
            long now = System.currentTimeMillis();
            // An update less than 1000 ms after the last post is skipped: a post at t=5000 blocks
            // an update at t=5600, but one at t=6000 posts.
            if (last != null && now - last < 1000) {
                return;
            }
            lastPosted.put(bean.getId(), now);
            // Percent of bytes done, so 250 of 1000 gives 25; a total of zero or less gives 0 and
            // makes the bar indeterminate.
            int progress = bean.getTotalBytes() > 0 ? (int) (bean.getCurrentBytes() * 100 / bean.getTotalBytes()) : 0;
            Notification.Builder builder = builder(bean)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentText(context.getString(R.string.download_status_downloading))
                    .setProgress(100, progress, bean.getTotalBytes() <= 0)
                    .setOngoing(true);
            manager.notify(bean.getId(), builder.build());
        } else if (status == DownloadBean.STATUS_SUCCESS) {
            // Dropping the saved time lets a restarted download under the same id post its first
            // progress at once.
            lastPosted.remove(bean.getId());
            Notification.Builder builder = builder(bean)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText(context.getString(R.string.download_complete))
                    .setAutoCancel(true);
            manager.notify(bean.getId(), builder.build());
        } else if (status == DownloadBean.STATUS_PAUSED || status == DownloadBean.STATUS_FAILED) {
            cancel(bean.getId());
        }
    }

    void cancel(int id) {
        lastPosted.remove(id);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    private Notification.Builder builder(DownloadBean bean) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.sysazo.downloader.activity.BrowserActivity");
        intent.putExtra("from_notification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The download id as request code gives each download its own PendingIntent, rather than
        // one shared PendingIntent that FLAG_UPDATE_CURRENT would overwrite.
        PendingIntent pending = PendingIntent.getActivity(context, bean.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        return builder.setContentTitle(bean.getTitle()).setContentIntent(pending);
    }
}
