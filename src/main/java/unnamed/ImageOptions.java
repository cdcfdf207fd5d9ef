package unnamed;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The options of an image request (placeholder, error, fallback, transformations…): Glide's
 * request options, under the app's name.
 */
public class ImageOptions extends BaseRequestOptions<ImageOptions> {
}
