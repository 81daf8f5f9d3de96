package app.core.download;

import android.os.RemoteException;

/**
 * Control over one download that waits for the user, e.g. for the network confirmation.
 */
public interface IDownloadTask {
    /** pauses the download */
    void cancel() throws RemoteException;

    /** lets the download go ahead */
    void resume() throws RemoteException;
}
