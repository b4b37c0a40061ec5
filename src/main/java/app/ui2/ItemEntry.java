/*
 * A recent-list entry built from a CardRecord, whose path comes from record.rating. Activating it
 * calls form.openForm with that path, and tooltip falls back to form.logoMarkIcon while no icon is
 * set. ItemLoaderThread may later replace icon and title.
 */
package app.ui2;

import app.graphics.TextItem;
import app.ui.CardRecord;
import app.ui.Drawable;
import app.ui.base.Trigger;

class ItemEntry extends Trigger
{
	String path;
	boolean pending;
	TextItem title;
	TextItem pathText;
	Drawable icon;
	final MainScreen2 form;

	ItemEntry(MainScreen2 form, CardRecord record, Drawable icon)
	{
		this.form = form;
		path = record.rating;
		pending = record.pending;
		pathText = new TextItem(path);
		this.icon = icon;
		// With no note, the title is derived from the path by dropping the directory, one leading
		// dot and the last extension. For example, "/docs/.report.v2.txt" becomes "report.v2".
		if (record.note.length() == 0)
		{
			int slash = record.rating.lastIndexOf('/');
			String slices = (slash < 0) ? record.rating : record.rating.substring(slash + 1);
			if (slices.startsWith(".")) slices = slices.substring(1);
			slash = slices.lastIndexOf('.');
			if (slash > 0) slices = slices.substring(0, slash);
			title = new TextItem(slices);
		}
		else
		{
			title = new TextItem(record.note);
		}
	}

	public TextItem label()
	{
		return title;
	}

	public Drawable tooltip()
	{
		return icon==null?form.logoMarkIcon:icon;
	}

	public TextItem icon()
	{
		return pathText;
	}

	public void act()
	{
		form.openForm(path);
	}
}
