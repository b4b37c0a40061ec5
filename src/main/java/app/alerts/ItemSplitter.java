package app.alerts;

import app.data.FlaggedRule;
import app.data.MessageScope;
import app.data.Record;
import app.formula.EvalContext;
import app.formula.ExprColumn;

import java.util.List;

/**
 * Creates item records for records that match a search expression.
 */
class ItemSplitter extends FlaggedRule
{
	SheetSession session;
	ExprColumn matcher;
	EvalContext formatter;
	List output;
	MessageScope scope;


	/**
	 * Creates a new item updater.
	 *
	 * @param session              Spreadsheet message model
	 * @param matcher              Search criteria to match
	 * @param output               Output list for items
	 */
	ItemSplitter(SheetSession session, ExprColumn matcher, List output)
	{
		// Save arguments
		this.session = session;
		this.matcher = matcher;
		this.output = output;

		// Create evaluator
		this.scope = session.tree.getSheet().getCellLoader();
		formatter = new EvalContext(session.tree);
		formatter.advance();
	}


	/**
	 * Adds a record to the item list.
	 *
	 * @param record               Record to handle
	 */
	@Override
	public void apply(Record record)
	{
		// Match record
		formatter.setCurrent(record);
		// A null result means no match. Any non-null result, even an empty string, counts as a
		// match and is stored as the stamp.
		String translation = matcher.evaluateText(formatter);

		if (translation != null)
		{
			// Note match
			record.setPinned(true);

			// Create item
			Record item = new Record(scope);
			// The item lives in the scope taken from the sheet's cell loader when this splitter
			// was built.
			scope.getMessageField().setText(item, matcher.getColumnName().getText());
			scope.getAssociated().copyHash(item, record);
			scope.getDigestField().setText(item, session.getCell(record).getText());
			scope.getFilterField().setText(item, matcher.getName());
			scope.getStampField().setText(item, translation);
			scope.getClassField().setText(item, record.getTable().getText().getText());

			// Only matched records add an item. Unmatched records get their flag cleared, so a
			// flag from an earlier pass does not linger.
			output.add(item);
		}
		else
			record.setPinned(false);
	}

}
