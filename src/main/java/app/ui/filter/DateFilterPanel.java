/*
 * Shared popup that edits a DateFilter through a calendar field for the anchor date, a
 * day/month/year choice, and previous and next buttons. getInstance reuses one panel until the
 * main window instance changes. openFor binds a filter and copies its anchor and unit into the
 * fields. onModeChanged copies the fields back, lets the filter rebuild its predicate and shows
 * the resulting anchor in the calendar field.
 */
package app.ui.filter;

import app.calendar.DateKind;
import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.CalendarField;
import app.ui.ChoiceField;
import app.ui.ComponentPane;
import app.ui.Drawable;
import app.ui.LabelButton;
import app.ui.TextLabel2;
import app.ui.base.ColorFilter;
import app.ui.base.Length;

public class DateFilterPanel extends FilterPanel {
	
	/**
	 * Cached panel; getInstance replaces it when its host is no longer the current BaseWindow
	 * instance.
	 */
	static DateFilterPanel instance;
	/**
	 * The arrow icons are built once, by the first panel constructed, and later panels reuse them.
	 */
	static Drawable nextIcon;
	static Drawable prevIcon;
	
	CalendarField dateSelector;
	ChoiceField modeSelector;
	DateFilter current;
	
	public static DateFilterPanel getInstance() {
		if (instance == null || instance.host != BaseWindow.getInstance()) {
			instance = new DateFilterPanel();
		}
		return instance;
	}
	
	public DateFilterPanel() {
		// 9 columns by 4 rows: the header, the date row, the mode row and the button row.
		super(9, 4);
		if (nextIcon == null) {
			nextIcon = new TextLabel2(theme, 35);
			prevIcon = new TextLabel2(theme, 34);
		}
		// The calendar field spans columns 0 to 5 of row 1, and the previous and next buttons sit
		// in columns 7 and 8.
		dateSelector = new CalendarField(this, layout.placeAtStartGrid(0, 1, 6, 1), DateKind.DATE);
		modeSelector = new ChoiceField(this, layout.placeAtStartGrid(0, 2, 6, 1), true)
			.setLocalizedItems("filter_date_mode_day", "filter_date_mode_month", "filter_date_mode_year");
		new LabelButton(this, layout.placeAtStartGrid(7, 1, 1, 1), prevIcon,
			new PrevDateAction(this)).setIcon(Messages.get("filter_hint_previous"));
		new LabelButton(this, layout.placeAtStartGrid(8, 1, 1, 1), nextIcon,
			new NextDateAction(this)).setIcon(Messages.get("filter_hint_next"));
	}

	void onClear() {
		if (current != null) {
			current.clear();
			current.panel.rebuildGroups();
		}
	}

	/**
	 * Applying recomputes the range with a zero step, so the entered date is kept.
	 */
	void onApply() {
		onModeChanged(0);
	}
	
	/**
	 * mode is the step passed on to the filter: -1 for previous, 1 for next and 0 for apply.
	 * Nothing happens until openFor has set current.
	 */
	void onModeChanged(int mode) {
		if (current != null) {
			current.range = dateSelector.getValue().getDate();
			current.unit = (int) modeSelector.getSelectedValue();
			// If no valid date is entered when stepping, the step starts from the session's current
			// day.
			if (!current.range.isValid() && mode != 0) {
				current.range = current.panel.getContext().getTree().getWindow();
			}
			current.onModeChanged(mode);
			// Writes back the snapped or shifted anchor, for example the first of the next month
			// after a forward month step.
			dateSelector.setDateValue(current.range);
		}
	}

	public void openFor(DateFilter f, ComponentPane pane, int x, int y) {
		current = f;
		header.setIcon(Drawable.fromText(theme, f.getTitle(), ColorFilter.PLAIN));
		dateSelector.setDateValue(f.range);
		modeSelector.selectByValue(f.unit);
		setModel(new PopupPlacer(Length.ofPoints(4), Length.ofPoints(1.52), pane, x, y));
	}

}
