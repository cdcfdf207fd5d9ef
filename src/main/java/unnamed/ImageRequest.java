package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * One image load on its way: options are added ({@link #apply}) before it goes into a view. Each
 * step hands on to Glide's RequestBuilder; the request keeps the newest builder, so calls on a
 * stored request add up.
 */
public class ImageRequest<T> {

  private RequestBuilder<T> builder;

  public ImageRequest(RequestBuilder<T> builder) {
    this.builder = builder;
  }

  public ImageRequest<T> apply(BaseRequestOptions<?> options) {
    if (options != null) {
      builder = builder.apply(options);
    }
    return this;
  }

  public ImageRequest<T> setOptions(BaseRequestOptions<?> options) {
    return apply(options);
  }

  public ViewTarget<ImageView, T> into(ImageView view) {
    return builder.into(view);
  }

  public RequestBuilder<T> getBuilder() {
    return builder;
  }
}
