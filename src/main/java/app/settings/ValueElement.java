/*
 * Base for list items holding one literal: parse reads it, stores it through setText, repaints
 * with code 2 and always reports success, while writeTo emits it without a key and reset does
 * nothing.
 */
package app.settings;

public abstract class ValueElement extends FormItem {
    public ValueElement(UndoHistory history, Listener listener) {
        super(history, listener);
    }

    @Override
    public boolean parse(Parser parser) {
        String text = parser.readValue();
        setText(text == null ? "" : text);
        requestRepaint(2);
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public void writeTo(SourceWriter writer) {
        writer.writeAssignment(getText());
    }

    abstract public String getText();

    abstract public void setText(String path);
}
