package app.alerts;

import app.data.Record;
import app.history.view.HistoryItem;
import app.ui.Drawable;

import java.util.ArrayList;

/**
 * Replace records in the active and dialog spreadsheet pages.
 */
class ApplyTask extends HistoryItem
{
	// Arguments
	final SheetSession session;
	private final ArrayList records;
	private final TableState table;


	/**
	 * Creates a new task.
	 *
	 * @param session     Spreadsheet session
	 * @param background  Background color
	 * @param records     List or records to replace
	 * @param table       Sheet page
	 */
	ApplyTask(SheetSession session, Drawable background, ArrayList<Record> records,
			       TableState table)
	{
		super(background);
		this.session = session;
		this.records = records;
		this.table = table;
	}


	// Document change handler methods

	/**
	 * Marks records as changed.
	 */
	@Override
	public void apply()
	{
		// This mirrors ItemUpdateTask: apply marks records changed and revert marks them
		// unchanged.
		for (Record item: (ArrayList<Record>)records)
			item.markChanged();
	}


	/**
	 * Marks records as present.
	 */
	@Override
	public void revert()
	{
		for (Record item: (ArrayList<Record>)records)
			item.markUnchanged();
	}


	/**
	 * Refreshes the associated record.
	 */
	@Override
	public void refresh(long date)
	{
		// Every row is refreshed, but the page status is updated only when a page was given and
		// the session is not frozen.
		for (Record item: (ArrayList<Record>)records)
			session.tree.refreshRow(date, item, true);

		// Update dialog counters
		if ((table != null) && !session.frozen)
			table.updateStatus();
	}

}
