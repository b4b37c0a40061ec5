package app.alerts;

import app.data.Record;
import app.history.view.HistoryItem;
import app.ui.Drawable;

import java.util.ArrayList;

/**
 * Task that reassigns items to a different sorting list.
 */
class IndexChangeTask extends HistoryItem
{
	// Arguments
	final SheetSession session;
	private final ArrayList records;
	private final int index;
	/**
	 * Parallel to records: previous.get(i) is the kind records.get(i) had before apply.
	 */
	private final ArrayList previous;


	/**
	 * Creates a new task.
	 *
	 * @param session     Spreadsheet session
	 * @param background  Background color
	 * @param records     List or records to replace
	 * @param index       New kind for the records
	 * @param previous    Previous kinds of the records
	 */
	@SuppressWarnings("boxing")
	IndexChangeTask(SheetSession session, Drawable background, ArrayList<Record> records,
			       int index, ArrayList<Integer> previous)
	{
		super(background);
		this.session = session;
		this.records = records;
		this.index = index;
		this.previous = previous;
	}


	// Document change handler methods

	/**
	 * Marks records as changed.
	 */
	@Override
	public void apply()
	{
		// Every record gets the same new kind.
		for (Record item: (ArrayList<Record>)records)
			item.setKind(index);
	}


	/**
	 * Marks records as present.
	 */
	@SuppressWarnings("boxing")
	@Override
	public void revert()
	{
		// This relies on records and previous having equal size and order, as changeIndexes builds
		// them.
		for (int i = 0; i < records.size(); i++)
			((Record)records.get(i)).setKind(((Integer)previous.get(i)).intValue());
	}


	/**
	 * Refreshes the associated record.
	 */
	@Override
	public void refresh(long date)
	{
		for (Record item: (ArrayList<Record>)records)
			session.tree.refreshRow(date, item, true);
	}

}
