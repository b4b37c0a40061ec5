/*
 * Copies every edit in the name field into the dialog's current form and asks the designer view to
 * repaint; it does nothing while no form is loaded.
 */
package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

class NameListener2 extends TextFieldListener {
	final StructureDialog dialog;
	private final DesignerView host;

	NameListener2(StructureDialog dialog, DesignerView host) {
		super();
		this.dialog = dialog;
		this.host = host;
	}

	public void onTextChanged(TextField field) {
		if (dialog.structure != null) {
			dialog.structure.nameField.setValue(field.getText());
			host.requestRepaint();
		}
	}
}
