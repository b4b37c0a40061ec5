/*
 * Named setting holding an ordered list of form items, each built by a factory from the item's
 * type tag when parsed. Without an undo history, edits change the list directly and notify with
 * code 32; with one, each edit is recorded as an action on the history instead. read rebuilds the
 * list from a bracketed array, load resets every item, and write emits the items as an array under
 * this setting's name.
 */
package app.settings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ElementList extends Setting implements Iterable {
    protected ArrayList elements;
    protected ItemFactory factory;

    public ElementList(Group parent, ItemFactory factory) {
        this(parent, (String)null, factory);
    }
    
    public ElementList(Group parent, String name, ItemFactory factory) {
        super(parent, name);
        this.factory = factory;
        this.elements = new ArrayList();
    }

    public FormItem get(int index) {
        return (FormItem)this.elements.get(index);
    }

    public int size() {
        return this.elements.size();
    }

    @Override
    public Iterator iterator() {
        return this.elements.iterator();
    }

    public void sort(Comparator comparator) {
        this.elements.sort(comparator);
    }

    public void add(FormItem item) {
        if (this.history == null) {
            this.elements.add(item);
            notifyListeners(32);
        } else {
            this.history.record(new ListAddAction(this, item));
        }
    }

    public void insert(int index, FormItem item) {
        // Indexes at or past the end append through add; without history a negative index inserts
        // at the front.
        if (index >= this.elements.size()) {
            add(item);
        } else if (this.history == null) {
            this.elements.add(index < 0 ? 0 : index, item);
            notifyListeners(32);
        } else {
            this.history.record(new ListInsertAction(this, index, item));
        }
    }

    public void remove(FormItem item) {
        for (int i = 0; i < this.elements.size(); i++) {
            if (this.elements.get(i) == item) {
                removeAt(i);
            }
        }
    }

    public void removeAt(int index) {
        // Out-of-range indexes are ignored; with history the item at that index is handed to the
        // recorded action together with its index.
        if (index < 0 || index >= this.elements.size()) {
            return;
        }
        if (this.history == null) {
            this.elements.remove(index);
            notifyListeners(32);
        } else {
            FormItem item = (FormItem)this.elements.get(index);
            this.history.record(new ListRemoveAction(this, index, item));
        }
    }

    public void move(int fromIndex, int toIndex) {
        // No-op when both indexes match or either is outside the list; otherwise the item is taken
        // out and reinserted, so moving 0 to 2 in [a, b, c] gives [b, c, a].
        if (fromIndex == toIndex || fromIndex < 0 || toIndex < 0 ||
                fromIndex >= this.elements.size() || toIndex >= this.elements.size()) {
            return;
        }
        if (this.history == null) {
            FormItem item = (FormItem)this.elements.remove(fromIndex);
            this.elements.add(toIndex, item);
            notifyListeners(32);
        } else {
            this.history.record(new ListMoveAction(this, fromIndex, toIndex));
        }
    }

    public void clear() {
        if (this.elements.size() <= 0) {
            return;
        }
        if (this.history == null) {
            this.elements.clear();
            notifyListeners(32);
        } else {
            // The old list object goes to the action and a fresh empty list replaces it, so later
            // edits here never touch the list the action holds.
            ArrayList list = this.elements;
            this.elements = new ArrayList();
            this.history.record(new ListClearAction(this, list));
        }
    }

    public void setAll(List list) {
        // Replaces the contents without recording history, drops null entries, and notifies with
        // the code 1 that the setValueSilently methods also use.
        this.elements.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            FormItem item = (FormItem)it.next();
            if (item != null) {
                this.elements.add(item);
            }
        }
        notifyListeners(1);
    }

    @Override
    public boolean read(Parser parser) {
        // Previous contents are dropped before the opening bracket is checked, so a failed read
        // leaves the list empty or partly filled.
        this.elements.clear();
        if (!parser.accept('[')) {
            return false;
        }
        do {
            if (parser.accept(']')) {
                return true;
            }
            // A comma where an item should start counts as an empty slot: continue in a do-while
            // jumps straight to the loop condition.
            if (parser.matches(',')) {
                continue;
            }
            // Each item begins with an optional "!type" tag; without one the factory gets an empty
            // type name.
            String typeName = parser.readString();
            FormItem item = this.factory.create(this.history, typeName);
            if (item == null) {
                // no item for this type: skip its value
                parser.readValue(true);
                continue;
            }
            item.parse(parser);
            this.elements.add(item);
        }
        while (parser.accept(','));
        if (!parser.accept(']')) {
            return false;
        }
        return true;
    }

    @Override
    public void load() {
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            FormItem item = (FormItem)it.next();
            item.reset();
        }
    }

    @Override
    public void write(SourceWriter writer) {
        writer.writeKey(this.name);
        writer.openArray();
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            FormItem item = (FormItem)it.next();
            item.writeTo(writer);
        }
        writer.closeBlock();
    }
}
