/*
 * Abstract group that also carries a label; ChoiceSource looks choices up by that label, and
 * ChoiceSetting writes the quoted label as its text.
 */
package app.settings;

public abstract class Choice extends Group {
    public Choice() {
        this(null, null);
    }
    
    public Choice(Listener listener) {
        this(null, listener);
    }
    
    public Choice(UndoHistory history) {
        this(history, null);
    }
    
    public Choice(UndoHistory history, Listener listener) {
        super(history, listener);
    }
    
    abstract public String getLabel();
}
