package app.data;

/**
 * Normalizer that knows no words.
 *
 */

    public class PassthroughNormalizer
extends TextNormalizer
{
/**
 * A PassthroughNormalizer never matches names.
 *
 * @param w
 * @return false, always.
 *
 */
    @Override
    public boolean isKnown(String w)
    {
        // With no known words, formatNames only reorders around the space mark.
        return false;
    }
}
