/*
 * A single test on an UpdateInfo that reports a match and may throw.
 */
package unnamed;

public interface ItemPredicate {
    boolean test(UpdateInfo info) throws Exception;
}
