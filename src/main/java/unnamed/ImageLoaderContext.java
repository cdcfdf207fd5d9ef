/*
 * An application-scoped context wrapper that holds the shared image-loading components and hands
 * them out through getters. These are the array pool, registry, engine, target factory, default
 * request options, listeners and per-class transition options. Everything is set once in the
 * constructor. The only logic is in getTransitionOptions, which picks options for a transcode
 * class, and in buildImageViewTarget, which delegates to the target factory.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

public class ImageLoaderContext extends ContextWrapper {
  
  @VisibleForTesting
  public static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS = new TranscodeBuilder<>();
  
  public final ArrayPool arrayPool;
  public final Registry registry;
  public final TargetFactory targetFactory;
  public final RequestOptions requestOptionsFactory;
  public final Map<Class<?>, TransitionOptions<?, ?>> transitionOptions;
  public final List<RequestListener<Object>> defaultRequestListeners;
  public final Engine engine;
  public final boolean logRequestOrigins;
  public final int logLevel;
  
  public ImageLoaderContext(@NonNull Context context,
                          @NonNull ArrayPool arrayPool,
                          @NonNull Registry registry,
                          @NonNull TargetFactory targetFactory,
                          @NonNull RequestOptions defaultRequestOptions,
                          @NonNull Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions,
                          @NonNull List<RequestListener<Object>> defaultRequestListeners,
                          @NonNull Engine engine,
                          boolean logRequestOrigins,
                          int logLevel) {
    // Wrapping the application context, rather than the context passed in, means holding this
    // object does not keep a shorter-lived context such as an Activity alive.
    super(context.getApplicationContext());
    this.arrayPool = arrayPool;
    this.registry = registry;
    this.targetFactory = targetFactory;
    this.requestOptionsFactory = defaultRequestOptions;
    this.defaultRequestListeners = defaultRequestListeners;
    this.transitionOptions = defaultTransitionOptions;
    this.engine = engine;
    this.logRequestOrigins = logRequestOrigins;
    this.logLevel = logLevel;
  }
  
  @NonNull
  @SuppressWarnings("unchecked")
  public <T> TransitionOptions<?, T> getTransitionOptions(@NonNull Class<T> transcodeClass) {
    // Lookup order: an exact class key first, then any registered supertype, then
    // DEFAULT_TRANSITION_OPTIONS. For example, with no entry for BitmapDrawable but one for
    // Drawable, the Drawable options are returned. The loop does not stop at its first match, so
    // when several supertypes are registered the last one met in the map's iteration order wins.
    TransitionOptions<?, ?> result = transitionOptions.get(transcodeClass);
    if (result == null) {
      for (Map.Entry<Class<?>, TransitionOptions<?, ?>> value : transitionOptions.entrySet()) {
        if (value.getKey().isAssignableFrom(transcodeClass)) {
          result = value.getValue();
        }
      }
    }
    result = result == null ? DEFAULT_TRANSITION_OPTIONS : result;
    // This cast is unchecked, so it relies on each registered option's type matching the class it
    // is keyed under.
    return (TransitionOptions<?, T>) result;
  }
  
  public List<RequestListener<Object>> getDefaultRequestListeners() {
    return defaultRequestListeners;
  }
  
  public RequestOptions getDefaultRequestOptionsFactory() {
    return requestOptionsFactory;
  }
  
  @NonNull
  public Engine getEngine() {
    return engine;
  }
  
  public int getLogLevel() {
    return logLevel;
  }
  
  @NonNull
  public Registry getRegistry() {
    return registry;
  }
  
  public boolean isLoggingRequestOriginsEnabled() {
    return logRequestOrigins;
  }
  
  @NonNull
  public <X> ImageViewTarget<ImageView, X> buildImageViewTarget(
          @NonNull ImageView imageView, @NonNull Class<X> transcodeClass) {
    return targetFactory.build(imageView, transcodeClass);
  }
  
  @NonNull
  public ArrayPool getArrayPool() {
    return arrayPool;
  }
}
