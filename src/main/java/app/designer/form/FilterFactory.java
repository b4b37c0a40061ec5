package app.designer.form;

import app.settings.FormItem;
import app.settings.ItemFactory;
import app.settings.UndoHistory;

/**
 * Creates filter elements for a specific parent form context.
 *
 */

    class FilterFactory
extends ItemFactory
{
    final Form owner;

/**
 * Constructs a new FilterFactory for the given Form.
 *
 */
    FilterFactory(Form owner)
    {
        this.owner = owner;
    }

/**
 * Creates a new NoteElement filter for the owning Form.
 *
 * @param ll the UndoHistory log.
 * @param name the name of the filter to be created.
 * @return the newly created NoteElement filter.
 */
    public NoteElement createFilter(UndoHistory ll, String name)
    {
        // The name and undo history are ignored, so every filter is a plain NoteElement of the
        // owning form.
        NoteElement e = new NoteElement(owner);

        return e;
    }

/**
 * Creates a new filter element.
 *
 * @param ll the UndoHistory log.
 * @param name the name of the filter element to be created.
 * @return the newly created filter element.
 */
    @Override
    public FormItem create(UndoHistory ll, String name)
    {
        return createFilter(ll, name);
    }
}
