/*
 * Raw Comparator that CollectStrings uses to sort entries. compare casts both arguments to
 * CollectedEntry, so any other type throws ClassCastException.
 */
package app.formula;

import java.util.Comparator;

class EntryOrderComparator implements Comparator {
  final CollectStrings owner;

  EntryOrderComparator(CollectStrings owner) {
    this.owner = owner;
  }

  // entries without an order value come first, ties fall back to position
  public int compareEntries(CollectedEntry a, CollectedEntry b) {
    if (Double.isNaN(a.order)) {
      if (Double.isNaN(b.order)) {
        return a.position == b.position ? 0 : (a.position < b.position ? -1 : 1);
      } else {
        return -1;
      }
    } else if (Double.isNaN(b.order)) {
      return 1;
    } else {
      // Example: orders 2.0 and 1.0 give 1. Equal orders of 1.0 with positions 5 and 3 also give
      // 1, so the entry at position 3 sorts first.
      return a.order == b.order ? (a.position == b.position ? 0 : (a.position < b.position ? -1 : 1)) : (a.order < b.order ? -1 : 1);
    }
  }

  @Override
  public int compare(Object a, Object b) {
    return compareEntries((CollectedEntry) a, (CollectedEntry) b);
  }
}
