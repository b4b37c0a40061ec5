package app.alerts;

import app.data.Record;
import app.history.view.HistoryItem;
import app.ui.Drawable;

import java.util.ArrayList;

/**
 * Task that updates selected views and reactivates any deleted items. 
 */
class ItemUpdateTask extends HistoryItem
{
	// Arguments
	final SheetSession session;
	private final ArrayList records;


	/**
	 * Create a new task.
	 * 
	 * @param session     Spreadsheet session
	 * @param background  Background color
	 * @param records     List or records to replace
	 */
	ItemUpdateTask(SheetSession session, Drawable background, ArrayList<Record> records)
	{
		super(background);
		this.session = session;
		this.records = records;
	}


	// Document change handler methods

	/**
	 * Marks records as unchanged.
	 */
	@Override
	public void apply()
	{
		// These are the deleted records chosen by updateRecords. Apply and revert are the reverse
		// of ApplyTask's.
		for (Record item: (ArrayList<Record>)records)
			item.markUnchanged();
	}


	/**
	 * Marks records as present.
	 */
	@Override
	public void revert()
	{
		for (Record item: (ArrayList<Record>)records)
			item.markChanged();
	}


	/**
	 * Rebuilds the active page.
	 */
	@Override
	public void refresh(long date)
	{
		// Unlike ApplyTask, no page status is updated here.
		for (Record item: (ArrayList<Record>)records)
			session.tree.refreshRow(date, item, true);
	}

}
