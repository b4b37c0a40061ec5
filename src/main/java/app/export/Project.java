package app.export;

import app.graphics.Bitmap;
import app.text.Fnv1aHash;
import app.ui.Drawable;
import app.ui.ScaledImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/*******************************************************************************

	Bundle of a project's text content and related files.

*******************************************************************************/

public class Project {

// Public constants

	public static final String	LOGO_FILE = "logo.png";
	public static final String	NOTIFICATION_FILE = "notification.png";	
	public static final String	TABLE_FILE = "table.png";
	public static final String	REPORT_FILE = "report.png";

// Attributes

	String title;
	String subtitle;
	String description;
	int primaryColor;
	int secondaryColor;

	HashMap entries = new HashMap();
	/**
	 * Setters for title and subtitle clear this, so the next computeKey hashes again.
	 */
	String cachedKey;	// result of computeKey, empty when it has to be computed again

// Constructors

	// Creates a blank document

	public Project() {
		this.description = "";
		this.subtitle = "";
		this.title = "";
		this.cachedKey = "";
		this.primaryColor = 0x669966;
		this.secondaryColor = 0x557744;
		}

	// Copies another document

	public Project(Project source) {
		this.title = source.title;
		this.subtitle = source.subtitle;
		this.description = source.description;
		this.cachedKey = "";
		this.primaryColor = source.primaryColor;
		this.secondaryColor = source.secondaryColor;
		for (String key : (Set<String>) source.entries.keySet()) {
			// The new entry holds the same byte array as the source, so both projects share
			// content.
			this.entries.put(key, new ProjectEntry(key, ((ProjectEntry) source.entries.get(key)).bytes));
			}
		}

// Access

	// Returns the project's computed key, a number derived from its subtitle and title.

	public String computeKey() {
		if (cachedKey.length() == 0) {
			StringBuilder buffer = new StringBuilder();
			String text;
			char item;
			boolean spaceFlag = false;
			// Mix both subtitle and title
			for (int index = 0; index < 2; ++index) {
				text = (index == 0 ? this.subtitle : this.title).toLowerCase();
				for (int scan = 0; scan < text.length(); ++scan) {
					item = text.charAt(scan);
					if ((item >= '0' && item <= '9') || (item >= 'a' && item <= 'z') || (item >= 'À' && item < '\u2000') || (item >= '\u2800')) {
						if (spaceFlag) {
							buffer.append(' ');
							}
						buffer.append(item);
						spaceFlag = false;
						}
					else {
						spaceFlag = true;
						}
					}
				spaceFlag = false;
				buffer.append('.');
				}
			// Compute key
			if (buffer.length() < 3) {
				// Not enough characters to identify project 
				cachedKey = "0000";
				}
			else {
				// The mask keeps the value non-negative, so the key is a decimal digit string.
				cachedKey = Long.toString(Fnv1aHash.hashString(buffer.toString()) & 0xFFFFFFFFFL);
				}
			}
		return cachedKey;
		}

	// Sets the project's title.

	public void setTitle(String text) {
		this.title = (text == null ? "" : text);
		this.cachedKey = "";
		}

	// Returns the project's title.

	public String getTitle() {
		return this.title;
		}

	// Sets the project's subtitle.

	public void setSubtitle(String text) {
		this.subtitle = (text == null ? "" : text);
		this.cachedKey = "";
		}

	// Returns the project's subtitle.

	public String getSubtitle() {
		return this.subtitle;
		}

	// Sets the project's notes.

	public void setDescription(String text) {
		this.description = (text == null ? "" : text);
		}

	// Returns the project's notes.

	public String getDescription() {
		return this.description;
		}

	// Returns the project's image.

	public Drawable getLogo() {
		byte[] bytes = getImage(LOGO_FILE);
		// Returns null when there is no logo entry or its bytes do not form a valid bitmap.
		if (bytes != null) {
			Bitmap bitmap = new Bitmap(bytes);
			if (bitmap.isValid()) {
				return new ScaledImage(bitmap, ImageSource.SCALE_STEPS);
				}
			}
		return null;
		}

	// Sets the project's primary color

	public void setPrimaryColor(int color) {
		this.primaryColor = color;
		}

	// Returns the project's primary color

	public int getPrimaryColor() {
		return this.primaryColor;
		}

	// Sets the project's secondary color

	public void setSecondaryColor(int color) {
		this.secondaryColor = color;
		}

	// Returns the project's secondary color.

	public int getSecondaryColor() {
		return this.secondaryColor;
		}

	// Adds an image file to the document.

	public void putFile(String name, File file) throws IOException {
		// putStream closes the file stream after reading it.
		putStream(name, new FileInputStream(file));
		}

	// Adds an image file to the document.

	public void putPath(String name, String path) throws IOException {
		putStream(name, new FileInputStream(path));
		}

	// Adds an image stream to the document, closing the stream afterwards.

	public void putStream(String name, InputStream stream) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(10000);
		byte[] fragment = new byte[4000];
		int count;
		while ((count = stream.read(fragment)) >= 0) {
			buffer.write(fragment, 0, count);
			}
		stream.close();
		// An empty stream stores nothing and leaves any earlier entry of that name in place.
		if (buffer.size() > 0) {
			entries.put(name, new ProjectEntry(name, buffer.toByteArray()));
			}
		}

	// Adds an image byte array to the document.

	public void putBytes(String name, byte[] bytes) {
		// A null array removes the entry instead of storing it.
		if (bytes == null) {
			entries.remove(name);
			}
		else {
			entries.put(name, new ProjectEntry(name, bytes));
			}
		}

	// Returns a list of image names.

	public ArrayList getImageNames() {
		// Names come in the map's iteration order, not in the order they were added.
		ArrayList list = new ArrayList(40);
		for (String key : (Set<String>) entries.keySet()) {
			list.add(key);
			}
		return list;
		}

	// Returns an image's content as a byte array.

	public byte[] getImage(String name) {
		ProjectEntry entry = (ProjectEntry) entries.get(name);
		return (entry == null ? null : entry.bytes);
		}

	}
