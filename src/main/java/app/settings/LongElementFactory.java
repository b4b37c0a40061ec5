/*
 * Builds LongElement items for element lists, ignoring the type name; every element it makes
 * shares the same clamp and listener.
 */
package app.settings;

class LongElementFactory extends ItemFactory {
    private final LongClamp clamp;
    private final Listener listener;

    LongElementFactory(LongClamp clamp, Listener listener) {
        this.clamp = clamp;
        this.listener = listener;
    }

    @Override
    public LongElement create(UndoHistory history, String typeName) {
        return new LongElement(history, this.clamp, this.listener);
    }
}
