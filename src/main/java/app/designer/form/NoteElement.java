/*
 * Designer node for a computed note on a form: it holds a key, caption, script and a yes/no
 * notification choice, and createNotification turns them into an expression column on the
 * builder's evaluator. It is not a FormElement, so it has no build step or flags.
 */
package app.designer.form;

import app.formula.ExprColumn;
import app.settings.SelectField;
import app.settings.StringSetting;

public class NoteElement extends Element {
	public Form owner;
	public KeyField editor;
	public StringSetting captionField;
	public StringSetting scriptField;
	public SelectField notificationField;

	public NoteElement(Form form) {
		super(form.getHistory());
		owner = form;
		editor = new KeyField(form.parentUnit, this);
		captionField = new StringSetting(this, "caption");
		scriptField = new StringSetting(this, "script");
		notificationField = new SelectField(this, YES_NO, "notification");
	}

	@Override
	public String getName() {
		return "";
	}

	public Form getOwner() {
		return owner;
	}

	public ExprColumn createNotification(SheetBuilder builder) {
		// The notification setting gives the column a (blank) alias: such filters always notify.
		return new ExprColumn(builder.evaluator, editor.getValue(), captionField.getValue(),
				scriptField.getValue(), notificationField.getIndex() > 0 ? "" : null, id);
	}

	@Override
	public Element getParent() {
		return getOwner();
	}
}
