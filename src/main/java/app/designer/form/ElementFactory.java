/*
 * Factory the structures list uses to create its items: every kind name yields a new empty Form
 * tied to this document, and the undo history and name arguments are ignored.
 */
package app.designer.form;

import app.settings.FormItem;
import app.settings.ItemFactory;
import app.settings.UndoHistory;

class ElementFactory extends ItemFactory {
	final FormDocument document;

	ElementFactory(FormDocument document) {
		this.document = document;
	}

	public Form newView(UndoHistory undoHistory, String name) {
		Form view = new Form(document);
		return view;
	}

	@Override
	public FormItem create(UndoHistory undoHistory, String kind) {
		return newView(undoHistory, kind);
	}
}
