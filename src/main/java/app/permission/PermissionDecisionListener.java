/*
 * An empty marker type; PermissionHandler casts it to a concrete callback.
 */
package app.permission;

public interface PermissionDecisionListener {
}
