package app.designer.form;

import app.export.ImageSource;
import app.export.Project;
import app.settings.BoundedIntClamp;
import app.settings.ElementList;
import app.settings.IntSetting;
import app.settings.ItemFactory;
import app.settings.NumberField;
import app.settings.RangeFilter;
import app.settings.StringSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * A form specification within an application. A form has a name and
 * a list of fields and a list of filters.
 *
 * Private state
 *
 * styleSet: ImageSource
 * pageLayout: KeyField
 * parentUnit: FormDocument
 * nameField: StringSetting
 * captionField: StringSetting
 * accessField: IntSetting
 * fieldsList: ElementList
 * filtersList: ElementList
 * designerX: NumberField
 * designerY: NumberField
 * children: ArrayList
 */

    public class Form
extends Element
{
    public FormDocument parentUnit;
    public NumberField designerX;
    public NumberField designerY;
    public ImageSource styleSet;
    public KeyField pageLayout;
    public StringSetting nameField;
    public StringSetting captionField;
    public IntSetting accessField;
    public ElementList fieldsList;
    public ElementList filtersList;
    ArrayList children;

    // Maximum designer offset.
    final static double MAX_OFFSET = 8.0;

    /**
     * The flags are distinct bits so they can be combined. For example, visible plus required
     * gives 5.
     */
    public final static int FLAG_VISIBLE = 1;

    public final static int FLAG_EDITABLE = (1 << 1);

    public final static int FLAG_REQUIRED = (1 << 2);

/**
 * Constructs a new Form with default values.
 *
 * @param p the parent FormDocument for this Form base.
 *
 */
    public Form(FormDocument p)
    {
        super(p.getHistory());

        parentUnit = p;
        designerX = new NumberField(this, "designer_x",
          new RangeFilter(0.0, -MAX_OFFSET, MAX_OFFSET, true));
        designerY = new NumberField(this, "designer_y",
          new RangeFilter(0.0, -MAX_OFFSET, MAX_OFFSET, true));
        pageLayout = new KeyField(p, this);
        styleSet = new FormIconPath(this, p.tablePanel);
        nameField = new StringSetting(this, "name");
        captionField = new StringSetting(this, "caption");
        accessField = new IntSetting(this, "access", new BoundedIntClamp(0, 0, 4, false));
        fieldsList = new ElementList(this, "fields",
          newFieldFactory());
        filtersList = new ElementList(this, "filters",
          newFilterFactory());

        // children holds the fields list before the filters list.
        children = new ArrayList();
        children.add(fieldsList);
        children.add(filtersList);
    }

/**
 * Gets the name of this Form.
 *
 * @return the name of this Form as a String.
 *
 */
    @Override
    public String getName()
    {
        // Always an empty string; the form's name setting is nameField.
        return "";
    }

/**
 * Gets the parent of this Form.
 *
 * @return the parent Element as an Element object.
 *
 */
    @Override
    public Element getParent()
    {
        return parentUnit;
    }

/**
 * Checks whether this Form has a child with the given ID.
 *
 * @param id the ID of the child element.
 * @return true if a child element with the given ID exists; otherwise
 *         false.
 * @see Element
 *
 */
    @Override
    public boolean hasId(int id)
    {
        // Only field and filter ids are searched, not the form's own id.
        for (FormElement child : (Iterable<FormElement>) fieldsList)
            if (child.id == id)
                return true;
        for (NoteElement child : (Iterable<NoteElement>) filtersList)
            if (child.id == id)
                return true;
        return false;
    }

/**
 * Renders this object to the given {@code Project}.
 *
 * @param r the {@code Project} to render to.
 */
    public void render(Project r)
    {
        styleSet.loadImage(r);
    }

/**
 * Renders this object's detail to the given {@code Project}.
 *
 * @param r the {@code Project} to render to.
 */
    void renderDetail(Project r)
    {
        styleSet.saveImage(r);
    }

/**
 * Creates a new {@code SheetBuilder} object based on this Form's data
 * and settings and returns it to the caller.
 *
 * @param owner the parent {@link FormLayout}.
 * @return the {@code SheetBuilder} object.
 */
    SheetBuilder createUnit(FormLayout owner)
    {
        // Each call makes a new SheetBuilder, which builds its Scope at once when the form has
        // fields.
        return new SheetBuilder(owner, this);
    }

/**
 * See documentation in Element.java
 *
 * @param ids
 */
    @Override
    public int countReferences(List ids)
    {
        // The value returned by the super call is not used. The total is added up in count, which
        // is returned.
        super.countReferences(ids);

        for (FormElement le : (Iterable<FormElement>) fieldsList)
            count += le.countReferences(ids);

        for (NoteElement le : (Iterable<NoteElement>) filtersList)
            count += le.countReferences(ids);

        return count;
    }

/**
 * Creates a new ItemFactory for column elements in the ElementList.
 *
 */
    public ItemFactory newFieldFactory()
    {
        return new ColumnFactory(this);
    }

    public ItemFactory newFilterFactory()
    {
        return new FilterFactory(this);
    }
}
