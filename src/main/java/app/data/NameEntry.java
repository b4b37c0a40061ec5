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

	public String getLabel()
	{
		return name;
	}

	public String getCaption()
	{
		return (caption == null || caption.length() == 0) ? name : caption;
	}

	public long getId()
	{
		return id;
	}
}
