/*
 * A contract for a fetch in progress that can be queried and cancelled. Its nested callback
 * reports success with the data, fetcher and keys, failure with the exception, or cancellation.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface RequestFetcher {
  
  interface FetchCallback {
  
    void onDataReady(Key key, @Nullable Object data, DataFetcher<?> fetcher,
                     DataSource dataSource, Key attemptedKey);
  
    void onLoadFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher,
                      DataSource dataSource);

    void onRequestCancelled();
  }
  
  boolean isRunning();
  
  void cancel();
}
