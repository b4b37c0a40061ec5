/*
 * Builds IntField items for element lists, ignoring the type name; every field it makes shares the
 * same clamp and listener.
 */
package app.settings;

class IntNodeFactory extends ItemFactory {
    private final IntClamp clamp;
    private final Listener listener;

    IntNodeFactory(IntClamp clamp, Listener listener) {
        this.clamp = clamp;
        this.listener = listener;
    }

    @Override
    public IntField create(UndoHistory history, String typeName) {
        return new IntField(history, this.clamp, this.listener);
    }
}
