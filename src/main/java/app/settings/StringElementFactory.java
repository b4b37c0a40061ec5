/*
 * Builds StringElement items for element lists, ignoring the type name; every element it makes
 * shares the same clamp and listener.
 */
package app.settings;

class StringElementFactory extends ItemFactory {
    private final StringClamp clamp;
    private final Listener listener;

    StringElementFactory(StringClamp clamp, Listener listener) {
        this.clamp = clamp;
        this.listener = listener;
    }

    @Override
    public StringElement create(UndoHistory history, String typeName) {
        return new StringElement(history, this.clamp, this.listener);
    }
}
