/*
 * Abstract generic base whose only state is a public StubProvider field.
 */
package unnamed;

public abstract class ValueHolder<T> {
	public StubProvider holder;
}
