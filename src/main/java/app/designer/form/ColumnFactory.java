package app.designer.form;

import app.settings.FormItem;
import app.settings.ItemFactory;
import app.settings.UndoHistory;

/**
 * Factory for creating {@link FormElement} components.
 *
 * Private state
 *
 * owner: Form
 *
 */

    class ColumnFactory
extends ItemFactory
{
    final Form owner;

/**
 * Constructs a new ColumnFactory for the given Form.
 *
 * @param owner the Form that owns this factory.
 *
 */
    ColumnFactory(Form owner)
    {
        this.owner = owner;
    }

    public FormElement createColumn(UndoHistory ll, String name)
    {
        Form owner = this.owner;

        // Names match exactly and case-sensitively; "string" is what StringColumn.getName()
        // returns. An unknown name yields null, and the undo history is not used.
        if (name.equals("string"))
            return new StringColumn(owner);

        if (name.equals("real"))
            return new RealElement(owner);

        if (name.equals("link"))
            return new LinkElement(owner);

        if (name.equals("choice"))
            return new ChoiceElement(owner);

        if (name.equals("date"))
            return new DateElement(owner);

        return null;    // Not recognized
    }

/**
 * Creates the column element for the given type name.
 *
 * @param ll
 * @param name
 * @return
 *
 */
    @Override
    public FormItem create(UndoHistory ll, String name)
    {
        return createColumn(ll, name);
    }
}
