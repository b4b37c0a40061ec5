/*
 * Setting whose value is one Choice from a ChoiceSource, optionally narrowed by the label of a
 * parent setting's current choice. Parsing only stores the raw label through setText, and load
 * later resolves that text to a Choice, so the group's reset must run after parsing. Writing emits
 * the quoted label of the current item.
 */
package app.settings;

import java.util.List;

public class ChoiceSetting extends ValueSetting {
    protected String text;
    protected Choice item;
    protected ChoiceSource source;
    protected ChoiceSetting parent;

    public ChoiceSetting(Group group, ChoiceSource source) {
        this(group, (String)null, source, (ChoiceSetting)null);
    }
    
    public ChoiceSetting(Group group, String name, ChoiceSource source) {
        this(group, name, source, (ChoiceSetting)null);
    }
    
    public ChoiceSetting(Group group, ChoiceSource source, ChoiceSetting parent) {
        this(group, (String)null, source, parent);
    }
    
    public ChoiceSetting(Group group, String name, ChoiceSource source, ChoiceSetting parent) {
        super(group, name);
        this.source = source;
        this.parent = parent;
        this.text = "";
    }

    /**
     * Passes the parent's current label, or null when there is no parent or the parent has no
     * item.
     */
    public List getItems() {
        return this.source.listItems(this.parent == null ? null :
                this.parent.getItem() == null ? null :
                        this.parent.getItem().getLabel()
        );
    }

    public Choice getItem() {
        return this.item;
    }

    protected boolean assignItem(Choice choice) {
        this.item = choice;
        return true;
    }
    
    public void setItem(Choice choice) {
        // Without history every call assigns and notifies with code 32; with history an edit is
        // recorded only when the item reference actually changes.
        if (this.history == null) {
            if (assignItem(choice)) {
                notifyListeners(32);
            }
        } else if (this.item != choice) {
            Choice oldItem = this.item;
            this.history.record(new ChoiceSettingEdit(this, choice, oldItem));
        }
    }

    public void setItemSilently(Choice choice) {
        this.item = choice;
        notifyListeners(1);
    }

    @Override
    public String getText() {
        return SourceWriter.quote(this.item == null ? "" : this.item.getLabel());
    }

    @Override
    public void load() {
        // A parent in the same group is resolved first only if it was created earlier, because
        // reset walks settings in creation order.
        this.item = this.source.findItem(this.parent == null ? null :
                this.parent.getItem() == null ? null :
                        this.parent.getItem().getLabel(),
                this.text);
    }

    @Override
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
