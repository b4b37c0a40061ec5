package app.ui;

import app.graphics.Bitmap;
import app.graphics.BitmapView;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;

/**
 * Simple static utility class used for copying and pasting
 * text and images
 */
public class ClipboardUtil {

	/**
	 * Stays null until init runs, which only getEntry and setEntry call.
	 */
	static DataFlavor entryFlavor;
	static long lastChangeTime;

	/**
	 * These flags are updated only by ClipboardFlavorListener, so they stay false until init has
	 * registered it and the clipboard changes.
	 */
	static boolean hasText;
	static boolean hasImage;
	static boolean hasEntry;

	/**
	 * Runs its body once, keyed on entryFlavor, so the listener is never added twice.
	 */
	static void init() {
		if(ClipboardUtil.entryFlavor == null) {
			// A Java serialized-object flavor for ClipboardEntry, used only inside this JVM's
			// clipboard transfers.
			ClipboardUtil.entryFlavor = new DataFlavor(ClipboardEntry.class, "");

			ClipboardUtil.hasEntry = ClipboardUtil.hasImage = ClipboardUtil.hasText = false;

			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.addFlavorListener(new ClipboardFlavorListener());
		}
	}

	/** Test whether this system clipboard has text */
	public static boolean hasText() {
		return ClipboardUtil.hasText;
	}

	/** get the system clipboard text */
	public static String getText() {
		try {
			// clipboard access may throw
			Object value = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			// Never returns null, so callers can trim the result directly.
			return value instanceof String ?  (String)value : "";
		}catch(Exception e) {
			return "";
		}

	}

	/** Copy a string to the system clipboard */
	public static void setText(String text) {
		// Null or empty text leaves the clipboard untouched.
		if(text != null && text.length() > 0) {
			StringSelection contents = new StringSelection(text);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
		}
	}

	/** Test whether this system clipboard has image data */
	public static boolean hasImage() {
		return ClipboardUtil.hasImage;
	}

	/** get the system clipboard image */
	public static Bitmap getImage() {
		try {
			// clipboard access may throw
			Object value = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
			return value instanceof Image ? new BitmapView((Image)value) : null;
		}catch(Exception e) {
			return null;
		}

	}

	/** Copy an image to the system clipboard */
	public static void setImage(Bitmap bitmap) {
		// Transparent areas become white.
		ClipboardUtil.setImageWithFill(bitmap, 0xffffff);
	}

	/** Copy an image to the system clipboard */
	public static void setImageWithFill(Bitmap bitmap, int fill) {
		if(bitmap != null && bitmap.isValid()) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// TYPE_3BYTE_BGR has no alpha channel and starts zero-filled (black).
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
			// Prefill with the fill color so transparent pixels blend onto it instead of black.
			if(bitmap.hasAlpha()) {
				int[] ints = new int[width * height];
				for(int n = ints.length - 1; n >= 0; n--) {
					ints[n] = fill;
				}
				image.setRGB(0, 0, width, height, ints, 0, width);

			}
			Graphics2D g = image.createGraphics();
			g.drawImage(new BitmapView(bitmap).getBufferedImage(), 0, 0, null);
			g.dispose();

			Transferable trans = new ImageTransferable(image);
			// A null owner means no lost-ownership callback.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(trans, null);
		}
	}

	/** Test whether this system clipboard has entry data */
	public static boolean hasEntry() {
		return ClipboardUtil.hasEntry;
	}

	/** Get the clipboard entry value stored under the given key */
	public static String getEntry(String prefix) {

		// entryFlavor must be non-null before the flavor checks below.
		ClipboardUtil.init();

		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(null);

		try {
			if (contents != null &&
				contents.isDataFlavorSupported(ClipboardUtil.entryFlavor) &&
					contents.getTransferData(ClipboardUtil.entryFlavor) instanceof ClipboardEntry entry) {

				// An entry stored under another key reads as absent.
				if(entry.key.equals(prefix)) {
					return entry.value;
				}
			}
		}catch(Exception e) {
			// Any clipboard or flavor failure reads as no entry.
			return null;
		}

		return null;
	}

	/** Copy a keyed entry to the system clipboard */
	public static void setEntry(String prefix, String value) {

		// EntryTransferable reports entryFlavor, so it must exist first.
		ClipboardUtil.init();

		// only set if non-emptystring as value
		if(value != null && value.length() > 0) {
			EntryTransferable entry = new EntryTransferable(prefix, value);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(entry, null);
		}
	}



}
