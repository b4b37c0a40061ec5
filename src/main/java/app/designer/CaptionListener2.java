/*
 * Copies every edit in the caption field into the dialog's current form and asks the designer view
 * to repaint; edits made while no form is loaded are ignored.
 */
package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

class CaptionListener2 extends TextFieldListener {
	final StructureDialog dialog;
	private final DesignerView host;

	CaptionListener2(StructureDialog dialog, DesignerView host) {
		super();
		this.dialog = dialog;
		this.host = host;
	}

	public void onTextChanged(TextField field) {
		if (dialog.structure != null) {
			dialog.structure.captionField.setValue(field.getText());
			host.requestRepaint();
		}
	}
}
