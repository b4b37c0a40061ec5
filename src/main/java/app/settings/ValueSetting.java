/*
 * Base for settings written as "name = literal"; read requires the '=', stores the literal through
 * setText and notifies with code 2, and write skips values whose isModified returns false.
 */
package app.settings;

public abstract class ValueSetting extends Setting {
    public ValueSetting(Group group, String name) {
        super(group, name);
    }

    @Override
    public boolean read(Parser parser) {
        if (parser.accept('=')) {
            String text = parser.readValue();
            // A missing literal fails the read before setText, leaving the value as it was.
            if (text == null) {
                return false;
            }
            setText(text);
            notifyListeners(2);
            return true;
        }
        return false;
    }
    
    @Override
    public void load() {
    }
    
    @Override
    public void write(SourceWriter writer) {
        if (this.name != null && isModified()) {
            writer.writeKey(this.name);
            writer.writeAssignment(getText());
        }
    }
    
    public boolean isModified() {
        return true;
    }

    abstract public String getText();
    abstract public void setText(String text);
}
