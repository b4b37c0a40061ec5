package app.alerts;

import app.data.Record;
import app.history.view.HistoryItem;
import app.ui.Drawable;

import java.util.ArrayList;

/**
 * Task that creates records in bulk.
 */
class ItemBatchTask extends HistoryItem
{
	// Arguments
	private final Record template;
	private final long recordTimestamp;
	final TableState page;
	private final boolean visible;
	private final ArrayList items;
	private final int count;

	// State
	boolean pending = true; 


	/**
	 * Create a new task.
	 *
	 * @param page          Sheet page
	 * @param background    Background color
	 * @param count         Number of items to add
	 * @param items         List or records to add items to
	 * @param template      Template record
	 * @param timestamp     Time of update
	 * @param visible       True if the page is visible, false otherwise
	 */
	ItemBatchTask(TableState page, Drawable background, int count,
			      ArrayList<Record> items, Record template, long timestamp, boolean visible)
	{
		super(background);
		this.page = page;
		this.count = count;
		this.items = items;
		this.template = template;
		this.recordTimestamp = timestamp;
		this.visible = visible;
	}


	// Document change handler methods

	/**
	 * Creates items.
	 */
	@Override
	public void apply()
	{
		// Records are created only on the first apply. Later applies, such as a redo after revert,
		// reuse the same items and only re-mark them.
		if (pending)
		{
			for (int i = 0; i < count; i++)
			{
				Record item = page.source.createRecord(page.context.getTree(), template, recordTimestamp);
				items.add(item);
			}

			if (visible)
				page.rebuildGroups();
			else
			{
				// This branch requires at least one item in the list. If count is 0 and the list
				// starts empty, get(0) throws IndexOutOfBoundsException.
				page.selectedItem = (Record)items.get(0);
				page.context.showRecord(page.selectedItem);
			}

			pending = false;
		}

		// This runs on every apply, including the first.
		for (Record item: (ArrayList<Record>)items)
			item.markUnchanged();
	}


	/**
	 * Deletes the created items.
	 */
	@Override
	public void revert()
	{
		// Items stay in the list after a revert, so the next apply re-marks them instead of
		// creating new ones.
		for (Record item: (ArrayList<Record>)items)
			item.markChanged();
	}


	/**
	 * Rebuilds the active page.
	 */
	@Override
	public void refresh(long date)
	{
		page.rebuildGroups();
	}

}
