package unnamed;

/**
 * A callback with nothing to report yet: the game screens make one, with no member, as they start.
 */
public abstract class ActionCallback {
}
