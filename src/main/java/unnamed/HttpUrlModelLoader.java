/*
 * Turns a UrlModel into a load request whose fetcher is a UrlStreamFetcher. An optional
 * ModelCacheStore makes equal models resolve to one shared instance, and the timeout is read from
 * the request options. The Factory gives every loader it builds the same cache of 500.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * A {@link DataLoader} for {@link UrlModel}s.
 * Uses a {@link ModelCacheStore} to allow quick retrieval of previously parsed URLs.
 * 
 */
public class HttpUrlModelLoader implements DataLoader<UrlModel, InputStream> {

  /**
   * The default of 2500 applies when the request options do not set this key.
   */
  public static final OptionKey<Integer> TIMEOUT =
      OptionKey.withDefault("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
          Integer.valueOf(2500));

  @Nullable
  public final ModelCacheStore<UrlModel, UrlModel> urlCache;

  public HttpUrlModelLoader(@Nullable ModelCacheStore<UrlModel, UrlModel> modelCache) {
    this.urlCache = modelCache;
  }

  @Override
  public DataLoader.LoadRequest<InputStream> buildLoadRequest(@NonNull UrlModel model, int width, int height,
      @NonNull ModelRequest ModelRequest) {
    if (urlCache != null) {
      // The cache is keyed by the model with width and height fixed at 0, so every size shares a
      // single entry. The first model seen is stored, and later equal models are replaced by that
      // stored instance.
      UrlModel cached = urlCache.get(model, 0, 0);
      if (cached == null) {
        urlCache.put(model, 0, 0, model);
      } else {
        model = cached;
      }
    }
    int timeout = ModelRequest.get(TIMEOUT);
    return new DataLoader.LoadRequest<>(model, new UrlStreamFetcher(model, timeout));
  }

  @Override
  public boolean handles(@NonNull UrlModel model) {
    // Every UrlModel is accepted.
    return true;
  }

  /**
   * The default factory for {@link HttpUrlModelLoader}s.
   */
  public static class Factory implements DataLoaderFactory<UrlModel, InputStream> {
    /**
     * Created once per factory and passed to every loader its build method returns, so those
     * loaders share cached models.
     */
    public final ModelCacheStore<UrlModel, UrlModel> modelCache = new ModelCacheStore<>(500L);

    @NonNull
    @Override
    public DataLoader<UrlModel, InputStream> build(MultiLoaderFactory multiFactory) {
      return new HttpUrlModelLoader(modelCache);
    }
 }
}
