/*
 * Orders filters by ascending priority and returns 0 on ties, so a stable sort such as List.sort
 * keeps tied filters in their original order.
 */
package app.alerts;

import app.ui.filter.Filter;

import java.util.Comparator;

class PriorityComparator implements Comparator {

    final TableState owner;

    PriorityComparator(TableState owner) {
        this.owner = owner;
    }

    public int comparePriority(Filter left, Filter right) {
        if (left.getPriority() == right.getPriority())
            return 0;
        else if (left.getPriority() < right.getPriority())
            return -1;
        else
            return 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((Filter)o1, (Filter)o2);
    }
}
