package unnamed;

/**
 * Generic one-value wrapper. value may be null and is not checked.
 */
public class ValueHolder2<T> extends BaseModel {
  public T value;
}
