/*
 * Bridges an Android ServiceConnection to a PlaybackCallback. On connect it unwraps the binder
 * into the PlaybackService, stores it, then reports the service and its current song, in that
 * order. On disconnect it clears the stored service before reporting unbinding.
 */
package app.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sysazo.music.player.PlaybackService;

public class PlaybackServiceConnector {

    public Context context;
    /**
     * Null until onServiceConnected runs, and null again after a disconnect.
     */
    public PlaybackService service;
    public PlaybackCallback callback;
    public boolean bound;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a PlaybackService.PlaybackBinder, or this cast throws; callback
            // must be non-null, since it is dereferenced unchecked.
            PlaybackServiceConnector.this.service = ((PlaybackService.PlaybackBinder)service).service;
            callback.onServiceBound(PlaybackServiceConnector.this.service);
            callback.onCurrentSongChanged(PlaybackServiceConnector.this.service.getCurrentSong());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            callback.onServiceUnbound();
        }
    };

    public PlaybackServiceConnector(Context context, PlaybackCallback callback) {
        this.context = context;
        this.callback = callback;
    }

}
