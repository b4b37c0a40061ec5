/*
 * Side dialog for one form, on a 12-column grid: caption and name fields, a confirmed delete
 * button, a size label showing the page layout, an appearance panel and a message list. load
 * commits edits for the previous form, swaps in the new one, fills every widget from it and
 * switches the designer to this dialog. The text listeners write to the form as the user types.
 * commitEdits writes both fields again on switching or deactivating.
 */
package app.designer;

import app.designer.form.Form;
import app.graphics.TextItem;
import app.text.Alignment;
import app.text.Messages;
import app.ui.Layer;
import app.ui.LabelField;
import app.ui.StyledLabel;
import app.ui.TextFieldView;
import app.ui.base.Style;

import java.util.List;

public class StructureDialog extends DesignerDialog2 {
	Form structure;
	StyledLabel sizeLabel;
	TextFieldView nameInput;
	TextFieldView captionInput;
	ShapePanel appearancePanel;
	MessagePanel listPanel;

	public StructureDialog(DesignerView parent, Layer target) {
		super(parent, target, "designer_dialog_structure", 12);
		this.icon = theme.getDrawable("table");
		// Grid rows: row 0 holds the caption, row 1 the name, size label and delete button, row 2
		// the appearance panel, and row 4 the message list.
		new StyledLabel(this, tabBar.placeAtStartSpanning(0, 0, 4), labelStyle, Messages.get("designer_caption"));
		captionInput = new TextFieldView(this, tabBar.placeAtStartSpanning(4, 0, 8)).setListener(new CaptionListener2(this, parent));
		new StyledLabel(this, tabBar.placeAtStartSpanning(0, 1, 4), labelStyle, Messages.get("designer_name"));
		nameInput = new TextFieldView(this, tabBar.placeAtStartSpanning(4, 1, 6)).setListener(new NameListener2(this, parent));
		new LabelField(this, tabBar.placeAtStartGrid(11, 1, 1, 1), new DeleteButton(this, theme.getDrawable("remove"), parent).setSecondaryLabel(Messages.get("designer_hint_delete")));
		sizeLabel = new StyledLabel(this, tabBar.placeAtStartSpanning(10, 1, 2)).setLayout(new Style(Alignment.CENTER).withInsetValue(0.1));
		new StyledLabel(this, tabBar.placeAtStartSpanning(0, 2, 4), labelStyle, Messages.get("designer_appearance"));
		appearancePanel = new ShapePanel(this, tabBar.placeAtStartGrid(4, 2, 8, 2), parent);
		listPanel = new MessagePanel(this, tabBar.placeAtStartGrid(0, 4, 12, 0));
	}

	app.designer.form.Element getStructure() {
		return structure;
	}

	boolean applyItems(List values) {
		boolean success = listPanel.setEntries(values);
		requestRepaint();
		return success;
	}

	/**
	 * Does nothing before the first load, while structure is still null.
	 */
	void commitEdits() {
		if (structure != null) {
			structure.nameField.setValue(nameInput.getText());
			structure.captionField.setValue(captionInput.getText());
		}
	}

	void load(Form el, List children) {
		// Commits before reassigning so pending text lands in the previous form and not in the new
		// one.
		commitEdits();
		this.structure = el;
		sizeLabel.setBackground(designer.keyLabelBackground);
		nameInput.setText(el.nameField.getValue());
		sizeLabel.setIcon(new TextItem(el.pageLayout.getValue()));
		captionInput.setText(el.captionField.getValue());
		appearancePanel.setShape(el);
		listPanel.setEntries(children);
		showDialog();
	}
}
