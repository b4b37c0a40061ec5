/*
 * Named block of settings kept as a singly linked list that Setting's constructor appends to;
 * parse, reset and writeTo all walk it in creation order. Parsing matches each entry name to a
 * setting and lets that setting read its own value, skipping names that no setting claims.
 */
package app.settings;

public abstract class Group extends FormItem {
    /**
     * Head and tail of the settings list; keeping the tail makes each append constant time.
     */
    Setting first;
    Setting last;

    public Group() {
        this(null, null);
    }
    
    public Group(Listener listener) {
        this(null, listener);
    }
    
    public Group(UndoHistory history) {
        this(history, null);
    }
    
    public Group(UndoHistory history, Listener listener) {
        super(history, listener);
    }

    public abstract String getName();

    @Override
    public boolean parse(Parser parser) {
        if (!parser.accept('{')) {
            return false;
        }
        do {
            if (parser.accept('}')) {
                return true;
            }
            if (parser.matches(',')) {
                continue;
            }
            String name = parser.readName();
            if (name == null) {
                return false;
            }
            Setting setting = null;
            // Linear search by name; if two settings share a name, the earlier one wins.
            for (setting = this.first; setting != null; setting = setting.next) {
                if (setting.name != null && name.equals(setting.name)) {
                    break;
                }
            }
            if (setting == null) {
                // unknown entries are skipped
                if (!parser.readValue(false)) {
                    return false;
                }
            } else if (!setting.read(parser)) {
                return false;
            }
        }
        while (parser.accept(','));
        if (!parser.accept('}')) {
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        // Only asks each setting to load: value settings do nothing, while element lists reset
        // their items and choice settings resolve their parsed text.
        for (Setting setting = this.first; setting != null; setting = setting.next) {
            setting.load();
        }
    }

    @Override
    public void writeTo(SourceWriter writer) {
        writer.openBlock(getName());
        for (Setting setting = this.first; setting != null; setting = setting.next) {
            if (setting.name != null) {
                setting.write(writer);
            }
        }
        writer.closeBlock();
    }
}
