package app.core.permission;

/**
 * Result of a runtime permission request made through PermissionManager.
 */
public abstract class PermissionCallback {

    /** Every requested permission is granted. */
    public abstract void onGranted();

    /** The given permission (the first one refused) was denied. */
    public abstract void onDenied(String permission);
}
