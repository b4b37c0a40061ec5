/*
 * Top-level group with an empty name; only after a successful parse does it reset every setting,
 * so the parsed text gets resolved.
 */
package app.settings;

public class RootGroup extends Group {
    public RootGroup() {
        super();
    }
    
    public RootGroup(UndoHistory history) {
        super(history);
    }

    @Override
    public boolean parse(Parser parser) {
        if (super.parse(parser)) {
            this.reset();
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "";
    }
}
