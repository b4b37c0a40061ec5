/*
 * Keeps a list of recently viewed items in the window's PrefStore, one CardRecord per key under a
 * prefix. record adds or refreshes an entry, setLabel, setPinned and remove change one entry found
 * by its text ID, and getRecent reads all entries, prunes the store and returns them in display
 * order. Each method does nothing, or returns an empty list, when BaseWindow has no instance.
 */
package app.ui;

import app.ui.base.PrefStore;
import java.util.ArrayList;
import java.util.List;

public class RecentHistory
{
    static final String COUNT_KEY = "rcnt";
    static final String FLAG_KEY  = "pnnd";

    String prefix;
    int maxShown;
    int maxStored;

    public RecentHistory()
    {
        this("", 10, 50);
    }

    public RecentHistory(String seg, int max, int rows)
    {
        // Keys look like "recent_#0007", or "recent_" + segment + "_#0007" with a segment; the
        // default constructor shows 10 entries and keeps up to 50 pinned ones.
        prefix = ((seg == null || seg.length() == 0 ? "recent_#" : ("recent_" + seg + "_#")));
        maxShown = max;
        maxStored = rows;
    }

    public List getRecent()
    {
        ArrayList<CardRecord> active  = new ArrayList<CardRecord>();
        ArrayList<CardRecord> pending = new ArrayList<CardRecord>();

        if (BaseWindow.getInstance() != null)
        {
            long utc = System.currentTimeMillis() / 1000;
            PrefStore ps = BaseWindow.getInstance().settings;
            RecentTimeComparator w = new RecentTimeComparator( this );

            // Separate pinned entries from the rest, each sorted newest first

            for (String key : (List<String>) ps.keysStartingWith( prefix ))
            {
                // Entries with pending set and a non-negative dueDate form the pinned list; every
                // other entry goes to the unpinned list.
                CardRecord card = new CardRecord( key, utc, ps );
                (card.pending && card.dueDate >= 0 ? active : pending).add( card );
            }

            active.sort( w );

            // Pinned entries beyond maxStored, the oldest after sorting, are unpinned, saved and
            // moved to the unpinned list, where they compete with the rest.
            if (active.size() > maxStored)
            {
                for (int i = active.size() - 1; i >= maxStored; i--)
                {
                    CardRecord card = active.remove( i );
                    card.pending = false;
                    card.save( ps );
                    pending.add( card );
                }
            }

            // Keep the newest unpinned entries, drop the others from storage

            pending.sort( w );

            for (int i = 0; i < pending.size(); i++)
            {
                CardRecord card = pending.get( i );
                // An unpinned entry survives only if it is among the maxShown newest and its
                // dueDate is non-negative, so the result is the kept pinned entries followed by at
                // most maxShown unpinned ones.
                boolean keep = (i < maxShown && card.dueDate >= 0);

                if (keep)
                    active.add( card );
                else
                    ps.remove( card.key );
            }
        }

        return active;
    }

    /**
     * Builds a CardRecord for each stored key, passing created to its constructor, and returns the
     * first whose rating equals textID, or null.
     */
    private CardRecord findEntry(String textID, long created)
    {
        if (BaseWindow.getInstance() != null)
        {
            PrefStore ps = BaseWindow.getInstance().settings;

            for (String key : (List<String>) ps.keysStartingWith( prefix ))
            {
                CardRecord card = new CardRecord( key, created, ps );

                if ( textID.equals( card.rating ) )
                    return card;
            }
        }

        return null;
    }

    public void record(String textID, String note)
    {
        if (BaseWindow.getInstance() != null)
        {
            PrefStore ps = BaseWindow.getInstance().settings;
            long utc = System.currentTimeMillis() / 1000;
            CardRecord card = findEntry( textID, utc );

            if (card == null)
            {
                String key = prefix + "____";

                // A new entry takes the first free key found by counting up from 0000 with zero
                // padding, so number 7 becomes prefix + "0007".
                for (int i = 0; i < 9999; i++)
                {
                    StringBuilder stb = new StringBuilder();
                    stb.append( prefix );
                    String code = Integer.toString( i );

                    for (int k = code.length(); k < 4; k++)
                        stb.append( '0' );

                    stb.append( code );
                    key = stb.toString();

                    if (!ps.containsKey( key ))
                        break;
                }

                card = new CardRecord( key, utc, textID, note );
                card.save( ps );
            }
            else
            {
                // delta counts whole hours since dueDate, so a repeat record within the same hour
                // changes nothing, not even the note.
                long delta = (utc - card.dueDate) / 3600;

                if (delta > 0)
                {
                    // Raise the ease by the hours since the last view

                    double scale = (delta < 24 ? Math.pow( 1.0076, delta ) : 1.2);
                    // Under 24 hours the factor is 1.0076 to the power of delta, 10 hours giving
                    // about 1.079 and 23 about 1.19; from 24 hours on it is fixed at 1.2.
                    card.ease = card.ease * scale;

                    // The ease is then held between 4 and a floor of 1.0 for pinned entries or 0.5
                    // for others.
                    double min = (card.pending ? 1.0 : 0.5);

                    if (card.ease < min)
                        card.ease = min;
                    if (card.ease > 4)
                        card.ease = 4;

                    card.dueDate = utc;
                    card.note = (note == null ? "" : note);
                    card.save( ps );
                }
            }
        }
    }

    public void setLabel(String textID, String caption)
    {
        // The lookup uses time 0. A non-null result means BaseWindow had an instance, which is
        // what lets this method and the two below read its settings without their own check.
        CardRecord card = findEntry( textID, 0 );

        if (card != null)
        {
            card.note = (caption == null ? "" : caption);
            card.save( BaseWindow.getInstance().settings );
        }
    }

    public void setPinned(String textID, boolean flag)
    {
        CardRecord card = findEntry( textID, 0 );

        if (card != null && card.pending != flag)
        {
            // The entry is saved only when the flag actually changes.
            card.pending = flag;
            card.save( BaseWindow.getInstance().settings );
        }
    }

    public void remove(String textID)
    {
        CardRecord card = findEntry( textID, 0 );

        if (card != null)
            BaseWindow.getInstance().settings.remove( card.key );
    }
}
