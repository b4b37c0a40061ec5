/*
 * Shared popup that edits a TextFilter with a text field and a choice of fragment, word or similar
 * mode, keyed -1, 0 and 1. Both inputs forward their events to one listener that applies the
 * filter, so edits take effect without pressing Apply. openFor binds a filter and restores its
 * text and mode.
 */
package app.ui.filter;

import app.graphics.TextItem;
import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.ChoiceField;
import app.ui.ComponentPane;
import app.ui.Drawable;
import app.ui.TextFieldView;
import app.ui.base.ColorFilter;
import app.ui.base.Length;
import app.ui.base.Trigger;

public class TextFilterPanel extends FilterPanel {
	
	static TextFilterPanel instance;
	
	TextItem label;
	TextFieldView textField;
	ChoiceField modeField;
	TextFilter current;
	Trigger listener;
	
	public static TextFilterPanel getInstance() {
		if (instance == null || instance.host != BaseWindow.getInstance()) {
			instance = new TextFilterPanel();
		}
		return instance;
	}
	
	public TextFilterPanel() {
		super(9, 4);
		label = Messages.get("filter_text_general");
		listener = new TextFilterAction(this);
		textField = new TextFieldView(this, layout.placeAtStartGrid(0, 1, 9, 1));
		textField.forwardEvent(listener);
		modeField = new ChoiceField(this, layout.placeAtStartGrid(0, 2, 9, 1), true);
		modeField.forwardEvent(listener);
		// These keys are the values stored in TextFilter.index, so its default of -1 selects
		// fragment mode.
		modeField.addItem(new app.ui.base.TextItem(Messages.get("filter_text_mode_fragment")).withKey(-1L));
		modeField.addItem(new app.ui.base.TextItem(Messages.get("filter_text_mode_word")).withKey(0L));
		modeField.addItem(new app.ui.base.TextItem(Messages.get("filter_text_mode_similar")).withKey(1L));
	}

	void onClear() {
		if (current != null) {
			// The field is blanked first so the panel matches the reset filter.
			textField.setText("");
			current.clear();
			current.apply();
		}
	}

	void onApply() {
		if (current != null) {
			// Surrounding spaces are trimmed, so input made only of spaces clears the predicate.
			current.setValue(textField.getText().trim(), (int) modeField.getSelectedValue());
			current.apply();
		}
	}
	
	public void openFor(TextFilter f, ComponentPane comp, int x, int y) {
		current = f;
		header.setIcon(Drawable.fromText(theme, f.getTitle(), ColorFilter.PLAIN));
		textField.setText(f.getText());
		modeField.selectByValue(f.getIndex());
		setModel(new PopupPlacer(Length.ofPoints(4), Length.ofPoints(1.52), comp, x, y));
	}

}
