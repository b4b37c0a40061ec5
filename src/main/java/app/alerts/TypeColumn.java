package app.alerts;

import app.data.NoOpRule;
import app.data.Record;
import app.data.RowVisitor;
import app.ui.filter.Filter;
import app.graphics.TextItem;
import app.ui.base.Predicate;

import java.util.Comparator;

/**
 * Column containing the message type.
 */
public class TypeColumn extends Slot
{
	// Parameters
	TextItem value;


	/**
	 * Creates a new type column.
	 * 
	 * @param window    Spreadsheet window 
	 * @param name      Column name
	 */
	public TypeColumn(SheetSession window, TextItem name)
	{
		super(window, 0);
		this.value = name;
	}

	
	/**
	 * Returns the column name
	 */
	@Override
	public String getName()
	{
		// This is a fixed internal name, not the display label passed to the constructor.
		return "[type]";
	}


	/**
	 * Returns the minimum width.
	 */
	@Override
	public TextItem getMinWidth()
	{
		// The minimum width comes from the label text. The maximum width is an empty TextItem.
		return value;
	}


	/**
	 * Returns the maximum width.
	 */
	@Override
	public TextItem getMaxWidth()
	{
		return new TextItem();
	}


	/**
	 * Returns the cell editor.
	 */
	@Override
	public RowSelector getEditor()
	{
		// The column is read-only. The editor, filter, aggregator and matcher are all null, so
		// callers must handle null.
		return null;
	}
	

	/**
	 * Returns the matching advisory filter.
	 */
	@Override
	public Filter createView(TableState table)
	{
		return null;
	}


	/**
	 * Returns true if the column is directly editable.
	 */
	@Override
	public boolean matches(Record item)
	{
		return false;
	}
	

	/**
	 * Returns the type.
	 */
	@Override
	public String toText(Record item)
	{
		// The type is the record table's text value, the same value ItemSplitter stores in the
		// class field.
		return item.getTable().getText().getText();
	}


	/**
	 * Returns the type.
	 */
	@Override
	public String toDisplay(Record item)
	{
		return toText(item);
	}


	/**
	 * Returns a comparator matching the column.
	 */
	@Override
	public Comparator getComparator()
	{
		// Sorting uses the table code, not this text, so the order need not be alphabetical.
		return new TypeComparator(this);
	}


	/**
	 * Returns the aggregator for the column.
	 */
	@Override
	public Aggregator createFilter()
	{
		return null;
	}


	/**
	 * Returns the matcher for the column.
	 */
	@Override
	public Predicate createMatcher(String text)
	{
		return null;
	}


	/**
	 * Returns the event responder for the column.
	 */
	@Override
	public RowVisitor createSorter()
	{
		// Returns a no-op visitor rather than null, so callers can always invoke it.
		return new NoOpRule();
	}
	
}
