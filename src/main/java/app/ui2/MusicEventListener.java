/*
 * Choice listener that sets the app-wide date format: item key 1 selects YEAR_FIRST; any other
 * key, or no selection, selects DETECTED.
 */
package app.ui2;

import app.text.DateStyle;
import app.text.NumericFormatter;
import app.ui.ChoiceBox;
import app.ui.ChoiceListener;
import app.ui.base.Item;

class MusicEventListener extends ChoiceListener {
	@SuppressWarnings("unused")
	final SettingsDialog owner;

	MusicEventListener(SettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(ChoiceBox source) {
		Item sel = source.getSelectedItem();
		NumericFormatter.setDateFormat(sel == null || sel.key() != 1 ? DateStyle.DETECTED
				: DateStyle.YEAR_FIRST);
	}

}
