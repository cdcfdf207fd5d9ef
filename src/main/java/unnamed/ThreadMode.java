/*
 * Five thread-mode constants in a fixed order, with no fields or methods.
 */
package unnamed;

public enum ThreadMode {
    POSTING,
    MAIN,
    MAIN_ORDERED,
    BACKGROUND,
    ASYNC
}
