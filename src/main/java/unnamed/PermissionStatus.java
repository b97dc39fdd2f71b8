/*
 * The three-way result that PermissionHandler.checkStatus returns.
 */
package unnamed;

/** Access to a permission group: granted, granted for user-selected items only, or denied. */
public enum PermissionStatus {
    GRANTED,
    LIMITED,
    DENIED
}
