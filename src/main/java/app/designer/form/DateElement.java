/*
 * Form element for a date or a time value. build reads the subtype choice, creates a date variable
 * of the matching kind, and returns a time column view for it. A long binding is added only when
 * applyFlags finds a source script, and a mandatory check only when its bit is set.
 */
package app.designer.form;

import app.alerts.Slot;
import app.alerts.TimeColumnView;
import app.calendar.DateKind;
import app.data.DateVariable;
import app.data.LongBinding;
import app.data.ModelException;
import app.data.Operation;
import app.data.Scope;
import app.designer.ReferenceElement;
import app.settings.SelectField;
import app.ui.Theme;

public class DateElement extends FormElement {
	static String[] SUBTYPE_NAMES = { "date", "time" };
	public SelectField subtype = new SelectField(this, SUBTYPE_NAMES, "subtype");

	public DateElement(Form form) {
		super(form);
	}

	public app.designer.DateElement createView(Theme context) {
		return new app.designer.DateElement(context, this);
	}

	@Override
	Slot build(SheetBuilder builder, Scope unit) throws ModelException {
		// applyFlags must come first, because it sets the kind tested below.
		int flags = applyFlags(32);
		DateVariable column = new DateVariable(unit, editor.getValue(), nameField.getValue(),
				(subtype.getIndex() == 0) ? DateKind.DATE : DateKind.TIME, id);
		column.setMetaText(captionField.getValue());
		if (kind != Operation.NONE) {
			new LongBinding(unit, column, getSource(), kind, id);
		}
		addMandatoryValidator(flags, column);
		return new TimeColumnView(builder.owner.renderer, column, flags);
	}

	@Override
	public String getName() {
		return "date";
	}

	@Override
	public ReferenceElement createUi(Theme context) {
		return createView(context);
	}
}
