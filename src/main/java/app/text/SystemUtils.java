package app.text;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.Bidi;

/**
 * Utility class that abstracts against differences between different operating systems.
 * 
 * <p>This class provides platform-independent utilities for file system operations,
 * thread and process information, text bidirectional algorithm handling, and keyboard state detection.</p>
 * 
 * <p>All methods in this class are static.</p>
 */
public class SystemUtils {

	/**
	 * Mask for extracting the index value from encoded bidi indices.
	 * The lower 24 bits represent the actual character index.
	 */
	public static final int INDEX_MASK = 0x00FF_FFFF;
	
	/**
	 * Flag bit indicating that a character is processed in right-to-left direction.
	 * Set in bit 24 of encoded bidi indices.
	 */
	public static final int RTL_FLAG = 0x0100_0000;          // Preset for indices in right-to-left direction

    /**
	 * Flag bit indicating that the base direction is right-to-left.
	 * This is set on the first index when the text has RTL base direction.
	 */
    public static final int RTL_BASE_FLAG = 0x0200_0000;

    /**
	 * Flag bit indicating that the text contains multiple bidi runs.
	 * This is set on the first index when there are multiple runs in the text.
	 */
    public static final int MULTI_RUN_FLAG = 0x0400_0000;

	/**
	 * Static array of pairs for swapping brackets and other mirrored characters when displaying RTL text.
	 * Each pair holds a character followed by its mirrored character; pairs are sorted by their first character.
	 */
	private static char[] MIRROR_PAIRS = { '\u0028', '\u0029',  '\u0029', '\u0028',  '\u003c', '\u003e',  '\u003e', '\u003c', 
		'\u005b', '\u005d',  '\u005d', '\u005b',  '\u007b', '\u007d',  '\u007d', '\u007b',  '\u00ab', '\u00bb',  '\u00bb', '\u00ab',  
		'\u0f3a', '\u0f3b',  '\u0f3b', '\u0f3a',  '\u0f3c', '\u0f3d',  '\u0f3d', '\u0f3c',  '\u169b', '\u169c',  '\u169c', '\u169b',  
		'\u2039', '\u203a',  '\u203a', '\u2039',  '\u2045', '\u2046',  '\u2046', '\u2045',  '\u207d', '\u207e',  '\u207e', '\u207d',  
		'\u208d', '\u208e',  '\u208e', '\u208d',  '\u2208', '\u220b',  '\u2209', '\u220c',  '\u220a', '\u220d',  '\u220b', '\u2208',  
		'\u220c', '\u2209',  '\u220d', '\u220a',  '\u2215', '\u29f5',  '\u223c', '\u223d',  '\u223d', '\u223c',  '\u2243', '\u22cd',  
		'\u2252', '\u2253',  '\u2253', '\u2252',  '\u2254', '\u2255',  '\u2255', '\u2254',  '\u2264', '\u2265',  '\u2265', '\u2264',  
		'\u2266', '\u2267',  '\u2267', '\u2266',  '\u2268', '\u2269',  '\u2269', '\u2268',  '\u226a', '\u226b',  '\u226b', '\u226a',  
		'\u226e', '\u226f',  '\u226f', '\u226e',  '\u2270', '\u2271',  '\u2271', '\u2270',  '\u2272', '\u2273',  '\u2273', '\u2272',  
		'\u2274', '\u2275',  '\u2275', '\u2274',  '\u2276', '\u2277',  '\u2277', '\u2276',  '\u2278', '\u2279',  '\u2279', '\u2278',  
		'\u227a', '\u227b',  '\u227b', '\u227a',  '\u227c', '\u227d',  '\u227d', '\u227c',  '\u227e', '\u227f',  '\u227f', '\u227e',  
		'\u2280', '\u2281',  '\u2281', '\u2280',  '\u2282', '\u2283',  '\u2283', '\u2282',  '\u2284', '\u2285',  '\u2285', '\u2284',  
		'\u2286', '\u2287',  '\u2287', '\u2286',  '\u2288', '\u2289',  '\u2289', '\u2288',  '\u228a', '\u228b',  '\u228b', '\u228a',  
		'\u228f', '\u2290',  '\u2290', '\u228f',  '\u2291', '\u2292',  '\u2292', '\u2291',  '\u2298', '\u29b8',  '\u22a2', '\u22a3',  
		'\u22a3', '\u22a2',  '\u22a6', '\u2ade',  '\u22a8', '\u2ae4',  '\u22a9', '\u2ae3',  '\u22ab', '\u2ae5',  '\u22b0', '\u22b1',  
		'\u22b1', '\u22b0',  '\u22b2', '\u22b3',  '\u22b3', '\u22b2',  '\u22b4', '\u22b5',  '\u22b5', '\u22b4',  '\u22b6', '\u22b7',  
		'\u22b7', '\u22b6',  '\u22c9', '\u22ca',  '\u22ca', '\u22c9',  '\u22cb', '\u22cc',  '\u22cc', '\u22cb',  '\u22cd', '\u2243',  
		'\u22d0', '\u22d1',  '\u22d1', '\u22d0',  '\u22d6', '\u22d7',  '\u22d7', '\u22d6',  '\u22d8', '\u22d9',  '\u22d9', '\u22d8',  
		'\u22da', '\u22db',  '\u22db', '\u22da',  '\u22dc', '\u22dd',  '\u22dd', '\u22dc',  '\u22de', '\u22df',  '\u22df', '\u22de',  
		'\u22e0', '\u22e1',  '\u22e1', '\u22e0',  '\u22e2', '\u22e3',  '\u22e3', '\u22e2',  '\u22e4', '\u22e5',  '\u22e5', '\u22e4',  
		'\u22e6', '\u22e7',  '\u22e7', '\u22e6',  '\u22e8', '\u22e9',  '\u22e9', '\u22e8',  '\u22ea', '\u22eb',  '\u22eb', '\u22ea',  
		'\u22ec', '\u22ed',  '\u22ed', '\u22ec',  '\u22f0', '\u22f1',  '\u22f1', '\u22f0',  '\u22f2', '\u22fa',  '\u22f3', '\u22fb',  
		'\u22f4', '\u22fc',  '\u22f6', '\u22fd',  '\u22f7', '\u22fe',  '\u22fa', '\u22f2',  '\u22fb', '\u22f3',  '\u22fc', '\u22f4',  
		'\u22fd', '\u22f6',  '\u22fe', '\u22f7',  '\u2308', '\u2309',  '\u2309', '\u2308',  '\u230a', '\u230b',  '\u230b', '\u230a',  
		'\u2329', '\u232a',  '\u232a', '\u2329',  '\u2768', '\u2769',  '\u2769', '\u2768',  '\u276a', '\u276b',  '\u276b', '\u276a',  
		'\u276c', '\u276d',  '\u276d', '\u276c',  '\u276e', '\u276f',  '\u276f', '\u276e',  '\u2770', '\u2771',  '\u2771', '\u2770',  
		'\u2772', '\u2773',  '\u2773', '\u2772',  '\u2774', '\u2775',  '\u2775', '\u2774',  '\u27c3', '\u27c4',  '\u27c4', '\u27c3',  
		'\u27c5', '\u27c6',  '\u27c6', '\u27c5',  '\u27c8', '\u27c9',  '\u27c9', '\u27c8',  '\u27cb', '\u27cd',  '\u27cd', '\u27cb',  
		'\u27d5', '\u27d6',  '\u27d6', '\u27d5',  '\u27dd', '\u27de',  '\u27de', '\u27dd',  '\u27e2', '\u27e3',  '\u27e3', '\u27e2',  
		'\u27e4', '\u27e5',  '\u27e5', '\u27e4',  '\u27e6', '\u27e7',  '\u27e7', '\u27e6',  '\u27e8', '\u27e9',  '\u27e9', '\u27e8',  
		'\u27ea', '\u27eb',  '\u27eb', '\u27ea',  '\u27ec', '\u27ed',  '\u27ed', '\u27ec',  '\u27ee', '\u27ef',  '\u27ef', '\u27ee',  
		'\u2983', '\u2984',  '\u2984', '\u2983',  '\u2985', '\u2986',  '\u2986', '\u2985',  '\u2987', '\u2988',  '\u2988', '\u2987',  
		'\u2989', '\u298a',  '\u298a', '\u2989',  '\u298b', '\u298c',  '\u298c', '\u298b',  '\u298d', '\u2990',  '\u298e', '\u298f',  
		'\u298f', '\u298e',  '\u2990', '\u298d',  '\u2991', '\u2992',  '\u2992', '\u2991',  '\u2993', '\u2994',  '\u2994', '\u2993',  
		'\u2995', '\u2996',  '\u2996', '\u2995',  '\u2997', '\u2998',  '\u2998', '\u2997',  '\u29b8', '\u2298',  '\u29c0', '\u29c1',  
		'\u29c1', '\u29c0',  '\u29c4', '\u29c5',  '\u29c5', '\u29c4',  '\u29cf', '\u29d0',  '\u29d0', '\u29cf',  '\u29d1', '\u29d2',  
		'\u29d2', '\u29d1',  '\u29d4', '\u29d5',  '\u29d5', '\u29d4',  '\u29d8', '\u29d9',  '\u29d9', '\u29d8',  '\u29da', '\u29db',  
		'\u29db', '\u29da',  '\u29f5', '\u2215',  '\u29f8', '\u29f9',  '\u29f9', '\u29f8',  '\u29fc', '\u29fd',  '\u29fd', '\u29fc',  
		'\u2a2b', '\u2a2c',  '\u2a2c', '\u2a2b',  '\u2a2d', '\u2a2e',  '\u2a2e', '\u2a2d',  '\u2a34', '\u2a35',  '\u2a35', '\u2a34',  
		'\u2a3c', '\u2a3d',  '\u2a3d', '\u2a3c',  '\u2a64', '\u2a65',  '\u2a65', '\u2a64',  '\u2a79', '\u2a7a',  '\u2a7a', '\u2a79',  
		'\u2a7d', '\u2a7e',  '\u2a7e', '\u2a7d',  '\u2a7f', '\u2a80',  '\u2a80', '\u2a7f',  '\u2a81', '\u2a82',  '\u2a82', '\u2a81',  
		'\u2a83', '\u2a84',  '\u2a84', '\u2a83',  '\u2a8b', '\u2a8c',  '\u2a8c', '\u2a8b',  '\u2a91', '\u2a92',  '\u2a92', '\u2a91',  
		'\u2a93', '\u2a94',  '\u2a94', '\u2a93',  '\u2a95', '\u2a96',  '\u2a96', '\u2a95',  '\u2a97', '\u2a98',  '\u2a98', '\u2a97',  
		'\u2a99', '\u2a9a',  '\u2a9a', '\u2a99',  '\u2a9b', '\u2a9c',  '\u2a9c', '\u2a9b',  '\u2aa1', '\u2aa2',  '\u2aa2', '\u2aa1',  
		'\u2aa6', '\u2aa7',  '\u2aa7', '\u2aa6',  '\u2aa8', '\u2aa9',  '\u2aa9', '\u2aa8',  '\u2aaa', '\u2aab',  '\u2aab', '\u2aaa',  
		'\u2aac', '\u2aad',  '\u2aad', '\u2aac',  '\u2aaf', '\u2ab0',  '\u2ab0', '\u2aaf',  '\u2ab3', '\u2ab4',  '\u2ab4', '\u2ab3',  
		'\u2abb', '\u2abc',  '\u2abc', '\u2abb',  '\u2abd', '\u2abe',  '\u2abe', '\u2abd',  '\u2abf', '\u2ac0',  '\u2ac0', '\u2abf',  
		'\u2ac1', '\u2ac2',  '\u2ac2', '\u2ac1',  '\u2ac3', '\u2ac4',  '\u2ac4', '\u2ac3',  '\u2ac5', '\u2ac6',  '\u2ac6', '\u2ac5',  
		'\u2acd', '\u2ace',  '\u2ace', '\u2acd',  '\u2acf', '\u2ad0',  '\u2ad0', '\u2acf',  '\u2ad1', '\u2ad2',  '\u2ad2', '\u2ad1',  
		'\u2ad3', '\u2ad4',  '\u2ad4', '\u2ad3',  '\u2ad5', '\u2ad6',  '\u2ad6', '\u2ad5',  '\u2ade', '\u22a6',  '\u2ae3', '\u22a9',  
		'\u2ae4', '\u22a8',  '\u2ae5', '\u22ab',  '\u2aec', '\u2aed',  '\u2aed', '\u2aec',  '\u2af7', '\u2af8',  '\u2af8', '\u2af7',  
		'\u2af9', '\u2afa',  '\u2afa', '\u2af9',  '\u2e02', '\u2e03',  '\u2e03', '\u2e02',  '\u2e04', '\u2e05',  '\u2e05', '\u2e04',  
		'\u2e09', '\u2e0a',  '\u2e0a', '\u2e09',  '\u2e0c', '\u2e0d',  '\u2e0d', '\u2e0c',  '\u2e1c', '\u2e1d',  '\u2e1d', '\u2e1c',  
		'\u2e20', '\u2e21',  '\u2e21', '\u2e20',  '\u2e22', '\u2e23',  '\u2e23', '\u2e22',  '\u2e24', '\u2e25',  '\u2e25', '\u2e24',  
		'\u2e26', '\u2e27',  '\u2e27', '\u2e26',  '\u2e28', '\u2e29',  '\u2e29', '\u2e28',  '\u3008', '\u3009',  '\u3009', '\u3008',  
		'\u300a', '\u300b',  '\u300b', '\u300a',  '\u300c', '\u300d',  '\u300d', '\u300c',  '\u300e', '\u300f',  '\u300f', '\u300e',  
		'\u3010', '\u3011',  '\u3011', '\u3010',  '\u3014', '\u3015',  '\u3015', '\u3014',  '\u3016', '\u3017',  '\u3017', '\u3016',  
		'\u3018', '\u3019',  '\u3019', '\u3018',  '\u301a', '\u301b',  '\u301b', '\u301a',  '\ufe59', '\ufe5a',  '\ufe5a', '\ufe59',  
		'\ufe5b', '\ufe5c',  '\ufe5c', '\ufe5b',  '\ufe5d', '\ufe5e',  '\ufe5e', '\ufe5d',  '\ufe64', '\ufe65',  '\ufe65', '\ufe64',  
		'\uff08', '\uff09',  '\uff09', '\uff08',  '\uff1c', '\uff1e',  '\uff1e', '\uff1c',  '\uff3b', '\uff3d',  '\uff3d', '\uff3b',  
		'\uff5b', '\uff5d',  '\uff5d', '\uff5b',  '\uff5f', '\uff60',  '\uff60', '\uff5f',  '\uff62', '\uff63',  '\uff63', '\uff62'
	};

	/**
	 * Gets the thread identifier for the specified thread.
	 * 
	 * <p>Proxy to Thread.threadId()</p>
	 * 
	 * @param thread the thread object to get the ID from
	 * @return the thread ID
	 */
	public static long threadIdOf(Thread thread)
	{
		return thread.threadId();
	}
	
	/**
	 * Gets the process identifier of the current Java process.
	 * 
	 * <p>Proxy to RuntimeMXBean.getPid()</p>
	 * 
	 * @return the process ID
	 */
	public static long processId() 
	{
		return ManagementFactory.getRuntimeMXBean().getPid();
	}

	/**
	 * Hides a file on the OS to which its path is directed.
	 * 
	 * <p>Only acts when TextSource.isHeadless() holds and the file exists; it then
	 * attempts to set the DOS hidden attribute on the file. Failures are ignored.</p>
	 * 
	 * <p>Unlike File.setHidden method, this method has no effect if the OS does not support
	 * marking of files as hidden.</p>
	 * 
	 * @param path the file to hide
	 */
	public static void hideFile(File path) 
	{
		if (TextSource.isHeadless()) 
		{
			if (path.exists())
			{
				try
				{
					// Setting the attribute needs a DOS-style attribute view; an IOException here
					// is ignored and the file stays visible.
					Files.setAttribute(path.toPath(), "dos:hidden", true);
				}
				catch (IOException ex) {}			// Ignore a failure to set the attribute
			}
		}
	}
	
	/**
	 * Moves a file from one location to another.
	 * 
	 * <p>If the target is a directory, the source file will be moved into that directory
	 * using the same filename.</p>
	 * 
	 * @param source the source file to move
	 * @param target the target location (file or directory)
	 * @throws IOException if an I/O error occurs during the move operation
	 */
	public static void moveFile(File source, File target) throws IOException
	{
		// Only an existing directory counts as a folder target; any other path is taken as the new
		// file name.
		if (target.exists() && target.isDirectory()) 
		{
			// If the target is a directory then move to a file with the same name
			target = new File(target, source.getName());
		}
		// With ATOMIC_MOVE, Files.move ignores the other options; a move the file system cannot do
		// atomically, such as across volumes, throws AtomicMoveNotSupportedException instead of
		// falling back to copying.
		try 
		{
			// Perform the move with the options to create an atomic move and copy attributes even when replacing the existing file
			Files.move(source.toPath(), target.toPath(), new CopyOption[] { StandardCopyOption.ATOMIC_MOVE, 
					StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING });
		}
		catch(InvalidPathException ex) 
		{
			// Convert this to an exception familiar to Java IO
			throw new FileNotFoundException();
		}
	}

	/**
	 * Renames a file to a new name.
	 * 
	 * <p>Renames the file in its current directory to the specified new name.</p>
	 * 
	 * @param source the source file to rename
	 * @param name the new name for the file (without path information)
	 * @throws IOException if an I/O error occurs during the rename operation
	 */
	public static void renameFile(File source, String name) throws IOException
	{
		// When source has no parent, the new name resolves against the current working directory.
		File target = new File(source.getParentFile(), name);
		// The same atomic rules as in moveFile apply: the other options are ignored and a move
		// that cannot be atomic throws.
		try 
		{
			// Perform the move with the options to create an atomic move and copy attributes even when replacing the existing file
			Files.move(source.toPath(), target.toPath(), new CopyOption[] { StandardCopyOption.ATOMIC_MOVE, 
					StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING });
		}
		catch(InvalidPathException ex) 
		{
			// Convert this to an exception familiar to Java IO
			throw new FileNotFoundException();
		}
	}

	/**
	 * Moves a file or folder to the trash or recycling bin. If this feature is not supported then the entry is deleted.
	 * 
	 * <p>Checks if the Desktop API supports moving files to trash. If supported, attempts
	 * to move the file to the system's trash/recycling bin. If unsupported or the
	 * operation fails, the file is permanently deleted.</p>
	 * 
	 * @param file the file to move to trash or delete
	 */
	public static void moveToTrashOrDelete(File file)
	{
		// Desktop.getDesktop throws HeadlessException without a display, before any deletion is
		// tried.
		Desktop desktop = Desktop.getDesktop();

		if (desktop.isSupported(Desktop.Action.MOVE_TO_TRASH)) 
		{
			if (!desktop.moveToTrash(file)) 
			{
				// File.delete removes a folder only when it is empty.
				file.delete();
			}
		}
		else 
		{	// Move to trash is not supported, so delete the entry
			file.delete();
		}
	}

	/**
	 * Returns an Iterable over the entries of a particular directory.
	 * 
	 * <p>If the specified path does not exist or is not a directory, returns an empty
	 * iterable instead of throwing an exception.</p>
	 * 
	 * @param path the directory path to list entries from
	 * @return an Iterable over the entries in the directory
	 */
	public static Iterable listEntries(File path)
	{
		// A missing path and a plain file both give an empty listing rather than an error.
		if (!path.exists() || !path.isDirectory()) return new EmptyFileIterable();					// Return an empty iterator if the file does not exist or is not a directory
		
		try
		{
			// The open directory stream is handed to DirectoryFileIterable and is not closed here.
			DirectoryStream<Path> dirStream = Files.newDirectoryStream(path.toPath());			// Open the directory
			return new DirectoryFileIterable(dirStream);													// Create a new iterator object
		}
		catch(InvalidPathException | IOException ex) { return new EmptyFileIterable(); }	// Return an empty iterator if an error occurs
	}

	/**
	 * Checks if the Caps Lock key is currently active.
	 * 
	 * <p>Uses the default toolkit to query the system for the keyboard state.</p>
	 * 
	 * @return true if Caps Lock is on, false otherwise
	 */
	public static boolean isCapsLockOn() 
	{
		// The toolkit throws UnsupportedOperationException on platforms that cannot report the key
		// state, and HeadlessException without a display.
		return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
	}

	/**
	 * Returns an array of indices in visually displayed order.
	 * 
	 * <p>Processes the string to determine the visual ordering of characters according
	 * to the Bidirectional Algorithm. The returned array contains indices into the string
	 * in the order they should be displayed, with special flags set for RTL characters
	 * and runs.</p>
	 * 
	 * @param text the text to process
	 * @return an array of character indices in visual order
	 */
	public static int[] visualIndices(String text) 
	{
		// Each entry holds a character index in its low 24 bits (INDEX_MASK); RTL_FLAG marks
		// characters of right-to-left runs, while RTL_BASE_FLAG and MULTI_RUN_FLAG are set on
		// entry 0 only. Indices stay clear of the flag bits only for text shorter than 2^24
		// characters.
		if (text == null || text.length() == 0) return new int[0];
		
		// The base direction comes from the first strong character, and is left-to-right when
		// there is none.
		Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
		int[] indices = new int[text.length()];
		int offset = 0;
		boolean baseRTL = !bidi.baseIsLeftToRight();
		int indexRTL = baseRTL?1:0;
		// A single run gives ixlast 0, so MULTI_RUN_FLAG is set only for two or more runs.
		int ixlast = bidi.getRunCount()-1;
		byte[] levels = new byte[ixlast+1];
		Integer[] order = new Integer[ixlast+1];
		for (int ix=0; ix<=ixlast; ix++)
		{
			levels[ix] = (byte) bidi.getRunLevel(ix);
			order[ix] = Integer.valueOf(ix);
		}
		Bidi.reorderVisually(levels, 0, order, 0, ixlast+1);
		
		for (int ix=0; ix<=ixlast; ix++)
		{
			// Runs are emitted in visual order, as arranged by their levels.
			int run = order[ix];
			
			// Even levels are left-to-right, so indices ascend from run start to limit-1.
			if ((bidi.getRunLevel(run) & 1) == 0)
			{
				int min = bidi.getRunStart(run);
				int max = bidi.getRunLimit(run);

				// The bounds and offset checks keep every write inside the array whatever run
				// limits Bidi reports.
				if (min >= 0 && max <= indices.length)
				{
					while (min < max && offset < indices.length) indices[offset++] = min++;
				}
			}
			else
			{
				// Odd levels are right-to-left: indices descend from limit-1 to start, each tagged
				// with RTL_FLAG. Example: three right-to-left characters in a right-to-left based
				// text give [RTL_FLAG|RTL_BASE_FLAG|2, RTL_FLAG|1, RTL_FLAG|0].
				int min = bidi.getRunLimit(run)-1;
				int max = bidi.getRunStart(run);
			
				if (max >= 0 && min < indices.length)
				{
					while (min >= max && offset < indices.length) indices[offset++] = RTL_FLAG|min--;
				}
			}
		}
		
		// Add an extra flag if the base is right to left
		if (indexRTL != 0) indices[0] |= RTL_BASE_FLAG;
		
		// Add an extra flag if there is more than one run in the text
		if (ixlast > 0) indices[0] |= MULTI_RUN_FLAG;
		
		return indices;
	}

	/**
	 * Returns contents in a reordered form after the Unicode Bidirectional Algorithm has been applied.
	 * 
	 * <p>The method identifies runs of text with different directionality (LTR vs RTL)
	 * and reorders them according to the Bidirectional Algorithm. It also performs
	 * glyph mirroring for characters like brackets in RTL text.</p>
	 * 
	 * @param text the text to reorder
	 * @return the reordered text in visual order
	 */
	public static String toVisualOrder(String text) 
	{
		// Null yields an empty string rather than an exception.
		if (text == null) return "";
		
		Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
		// Text that is entirely left-to-right needs no reordering and is returned as the same
		// instance; empty text ends here too.
		if (!bidi.isMixed() && bidi.getBaseLevel() == Bidi.DIRECTION_LEFT_TO_RIGHT) return text;
			
		StringBuilder buff = new StringBuilder();
		int ixref, min, max, key, low, high, test;
		int ix=0;
		int total = bidi.getRunCount();
		byte[] levels = new byte[total];
		Integer[] order = new Integer[total];
		char[] script = text.toCharArray();
		char letter;
		
		// order starts as the run numbers 0..total-1 so that reorderVisually can permute them by
		// level.
		while (ix<total) 
		{
			levels[ix] = (byte) bidi.getRunLevel(ix);
			order[ix] = Integer.valueOf(ix++);
		}

		// reorderVisually rearranges order into display order by run level; levels itself stays
		// indexed by run number, hence levels[ixref] below.
		Bidi.reorderVisually(levels, 0, order, 0, total);

		for (ix=0; ix<total; ix++) 
		{
			ixref = order[ix];
			min = bidi.getRunStart(ixref);
			max = bidi.getRunLimit(ixref);

			if ((levels[ixref]&1)!=0) 
			{
				// For a right-to-left direction, we need to copy the characters in reverse order and amend any mirrored character glyphs
				while (--max>=min) 
				{
					// Characters of a right-to-left run are taken from the end back to the start
					// and swapped for their mirror when MIRROR_PAIRS holds one.
					letter = script[max];
					// Binary search over the even positions of MIRROR_PAIRS; it depends on the
					// keys staying in ascending order with each mirror right after its key, and
					// high starts at the last key.
					low = 0;
					high = MIRROR_PAIRS.length-2;
					key = 32;					// Initial probe position of the binary search

					while (true) 
					{
						// Example for '(': probes at 32, 14, 6 and 2 each narrow the range, down
						// to 0..0; then position 0 matches and ')' is used.
						if (MIRROR_PAIRS[key]==letter)
						{
							letter = MIRROR_PAIRS[key+1];		// Use the mirrored character when the key is found
							break;
						}
						if (letter < MIRROR_PAIRS[key]) 
						{
							high = key-2;
						}
						else 
						{
							low = key+2;
						}
						test = (low+high)/2;
						key = test;
						if (key%2==1) key--;				// Keys are on even indices
						// When the range empties without a match, the character is kept as is.
						if (low>high) break;
					}
					buff.append(letter);
				}
			}
			else 
			{
				// Left-to-right runs are copied unchanged, without mirroring.
				buff.append(text, min, max);
			} 
		}
		return buff.toString();
	}

}
