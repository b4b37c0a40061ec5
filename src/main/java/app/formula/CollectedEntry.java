package app.formula;

/**
 * Holds one collected string with the sort key and position that EntryOrderComparator uses to
 * order the CollectStrings output.
 */
class CollectedEntry {
  double order;
  long position;
  String text;
  final CollectStrings owner;

  CollectedEntry(CollectStrings owner, double order, long position, String text) {
    this.owner = owner;
    this.order = order;
    this.position = position;
    this.text = text;
  }
}
