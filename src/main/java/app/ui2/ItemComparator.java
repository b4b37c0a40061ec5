package app.ui2;

import app.ui.CardRecord;

import java.util.Comparator;

//for ordering the form list in descending order (largest first)
class ItemComparator implements Comparator
{
	final MainScreen2 form;
	ItemComparator(MainScreen2 form)
	{
		this.form = form;
	}

	public int compareRecords(CardRecord record, CardRecord record1)
	{
		// Larger dueDate sorts first: it returns 1 when the first record is due earlier, and 0 on
		// ties.
		return  record.dueDate==record1.dueDate? 0:record.dueDate<record1.dueDate?1:-1;
	}

	public int compare(Object o, Object o1)
	{
		return compareRecords((CardRecord)o, (CardRecord)o1);
	}
}
