/*
 * Setting that holds a link's target form: the raw text is kept while parsing, load resolves it to
 * a form of the owning document, and writing uses the target's current sheet name so a renamed
 * form stays linked.
 */
package app.designer.form;

import app.settings.ValueSetting;
import app.settings.SourceWriter;

public class LinkTarget extends ValueSetting {
	LinkElement owner;
	String text;
	Form target;

	public LinkTarget(LinkElement linkElement, String name) {
		super(linkElement, name);
		this.owner = linkElement;
		this.text = "";
	}

	@Override
	public String getText() {
		// Falls back to the stored text when no form matched at load.
		return SourceWriter.quote((target == null) ? text : target.pageLayout.getValue());
	}

	public Form getTarget() {
		return target;
	}

	public void setTarget(Form view) {
		target = view;
	}

	@Override
	public void setText(String value) {
		// A null value is stored as an empty string.
		this.text = (value == null) ? "" : value;
	}

	@Override
	public void load() {
		target = owner.owner.parentUnit.findView(text);
	}
}
