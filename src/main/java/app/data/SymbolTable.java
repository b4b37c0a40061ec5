package app.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Names used as values: choice names get small ids in the order they are first used, and table
 * names (added by Sheet.recalculate) a value that holds the table's mask and depth byte, so that
 * matches can tell whether a record belongs to the table or to one of its views.
 */
public class SymbolTable
{
	static final long LOW_MASK = 0xFFFFFFFFL;

	HashMap ids = new HashMap();
	ArrayList entries = new ArrayList();
	// the choices with their captions, as addName made them
	ArrayList choices = new ArrayList();

	/** Registers a table name; depthMask is 0xFF at the table's depth, mask the table's codes. */
	public void add(String name, long depthMask, long mask)
	{
		ids.put(name, Long.valueOf((depthMask << 32) | (mask & LOW_MASK)));
	}

	/** True if a record of a table with the given mask belongs to the table of the symbol. */
	public boolean matches(long mask, long id)
	{
		long depthMask = id >>> 32;
		if (depthMask == 0)
			return false;
		// all bytes up to and including the table's depth
		long fullMask = depthMask | (depthMask - 1);
		return (mask & fullMask) == (id & LOW_MASK);
	}

	/** Id of the name, given a new id when it is first used. */
	public long toId(String name)
	{
		Long id = (Long)ids.get(name);
		if (id == null) {
			id = Long.valueOf(entries.size() + 1);
			ids.put(name, id);
			entries.add(new NameEntry(name, name, id.longValue()));
		}
		return id.longValue();
	}

	/** Adds a choice with its caption and returns its entry. */
	public NameEntry addName(String name, String caption)
	{
		NameEntry entry = new NameEntry(name, caption, toId(name));
		choices.add(entry);
		return entry;
	}

	/** Name of a choice id, or empty text. */
	public String nameOf(long id)
	{
		return (id > 0 && id <= entries.size()) ? ((NameEntry)entries.get((int)id - 1)).name : "";
	}

	/**
	 * Ids of the choices whose shown text equals the text, or, with a nonzero scale (the filter's
	 * "part of a word" and "similar words"), contains it.
	 */
	public long[] resolveValues(String text, int scale)
	{
		String term = text.toLowerCase();
		ArrayList found = new ArrayList();
		for (int i = 0; i < choices.size(); i++) {
			NameEntry entry = (NameEntry)choices.get(i);
			String name = entry.getLabel().toLowerCase();
			if (name.equals(term) || (scale != 0 && name.contains(term)))
				found.add(Long.valueOf(entry.id));
		}
		long[] result = new long[found.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((Long)found.get(i)).longValue();
		return result;
	}

	/** Position of a choice id in the order of first use. */
	public static int indexOf(long id)
	{
		return (id <= 0 || id > Integer.MAX_VALUE) ? -1 : (int)(id - 1);
	}
}
