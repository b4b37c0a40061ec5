/*
 * A background thread that reads each ItemEntry's file to fill in its logo and title. It updates
 * form.pageIcons and form.recentList and asks for repaints as it goes; when all items are done it
 * clears form.loaderThread and repaints once more.
 */
package app.ui2;

import app.export.FileSource;
import app.graphics.TextItem;

import java.io.IOException;
import java.util.ArrayList;

//load icon and title for each item in background
class ItemLoaderThread extends Thread
{
	final MainScreen2 form;
	private final ArrayList items;
	ItemLoaderThread(MainScreen2 form, ArrayList items)
	{
		this.form = form;
		this.items = items;
	}

	public void run()
	{
		long then = 0;
		for (ItemEntry entry:(ArrayList<ItemEntry>)items)
		{
			try
			{
				FileSource source = new FileSource(entry.path);
				entry.icon = source.getLogo();
				if (entry.icon != null)
					form.pageIcons.put(entry.path, entry.icon);
				String title = source.getTitle();
				if (!title.equals(entry.title.getText()))
				{
					entry.title = new TextItem(title);
					form.recentList.setLabel(entry.path, title);
				}

				// The first item always repaints, because then starts at 0. After that, a repaint
				// happens only when more than 400 ms pass between consecutive items, so quick runs
				// rely on the final repaint.
				long now = System.currentTimeMillis();
				if (now - then > 400)
					form.requestRepaint();
				then = now;
			}
			catch (IOException e)
			{
				//skip items that can't be read
			}
		}
		form.loaderThread=null;
		form.requestRepaint();
	}
}
