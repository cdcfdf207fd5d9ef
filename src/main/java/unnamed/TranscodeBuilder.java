package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * This class only fixes TransitionOptions's type parameters and adds no members.
 */
public final class TranscodeBuilder<TranscodeType>
		extends
		TransitionOptions<TranscodeBuilder<TranscodeType>, TranscodeType> {
}
