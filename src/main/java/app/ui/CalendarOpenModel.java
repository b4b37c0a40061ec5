package app.ui;

import app.calendar.DateKind;
import app.calendar.DateTime;
import app.graphics.BoundingBox;

/**
 * Connects the calendar popup to the date field that opened it: the popup starts from the
 * field's value and kind, opens beside the field, and a pick is stored in the field.
 */
class CalendarOpenModel extends DateModel {
	final OpenCalendarAction action;
	final DateField field;

	CalendarOpenModel(OpenCalendarAction action, DateField field) {
		this.action = action;
		this.field = field;
	}

	@Override
	public DateKind getType() {
		return field.format;
	}

	@Override
	public void setValue(DateTime value) {
		field.setValueAndRefresh(value);
	}

	@Override
	public DateTime getValue() {
		return field.value;
	}

	@Override
	public BoundingBox getExtent() {
		return field.bounds;
	}
}
