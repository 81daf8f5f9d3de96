package app.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions and answers each request's callback when the activity forwards
 * the result (BaseActivity.onRequestPermissionsResult). Requests wait in pendingRequests until
 * then; screens clear the queue when they go away.
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 0x7e;

    private static PermissionManager instance;

    /** Requests sent to the system and not answered yet, oldest first. */
    public final List<PendingRequest> pendingRequests = new ArrayList<>();

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Granted already: the callback hears at once. Otherwise the system asks the user. */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pendingRequests.add(new PendingRequest(permissions, callback));
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Answers the oldest pending request for these permissions: granted when every result is
     * granted, else denied with the first refused permission (an empty result, a cancelled
     * dialog, counts as refused).
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PendingRequest request = null;
        for (Iterator<PendingRequest> it = pendingRequests.iterator(); it.hasNext(); ) {
            PendingRequest candidate = it.next();
            if (Arrays.equals(candidate.permissions, permissions)) {
                request = candidate;
                it.remove();
                break;
            }
        }
        if (request == null || request.callback == null) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            request.callback.onDenied(request.permissions.length > 0 ? request.permissions[0] : null);
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                request.callback.onDenied(permissions[i]);
                return;
            }
        }
        request.callback.onGranted();
    }

    public static final class PendingRequest {
        public final String[] permissions;
        public final PermissionCallback callback;

        public PendingRequest(String[] permissions, PermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }
}
