package unnamed;

/**
 * Adds one public value of type T to BaseModel.
 */
public class ValueModel<T> extends BaseModel {
  public T value;
}
