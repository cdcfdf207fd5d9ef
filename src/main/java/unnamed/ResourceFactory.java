/*
 * Provides Resource<T> values and builds a Request from a ModelRequest.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResourceFactory<T> extends ResourceProvider<Resource<T>> {
  
  @NonNull
  Request build(@NonNull ModelRequest modelRequest);
}
