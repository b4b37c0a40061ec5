/*
 * Holds the browsing options that file entries share: which extensions and files are listed,
 * whether hidden files appear, the icon for each entry kind, and which entries start a listing.
 * LocalFile reads showHiddenFiles, acceptName, accept and iconFor while it lists a folder.
 * buildRoots assembles the home folder, the documents folder, the volumes and any extra entries.
 */
package app.filebrowser;

import app.text.AppPaths;
import app.text.TextSource;
import app.ui.Drawable;
import app.ui.Layer;
import app.ui.TextLabel2;
import app.ui.Theme;
import app.ui.base.Length;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
	Options for the viewer (filters, hidden files, icons, root entries)
 */

public class BrowserSettings {
	protected Theme resources;
	protected ThumbnailProvider[] handlers;
	protected String[] extensions;
	/**
	 * Indexed by the entry kind passed to iconFor, with nine slots from 0 to 8.
	 */
	protected Drawable[] icons;
	protected FileEntry[] extraEntries;
	protected boolean sortEnabled;
	public boolean showHiddenFiles;
	public boolean followLinks;
	public boolean readOnly;
	public Length iconSpacing;

	public BrowserSettings(Theme theme) {
		this.resources = theme;
		showHiddenFiles = false;
		followLinks = false;
		sortEnabled = true;
		readOnly = false;
		iconSpacing = Length.ofPoints(0.36);
		icons = new Drawable[9];
		// When the theme has folder and device drawables, every kind gets the folder icon except
		// kinds 2 and 3 (favorite, or folder when it is missing), 5 (device) and 8 (none).
		// Otherwise only kinds 1, 3, 4, 5 and 6 get text labels, and the other slots stay null.
		if(theme.hasDrawable("folder") && theme.hasDrawable("device")) {
			Drawable folder = theme.getDrawable("folder");
			Drawable dev = theme.getDrawable("device");
			Drawable star = theme.hasDrawable("favorite") ? theme.getDrawable("favorite") : folder;

			for(int id = 0; id < icons.length; id++)
				icons[id] = folder;
			icons[1] = folder;
			icons[2] = star;
			icons[3] = star;
			icons[4] = folder;
			icons[5] = dev;
			icons[7] = folder;
			icons[8] = null;
		} else {
			icons[1] = new TextLabel2(theme, 0x21).highlight();
			icons[3] = new TextLabel2(theme, 0x24).highlight();
			icons[4] = new TextLabel2(theme, 0x1D).highlight();
			icons[5] = new TextLabel2(theme, 0x20).highlight();
			icons[3] = new TextLabel2(theme, 0x24).highlight();
			icons[6] = new TextLabel2(theme, 0x1E).highlight();
		}
	}

	public BrowserSettings(Theme theme, String... a) {
		this(theme);
		setExtensions(a);
	}

	public void setExtensions(String... a) {
		if(a.length > 0) {
			extensions = new String[a.length];
			for(int i = 0; i < a.length; i++) {
				String t = a[i].toLowerCase();
				// Each extension is lowercased and given a leading dot, so "TXT" and ".txt" both
				// become ".txt". An empty argument list clears the filter.
				extensions[i] = t.startsWith(".") ? t : "." + t;
			}
		} else
			extensions = null;
	}

	public Theme getResources() {
		return resources;
	}

	public void setExtraEntries(FileEntry... entries) {
		// A null array, an empty array and a single null element all mean no extra entries.
		extraEntries = entries == null || entries.length == 0 || entries.length == 1 && entries[0] == null ? null : entries;
	}

	public void setHandlers(ThumbnailProvider... e) {
		handlers = e;
	}

	public void onOpen() {}

	public void onClose() {}

	public Drawable iconFor(int kind, File f) {
		// Kinds outside 0 to 8 get no icon, and the file argument is not used.
		return kind >= 0 && kind < 9 ? icons[kind] : null;
	}

	public List buildRoots() {
		List a = new ArrayList<FileEntry>();
		File h = AppPaths.getHomeDir();
		File d = AppPaths.getDocumentsDir();

		// Kind 1 marks the home folder. Kind 7 marks the documents folder, which is added only
		// when its path differs from home. Kind 4 marks a volume with an empty name, shown as "/",
		// and kind 5 a named volume.
		a.add(new LocalFile(this, h, TextSource.getUserName(), 1));
		if(!h.getPath().equals(d.getPath()))
			a.add(new LocalFile(this, d, d.getName(), 7));
		for(File vol : AppPaths.listVolumes()) {
			String vn = vol.getName();
			if(vn.length() == 0)
				a.add(new LocalFile(this, vol, "/", 4));
			else a.add(new LocalFile(this, vol, vn, 5));
		}
		if(extraEntries != null) {
			// Null items in the extra list are skipped.
			for(FileEntry s : extraEntries)
				if(s != null)
					a.add(s);
			return a;
		}
		return a;
	}

	void onStarted(FolderDialog dialog, Layer layer) {
		// Sorting is switched off once a dialog starts; the dialog and layer arguments are not
		// used here.
		this.sortEnabled = false;
	}

	public boolean accept(File f) {
		return true;
	}

	public boolean acceptName(String name) {
		// The name is lowercased like the extensions, and a null list accepts every name.
		if(extensions == null) return true;
		for(String x: extensions)
			if(name.toLowerCase().endsWith(x)) return true;
		return false;
	}

	public String withExtension(String name) {
		// Appends the first extension when the name ends with none of them. With filters ".txt"
		// and ".md", "notes" becomes "notes.txt", and "Notes.MD" comes back unchanged.
		if(this.extensions == null || this.extensions.length <= 0) return name;
		for(String x: extensions)
			if(name.toLowerCase().endsWith(x))
				return name;
		return name + extensions[0];
	}
}
