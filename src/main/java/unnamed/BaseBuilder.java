package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * The transition options of an image request: Glide's {@link TransitionOptions} under the name
 * that {@link TranscodeBuilder} extends.
 */
public abstract class BaseBuilder<CHILD extends BaseBuilder<CHILD, TranscodeType>, TranscodeType>
    extends TransitionOptions<CHILD, TranscodeType> {
}
