/*
 * Base for entries shown in the browser. Subclasses supply the file-system operations, and this
 * class keeps the display fields and formats sizes and dates for them. The settings, name and kind
 * are fixed at construction, while path and extraInfo start empty for subclasses to fill.
 */
package app.filebrowser;

import app.calendar.Chronology;
import app.calendar.DateTime;
import app.text.NumericFormatter;
import app.ui.Drawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
	Abstraction of an entry in a file system.
*/

public abstract class FileEntry {
	static final long SIZE_THRESHOLD = 10240;
	static final long KILOBYTE = 1024;
	public static long recentLimit;

	public BrowserSettings root;
	public String name;
	public String path;
	public String extraInfo;
	/**
	 * Set from the constructor's kind argument.
	 */
	public int depth;
	public Drawable icon;

	public FileEntry(BrowserSettings root, String title, int kind) {
		this.root = root;
		this.name = title;
		this.depth = kind;
		extraInfo = "";
		path = "";
	}

	public String formatSize(long size) {
		String suffix = "   B";

		// Sizes under 10240 bytes stay in bytes. Larger ones are divided by 1024, rounded by
		// adding 512 before the shift, until they drop below 1024 or reach G. For example,
		// 5,000,000 bytes becomes 4883 k, and since that is at least 1024, it becomes 5 M.
		if(size >= SIZE_THRESHOLD) {
			size = size + 512 >> 10;
			if(size >= KILOBYTE) {
				size = size + 512 >> 10;
				if(size >= KILOBYTE) {
					size = size + 512 >> 10;
					suffix = "  G";
				} else suffix = "  M";
			} else suffix = "   k";
		}
		return Long.toString(size) + suffix;
	}

	public String formatDate(long date) {
		DateTime c = Chronology.getDefaultChronology().toLocalResult(date);

		// Times before recentLimit show the date, and later ones show only the time of day.
		return date < recentLimit ? NumericFormatter.formatDate(c.getDate()) : NumericFormatter.formatTime(c.getTime());
	}

	public long getSize() { return 0; }

	public long getModified() {
		return 0;
	}

	public abstract boolean isDirectory();

	public abstract boolean exists();

	public abstract void delete();

	public abstract String getPath();

	public abstract FileEntry child(String name);

	public abstract FileEntry createChild(String name);

	public abstract FileEntry parent();

	public abstract List listChildren();

	public abstract boolean sameAs(FileEntry y);

	public abstract File toFile();

	public abstract InputStream openInput() throws FileNotFoundException;

	public abstract OutputStream openOutput() throws FileNotFoundException;

	public String getLabel() {
		return "";
	}

	public Drawable getIcon() {
		return null;
	}

	public void moveFrom(FileEntry x) throws IOException {}

	public FileEntry getLinked() {
		return null;
	}
}
