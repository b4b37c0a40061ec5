/*
 * Orders CardRecords by dueDate, largest first, so sorting with it puts the most recent entries at
 * the front; equal dates compare as 0.
 */
package app.ui;

import java.util.Comparator;

class RecentTimeComparator implements Comparator
{
    final RecentHistory owner;

    RecentTimeComparator(RecentHistory owner)
    {
        this.owner = owner;
    }

    public int compareTimestamps(CardRecord a, CardRecord b)
    {
        return (a.dueDate == b.dueDate ? 0 : a.dueDate < b.dueDate ? 1 : -1);
    }

    @Override
    public int compare(Object ao, Object bo)
    {
        return compareTimestamps( (CardRecord) ao, (CardRecord) bo );
    }
}
