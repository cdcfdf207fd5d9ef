package unnamed;

/**
 * Listener for a game's events. ScjlRenJiActivity makes one in an instance initializer and keeps
 * no reference to it; no event is declared that anything sends.
 */
public interface GameEventListener {
}
