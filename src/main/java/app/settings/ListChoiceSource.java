/*
 * Offers every element of one list as a choice, ignoring the parent label, and returns the list's
 * live ArrayList rather than a copy.
 */
package app.settings;

import java.util.List;

public class ListChoiceSource extends ChoiceSource {
    protected ElementList items;
    
    public ListChoiceSource(ElementList list) {
        this.items = list;
    }

    @Override
    public List listItems(String parentLabel) {
        return this.items.elements;
    }
}
