/*
 * Form element that links to another form. build resolves the target form's unit through the
 * layout, creates either a single reference column or a record link, and adds the resulting table
 * to the layout's pending list. Modes 2 (child) and 3 (embedded) make child links; embedded also
 * disables the builder, and FormLayout uses embedded links to nest sort keys.
 */
package app.designer.form;

import app.alerts.FormTable;
import app.alerts.Slot;
import app.data.ModelException;
import app.data.RecordLink;
import app.data.ReferenceAttribute;
import app.data.ReferenceColumn;
import app.data.Scope;
import app.designer.ReferenceElement;
import app.settings.SelectField;
import app.ui.Theme;

public class LinkElement extends FormElement {
	public static final int MODE_SINGLE = 0;
	public static final int MODE_CHILD = 2;
	static String[] MODE_NAMES = { "single", "relational", "child", "embedded" };
	public LinkTarget link = new LinkTarget(this, "link");
	public SelectField mode = new SelectField(this, MODE_NAMES, "mode");

	public LinkElement(Form form) {
		super(form);
	}

	public Form getTarget() {
		return link.getTarget();
	}

	public app.designer.LinkElement createView(Theme context) {
		return new app.designer.LinkElement(context, this);
	}

	@Override
	Slot build(SheetBuilder builder, Scope unit) throws ModelException {
		Scope targetUnit = builder.owner.findUnit(link.getTarget());
		// An unset link or a target form without a unit yields no slot at all.
		if (targetUnit == null) {
			return null;
		}
		// 48 is this element's default flag set.
		int flags = applyFlags(48);
		ReferenceAttribute column;
		if (mode.getIndex() == MODE_SINGLE) {
			column = new ReferenceColumn(unit, editor.getValue(), nameField.getValue(),
					targetUnit, id);
		} else {
			// Relational (1) makes a non-child record link; child (2) and embedded (3) also add
			// 0x820000.
			boolean child = mode.getIndex() >= MODE_CHILD;
			if (child) {
				flags |= 0x820000;
				if (mode.getIndex() == 3) { // embedded
					builder.enabled = false;
				}
			}
			column = new RecordLink(unit, editor.getValue(), nameField.getValue(), targetUnit,
					child, id);
			// The builder receives the record link's group.
			builder.applyTo(((RecordLink) column).getGroup());
		}
		column.setMetaText(captionField.getValue());
		addMandatoryValidator(flags, column);
		FormTable table = new FormTable(builder.owner.renderer, column, flags);
		builder.owner.pending.add(table);
		return table;
	}

	@Override
	public String getName() {
		return "link";
	}

	@Override
	public ReferenceElement createUi(Theme context) {
		return createView(context);
	}
}
