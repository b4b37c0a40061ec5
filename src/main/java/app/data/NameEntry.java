package app.data;

/**
 * One choice value: its name, caption and id in the sheet's symbol table.
 */
public class NameEntry
{
	String name;
	String caption;
	long id;

	NameEntry(String name, String caption, long id)
	{
		this.name = name;
		this.caption = caption;
		this.id = id;
	}

	/** The text shown for the choice. */
	public String getLabel()
	{
		return (caption == null || caption.length() == 0) ? name : caption;
	}

	/** The choice's name, which identifies the value (as a localized item's caption does). */
	public String getCaption()
	{
		return name;
	}

	public long getId()
	{
		return id;
	}
}
