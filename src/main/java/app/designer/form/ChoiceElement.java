/*
 * Form element for a fixed set of choices. build splits the tags setting into entries, registers
 * each entry's name and caption in the document-wide symbol table, and creates a hash lookup
 * column with a list view over those names. applyFlags sets kind from the source setting, so it
 * must run before kind is tested; a hash binding is added only when a source script exists, and
 * the mandatory check only when its flag bit is set.
 */
package app.designer.form;

import app.alerts.ColumnListView;
import app.alerts.ColumnModel;
import app.alerts.Slot;
import app.data.HashBinding;
import app.data.HashLookup;
import app.data.ModelException;
import app.data.Operation;
import app.data.Scope;
import app.data.SymbolTable;
import app.designer.ReferenceElement;
import app.settings.StringSetting;
import app.ui.Theme;

import java.util.ArrayList;

public class ChoiceElement extends FormElement {
	public StringSetting tags = new StringSetting(this, "tags");

	public ChoiceElement(Form form) {
		super(form);
	}

	public app.designer.ChoiceElement createView(Theme context) {
		return new app.designer.ChoiceElement(context, this);
	}

	// an entry is either a plain name or "caption (name)"
	private void addChoice(SymbolTable table, ArrayList list, String label) {
		String text = label.trim();
		if (text.length() > 0) {
			// Only the last '(' splits the entry: "Big (a) (b)" gives caption "Big (a)" and name
			// "b", and a missing ')' takes the rest of the text as the name.
			int j = text.lastIndexOf('(');
			String caption = j < 0 ? text : text.substring(0, j).trim();
			String name = text;
			if (j >= 0) {
				name = text.substring(j + 1);
				j = name.indexOf(')');
				name = (j < 0 ? name : name.substring(0, j)).trim();
			}
			// An entry whose name part is empty, such as "Red ()", adds nothing to the list.
			if (name.length() > 0) {
				list.add(table.addName(name, caption));
			}
		}
	}

	@Override
	Slot build(SheetBuilder builder, Scope unit) throws ModelException {
		SymbolTable table = builder.owner.settings.getIdGenerator();
		ArrayList choices = new ArrayList<>();
		String tagsText = tags.getValue();
		int j;
		// Semicolons win: any ';' in the text makes it the only delimiter, so "a,b;c" yields the
		// entries "a,b" and "c".
		int delimiter = (tagsText.indexOf(';') < 0) ? ','
				: ';';
		while ((j = tagsText.indexOf(delimiter)) >= 0) {
			addChoice(table, choices, tagsText.substring(0, j));
			tagsText = tagsText.substring(j + 1);
		}
		// The text after the last delimiter, or the whole text when there is none, is the final
		// entry; empty pieces are dropped inside addChoice.
		addChoice(table, choices, tagsText);
		ColumnModel model = new ColumnModel(builder.owner.settings, choices);
		HashLookup column = new HashLookup(unit, editor.getValue(), nameField.getValue(),
				choices, id);
		column.setMetaText(captionField.getValue());
		// 64 is this element's default flag set; applyFlags ORs the align, view, script and
		// mandatory bits onto it and sets kind.
		int flags = applyFlags(64);
		if (kind != Operation.NONE) {
			new HashBinding(unit, column, getSource(), kind, id);
		}
		addMandatoryValidator(flags, column);
		return new ColumnListView(builder.owner.renderer, column, model, flags);
	}

	@Override
	public String getName() {
		return "choice";
	}

	@Override
	public ReferenceElement createUi(Theme context) {
		return createView(context);
	}
}
