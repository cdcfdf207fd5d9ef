/*
 * The three outcomes of a permission check: granted, denied, or not found.
 */
package unnamed;

public enum PermissionState {
    GRANTED,
    DENIED,
    NOT_FOUND;

    private PermissionState() {
    }
}
