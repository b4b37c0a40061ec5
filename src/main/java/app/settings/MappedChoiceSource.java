/*
 * Derives the choice list from a parent choice: the parent label is looked up in the wrapped
 * source, and a subclass maps that Choice, possibly null, to a list.
 */
package app.settings;

import java.util.List;

public abstract class MappedChoiceSource extends ChoiceSource {
    ChoiceSource source;

    public MappedChoiceSource(ChoiceSource source) {
        this.source = source;
    }

    @Override
    public List listItems(String parentLabel) {
        return selectItems(this.source.findItem(null, parentLabel)).elements;
    }
    
    abstract public ElementList selectItems(Choice parent);
}
