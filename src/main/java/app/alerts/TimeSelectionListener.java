package app.alerts;

import app.calendar.DateTime;
import app.ui.DateField;
import app.ui.DateFieldListener;
import app.history.view.TimedSource;

class TimeSelectionListener extends DateFieldListener {
	final TimeSelectionBridge bridge;

	/**
	 * Creates a new TimeSelectionListener wrapping a {@link TimeSelectionBridge}.
	 * 
	 * @param bridge The TimeSelectionBridge whose current row is changed.
	 */
	TimeSelectionListener(TimeSelectionBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * If the {@link DateField} accepts its value and a row is current, applies
	 * the chosen time (or Long.MIN_VALUE for no date) to that row.
	 * 
	 * <p>
	 * (@inheritDoc)
	 */
	@Override
	public void onChange(DateField field) {
		// Edits are applied only while the field reports an icon, and only to a current row.
		if (field.hasIcon()) {
			DateTime date = field.getValue();
			if (bridge.currentRow != null) {
				// Clearing the date stores Long.MIN_VALUE, the value that marks "no date".
				long time = (date == null) ? Long.MIN_VALUE : date.toMillis();
				bridge.view.parent.queueSource(bridge.currentRow,
						new TimedSource(bridge.view,
								bridge.view.timeSource, time));
			}
		}
	}
}
