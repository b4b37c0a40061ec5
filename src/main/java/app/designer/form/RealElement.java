/*
 * Form element for a real number with an optional unit: build parses the unit setting, creates a
 * double attribute, binds its source through a format binding when a script is set, and returns a
 * distance column view.
 */
package app.designer.form;

import app.alerts.DistanceColumn;
import app.alerts.Slot;
import app.calendar.Unit;
import app.data.DoubleAttribute;
import app.data.FormatBinding;
import app.data.ModelException;
import app.data.Operation;
import app.data.Scope;
import app.designer.NumberElement;
import app.designer.ReferenceElement;
import app.settings.SelectField;
import app.settings.StringSetting;
import app.ui.Theme;

public class RealElement extends FormElement {
	public SelectField summary = new SelectField(this, YES_NO, "summary");
	public StringSetting unit = new StringSetting(this, "unit");

	public RealElement(Form form) {
		super(form);
	}

	public NumberElement createView(Theme context) {
		return new NumberElement(context, this);
	}

	@Override
	Slot build(SheetBuilder builder, Scope unit) throws ModelException {
		// Defaults are 0x20 plus bit 1 when summary is "yes", so summary on with no other options
		// gives 0x21.
		int flags = applyFlags(0x20
				| ((summary.getIndex() == 1) ? 1 : 0));
		DoubleAttribute column = new DoubleAttribute(unit, editor.getValue(),
				nameField.getValue(), Unit.parse(this.unit.getValue()), id);
		column.setMetaText(captionField.getValue());
		if (kind != Operation.NONE) {
			new FormatBinding(unit, column, getSource(), kind, id);
		}
		addMandatoryValidator(flags, column);
		return new DistanceColumn(builder.owner.renderer, column, flags);
	}

	@Override
	public String getName() {
		return "real";
	}

	@Override
	public ReferenceElement createUi(Theme context) {
		return createView(context);
	}
}
