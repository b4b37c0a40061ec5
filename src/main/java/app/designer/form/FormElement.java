/*
 * Base for form fields that become data columns. It holds the shared settings (key, name, caption,
 * source script, script kind, alignment, view mode and mandatory) and turns them into the flag
 * word that the subclasses' build methods pass to their views. applyFlags also sets kind from the
 * source and script settings, so a subclass calls it before testing kind; addMandatoryValidator
 * then reads the mandatory bit from the flags it returned.
 */
package app.designer.form;

import app.alerts.Slot;
import app.data.AbstractAttribute;
import app.data.FieldCheck;
import app.data.ModelException;
import app.data.Operation;
import app.data.Scope;
import app.designer.ReferenceElement;
import app.settings.SelectField;
import app.settings.StringSetting;
import app.settings.TrimmedStringClamp;
import app.text.Messages;
import app.ui.Theme;

public abstract class FormElement extends Element {
	public static final int REVISION = 2;
	public static final String[] ALIGN_NAMES = { "", "begin", "end", "center", "left",
			"right" };
	public static final String[] VIEW_NAMES = { "", "list", "digest", "head", "hidden" };
	public static final String[] SCRIPT_NAMES = { "", "initializer", "calculator" };
	public Form owner;
	public KeyField editor;
	public StringSetting nameField;
	public StringSetting captionField;
	public StringSetting sourceField;
	public SelectField scriptField;
	public SelectField alignField;
	public SelectField viewField;
	public SelectField mandatoryField;
	Operation kind;

	public FormElement(Form ownerView) {
		super(ownerView.getHistory());
		this.owner = ownerView;
		editor = new KeyField(ownerView.parentUnit, this);
		nameField = new StringSetting(this, "name");
		captionField = new StringSetting(this, "caption", new TrimmedStringClamp());
		sourceField = new StringSetting(this, "source", new TrimmedStringClamp());
		scriptField = new SelectField(this, SCRIPT_NAMES, "script");
		alignField = new SelectField(this, ALIGN_NAMES, "align");
		viewField = new SelectField(this, VIEW_NAMES, "view");
		mandatoryField = new SelectField(this, YES_NO, "mandatory");
	}

	@Override
	public Element getParent() {
		return owner;
	}

	public String getCaption() {
		return captionField.getValue();
	}

	public String getSource() {
		return sourceField.getValue().trim();
	}

	/**
	 * Each select index maps to fixed bits ORed onto the defaults, and index 0 adds nothing; e.g.
	 * defaults 32 with align "end" (2), view "digest" (2) and mandatory on give 0x20 | 0x40 |
	 * 0xc0000 | 0x8000 = 0xc8060.
	 */
	public int applyFlags(int defaults) {
		int flags = defaults;
		switch (alignField.getIndex()) {
			case 1:
				flags |= 0x30;
				break;
			case 2:
				flags |= 0x40;
				break;
			case 3:
				flags |= 0x50;
				break;
			case 4:
				flags |= 0x10;
				break;
			case 5:
				flags |= 0x20;
				break;
		}
		// kind is reset on every call, so a source cleared since the last build gives NONE.
		kind = Operation.NONE;
		if (sourceField.getValue().trim().length() > 0) {
			// Script index 0 (blank) and 1 (initializer) both give MONAD; index 2 (calculator)
			// gives CALCULATOR and also sets 0x800000.
			kind = (scriptField.getIndex() <= 1) ? Operation.MONAD : Operation.CALCULATOR;
			if (scriptField.getIndex() > 1) {
				flags |= 0x800000;
			}
		}
		switch (viewField.getIndex()) {
			case 1:
				flags |= 0x40000;
				break;
			case 2:
				flags |= 0xc0000;
				break;
			case 3:
				flags |= 0x1c0000;
				break;
			case 4:
				flags |= 0x400000;
				break;
		}
		// Any non-blank mandatory choice sets 0x8000, the bit addMandatoryValidator tests.
		if (mandatoryField.getIndex() > 0) {
			flags |= 0x8000;
		}
		return flags;
	}

	/**
	 * Adds a check to the column's table only when the mandatory bit is set, using the message
	 * from the validator_mandatory text.
	 */
	void addMandatoryValidator(int flags, AbstractAttribute column) {
		if ((flags & 0x8000) != 0) {
			column.getTable()
					.addCheck(new FieldCheck(Messages.get("validator_mandatory"), column));
		}
	}

	public abstract ReferenceElement createUi(Theme context);

	/**
	 * LinkElement's version returns null when its target form has no unit.
	 */
	abstract Slot build(SheetBuilder sheetBuilder, Scope unit) throws ModelException;
}
