package unnamed;

/**
 * This class only fixes BaseBuilder's type parameters and adds no members.
 */
public final class TranscodeBuilder<TranscodeType>
		extends
		BaseBuilder<TranscodeBuilder<TranscodeType>, TranscodeType> {
}
