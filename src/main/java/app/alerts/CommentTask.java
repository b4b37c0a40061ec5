package app.alerts;

import app.data.CommentAttribute;
import app.data.Record;
import app.history.view.HistoryItem;
import app.ui.Drawable;

/**
 * Task that sets the comment and alarm time of a record.
 */
public class CommentTask extends HistoryItem
{
	// Arguments
	final SheetSession session;
	private final Record record;
	private final long time, previousTime;
	private final String text, previousText;


	/**
	 * Creates a new task; the record's comment at this point is what revert restores.
	 *
	 * @param session     Spreadsheet session
	 * @param background  Background color
	 * @param record      Record to comment
	 * @param time        Alarm time, Long.MIN_VALUE for none
	 * @param text        Comment text
	 */
	public CommentTask(SheetSession session, Drawable background, Record record, long time, String text)
	{
		super(background);
		this.session = session;
		this.record = record;
		this.time = time;
		this.text = text;
		CommentAttribute comments = record.getTable().getCommentAttribute();
		previousTime = comments.getValue(record);
		previousText = comments.getComment(record);
	}


	// Document change handler methods

	@Override
	public void apply()
	{
		record.getTable().getCommentAttribute().setComment(record, time, text);
	}


	@Override
	public void revert()
	{
		record.getTable().getCommentAttribute().setComment(record, previousTime, previousText);
	}


	/**
	 * Refreshes the associated record.
	 */
	@Override
	public void refresh(long date)
	{
		session.tree.refreshRow(date, record, false);
	}

}
