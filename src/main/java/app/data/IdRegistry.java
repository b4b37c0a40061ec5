package app.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lookup aid for resolving record ids during import.
 * For each link we store the Record, the column and the raw text;
 * all links are resolved at the end, last first.
 *
 * Private state
 *
 * source: Tracker
 * cells: ArrayList<Record>
 * handlers: ArrayList<HashField>
 * texts: ArrayList<String>
 * idMap: HashMap<String, Long>
 *
 * Private constants
 *
 * INITIAL_MAP_CAPACITY: int
 * INITIAL_CAPACITY: int
 *
 */

    public class IdRegistry
{
    Tracker source;
    ArrayList cells;
    ArrayList handlers;
    ArrayList texts;
    HashMap idMap;

    static final int INITIAL_CAPACITY = 4000;
    static final int INITIAL_MAP_CAPACITY = 2000;

    public IdRegistry(Tracker source)
    {
        this.source = source;
        cells = new ArrayList(INITIAL_CAPACITY);
        handlers = new ArrayList(INITIAL_CAPACITY);
        texts = new ArrayList(INITIAL_CAPACITY);
        idMap = new HashMap(INITIAL_MAP_CAPACITY);
    }

/**
 * Derive a long ID from the given string, or synthesize one.
 *
 * @param rawId the raw ID string.
 */
    public long parseId(String rawId)
    {
        String trimmed = rawId.trim();
        long id;
        try
        {
            // Raw ids are read as hex, so "1f" gives 31, and non-hex text gets a fresh id from the
            // tracker. Either way the trimmed text is mapped to the id, replacing any earlier
            // mapping.
            id = Long.parseLong(trimmed, 16);
        }
        catch (NumberFormatException nfe)
        {
            id = source.getNextId();
        }
        idMap.put(trimmed, id);
        return id;
    }

/**
 * Return the ID associated with the given string.
 *
 * @param oldId the raw ID string.
 */
    public long idFor(String oldId)
    {
        String key = oldId.trim();
        Long iid = (Long)idMap.get(key);

        // An unknown text gets a fresh id that is remembered, so later references to the same text
        // get the same id.
        if (iid == null)
        {
            long id = source.getNextId();
            idMap.put(key, id);
            return id;
        }
        else
            return iid.longValue();
    }

/**
 * Add a cell to the list to be processed.
 *
 * @param r the Record object to update.
 * @param a the column of the link.
 * @param text the original import text
 */
    public void register(Record r, HashField a, String text)
    {
        cells.add(r);
        handlers.add(a);
        // Trimmed so the keys match those stored by parseId and idFor.
        texts.add(text.trim());
    }

/**
 * Resolves all registered links, last first.
 *
 */
    public void resolveAll()
    {
        Record link = null;
        Record lastRow = null;

        // Walks entries last first. The link record is looked up once per run of entries for the
        // same row.
        for (int i = cells.size() - 1; i >= 0; --i)
        {
            Record row = (Record)cells.get(i);
            if (!row.isDeleted())
            {
                if (lastRow != row)
                {
                    lastRow = row;
                    // For a copied entry, the hash goes into the local row of the same id, which
                    // took the entry's values in Tracker.merge.
                    link = (row.isCopied())
                      ? source.findRowById(row.id) : row;
                }
                if (link != null)
                {
                    String key = (String)texts.get(i);
                    Long iid = (Long)idMap.get(key);
                    Record r = null;

                    if (iid == null)
                    {
                        try
                        {
                            // Unmapped text is read as hex, as parseId and HashField write it, and its top four bits are cleared
                            // before lookup. Text that is not a number leaves r null, and copyHash
                            // still runs.
                            r = source.findRowById(
                              Long.parseLong(key, 16) & 0x0FFFFFFFFFFFFFFFL);
                        }
                        catch (NumberFormatException nfe) { r = null; }
                    }
                    else
                        r = source.findRowById(iid.longValue());

                    HashField c = (HashField)handlers.get(i);
                    c.copyHash(link, r);
                }
            }
        }
    }
}
