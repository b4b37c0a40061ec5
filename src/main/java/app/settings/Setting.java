/*
 * Base for named settings that take their group's undo history and append themselves to the
 * group's linked list when constructed.
 */
package app.settings;

public abstract class Setting {
    protected Group group;
    protected UndoHistory history;
    protected String name;
    protected Listener listener;
    Setting next;

    public Setting(Group group, String name) {
        this.group = group;
        this.history = group == null ? null : group.history;
        this.name = name == null ? "" : name;
        if (group != null) {
            // append to the group's linked list of settings
            if (group.first == null) {
                group.first = this;
            } else {
                group.last.next = this;
            }
            group.last = this;
        }
    }

    public String getName() {
        return this.name;
    }

    public Listener setListener(Listener listener) {
        this.listener = listener;
        return listener;
    }

    public void notifyListeners(int changeCode) {
        if (this.listener != null) {
            // Listeners see the change code with 64 set and the group's repainter sees it with 128
            // set, so 32 arrives as 96 and 160; a group is required here.
            this.listener.changed(changeCode | 64);
        }
        if (this.group.repainter != null) {
            this.group.repainter.requestRepaint(changeCode | 128);
        }
    }
    
    public abstract boolean read(Parser parser);
    
    public abstract void load();
    
    public abstract void write(SourceWriter writer);
}
