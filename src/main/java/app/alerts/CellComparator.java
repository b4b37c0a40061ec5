/*
 * Sorts records so that deleted ones come last, and within each group by ascending effective kind;
 * CellRenderer.getComparator returns it.
 */
package app.alerts;

import app.data.Record;

import java.util.Comparator;

class CellComparator implements Comparator {

    final CellRenderer renderer;

    CellComparator(CellRenderer renderer) {
        this.renderer = renderer;
    }

    public int compareItems(Record left, Record right) {
        boolean ind1Class = left.isDeleted();
        boolean ind2Class = right.isDeleted();
        // deleted records sort last
        if (ind1Class && !ind2Class)
            return 1;
        else if (!ind1Class && ind2Class)
            return -1;
        else {
            // Both deleted or both not deleted: lower kind first, so kinds 2 and 5 give -1, and
            // equal kinds give 0.
            int kind1 = left.getEffectiveKind();
            int kind2 = right.getEffectiveKind();
            if (kind1 == kind2)
                return 0;
            else if (kind1 < kind2)
                return -1;
            else
                return 1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((Record)o1, (Record)o2);
    }
}
