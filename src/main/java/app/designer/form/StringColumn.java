package app.designer.form;

import app.alerts.NameTable;
import app.alerts.SelectableField;
import app.alerts.Slot;
import app.data.ModelException;
import app.data.Operation;
import app.data.Scope;
import app.data.SharedStringColumn;
import app.data.TextBinding;
import app.data.TextColumn;
import app.designer.ReferenceElement;
import app.designer.TextElement;
import app.settings.SelectField;
import app.ui.Theme;

/**
 * Form element for text entry. Supports single-line and multi-line input
 * with options for short, long, name, and note formats.
 *
 * Private metadata
 *
 * typeLabels : String[]
 * widths : int[]
 * MODE_NONE : int
 * MODE_SHORT : int
 * MODE_LONG : int
 * MODE_NAME : int
 * MODE_NOTES : int
 */

    public class StringColumn
extends FormElement
{
    public SelectField modeSelector;

    /**
     * Indexed by the MODE_* constants. Index 0, the empty label, is MODE_NONE, the first choice
     * the selector offers.
     */
    final static String[] typeLabels = { "", "short", "long", "name", "notes" };

    /**
     * Widths by mode, in the same order as typeLabels. MODE_NONE's 100 also serves any index
     * outside 1..4.
     */
    final static int[] widths = { 100, 40, 200, 80, 1000 };

    final static int MODE_NONE = 0;
    final static int MODE_SHORT = 1;
    final static int MODE_LONG = 2;
    final static int MODE_NAME = 3;
    final static int MODE_NOTES = 4;

/**
 * Constructs a new string column editor for the given form.
 *
 * @param owner  the form to which this element belongs
 */
    public StringColumn(Form owner)
    {
        super(owner);
        modeSelector = new SelectField(this, typeLabels, "mode");
    }

/**
 * Creates the UI component used to display and edit this element in the
 * form designer layout.
 *
 * @param theme the UI theme to apply to the component
 * @return the generated text element component
 */
    public TextElement createEditor(Theme theme)
    {
        return new TextElement(theme, this);
    }

/**
 * Builds the appropriate settings or UI component based on the specified
 * mode and scope.
 *
 * @param builder the sheet builder instance used for generating components
 * @param sc the scope used to resolve data bindings and constraints
 * @return the constructed setting component
 * @throws ModelException if component construction fails
 */
    @Override
    Slot build(SheetBuilder builder, Scope sc)
      throws ModelException
    {
        int style = applyFlags(48);
        int m = modeSelector.getIndex();
        // Start from the default width so any index still builds. For example, MODE_LONG gives 200
        // and index 7 gives 100.
        int width = widths[MODE_NONE];
        if ((m > 0) && (m < typeLabels.length))
            width = widths[m];

        // Name mode builds a shared-string column shown in a NameTable. It gets no TextBinding and
        // no mode bits.
        if (m == MODE_NAME)
        {
            SharedStringColumn vc
                = new SharedStringColumn(sc, editor.getValue(),
                  nameField.getValue(), width, id);
            vc.setMetaText(captionField.getValue());
            addMandatoryValidator(style, vc);
            return new NameTable(builder.owner.renderer, vc, style);
        }
        else
        {
            TextColumn vc = new TextColumn(sc, editor.getValue(),
              nameField.getValue(), width, id);
            vc.setMetaText(captionField.getValue());

            // A binding is only made when an operation kind is set.
            if (kind != Operation.NONE)
                new TextBinding(sc, vc, getSource(), kind, id);

            addMandatoryValidator(style, vc);
            // Mode bits for the text field.
            switch (m)
            {
            // MODE_NAME never reaches this switch, and an index outside 0..4 adds no mode bits.
            // MODE_LONG's 0x300 is MODE_NONE's and MODE_SHORT's bits together.
            case MODE_NONE:
                style |= 0x100;
                break;
            case MODE_SHORT:
                style |= 0x200;
                break;
            case MODE_LONG:
                style |= 0x300;
                break;
            case MODE_NOTES:
                style |= 0x400;
                break;
            }

            return new SelectableField(builder.owner.renderer,
              vc, style);
        }
    }

/**
 * Returns the type name of this string column.
 *
 * @return the type name as a {@code String}
 */
    @Override
    public String getName()
    {
        return "string";
    }

/**
 * Creates a new user interface element for this form item based on the
 * active theme.
 *
 * @param theme the UI theme to apply to the new element
 * @return the created reference element
 */
    @Override
    public ReferenceElement createUi(Theme theme)
    {
        return createEditor(theme);
    }
}
