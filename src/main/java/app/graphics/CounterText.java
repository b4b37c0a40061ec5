package app.graphics;

/**
 * Specializes the TextItem to object can detect changes and cause invalidation of eager caches.
 * <p>
 * Caching is necessary as fast rendering loops cannot rebuild strings repeatedly.
 * So that we can know when a string is changed, every change to this object increments
 * an internal counter.
 *
 */
public class CounterText extends TextItem {
    /**
     * Starts at 0, the same version as a plain TextItem.
     */
    int counter = 0;

    public CounterText() {
    }

    public CounterText(String text) {
        super(text);
    }

    /**
     * Resets to an empty string.
     */
    public void reset() {
        text = "";
        invalidate();
        // The counter is bumped after invalidating, so containers see a new version on their next
        // getText call.
        ++counter;
    }

    /**
     * Resets to a supplied string.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        ++counter;
    }

    /**
     * Get a version number that changes every time the text object is mutated.
     *
     * @return a version number
     */
    @Override
    public int version() {
        return counter;
    }
}
