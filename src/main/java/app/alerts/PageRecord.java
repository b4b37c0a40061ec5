package app.alerts;

import app.data.RecordLinkGroup;
import app.graphics.TextItem;
import app.ui.Drawable;

/**
 * Caches display information for a record link group.
 */
public class PageRecord
{
	/**
	 * This is the sort key used by EntryOrderComparator and EntrySortComparator.
	 */
	int index;
	RecordLinkGroup key;
	Drawable value;
	/**
	 * Owner stays null until SheetSession.addTable registers a page whose source is the key's
	 * target. Entries with a null owner are skipped by the owned and reverse lookups.
	 */
	TableState owner;


	/**
	 * Create a new cache entry.
	 *
	 * @param index    Order in entry list
	 * @param key      Key
	 * @param value    Value
	 */
	public PageRecord(int index, RecordLinkGroup key, Drawable value)
	{
		this.index = index;
		this.key = key;
		this.value = value;
	}


	/**
	 * Returns the record key.
	 *
	 * @return Group containing link information
	 */
	public RecordLinkGroup getKey()
	{
		return key;
	}


	/**
	 * Returns the textual summary for a key.
	 *
	 * @return Label of the linked worksheet
	 */
	public TextItem getSheetEntry()
	{
		return key.getMeta();
	}


	/**
	 * Returns the graphical summary for a key.
	 *
	 * @return Graphical summary
	 */
	public Drawable getValue()
	{
		return value;
	}


	/**
	 * Returns the page the associated form displays.
	 *
	 * @return Shared sheet page
	 */
	public TableState getOwner()
	{
		return owner;
	}

}
