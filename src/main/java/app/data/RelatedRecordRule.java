/*
 * Points the owner reference at a random record from the tracker bucket at the referenced table's
 * index. The reference is left unchanged when that index is out of range or the bucket is empty.
 */
package app.data;

public class RelatedRecordRule extends RowVisitor {
  ReferenceAttribute owner;

  public RelatedRecordRule(ReferenceAttribute owner) {
    this.owner = owner;
  }

  @Override
  public void visit(Tracker tracker, Record rec) {
    int id = owner.getNode().index;
    if (id >= 0 && id < tracker.buckets.length) {
      int size = tracker.buckets[id].size();
      if (size > 0) {
        owner.copyHash(rec, (Record) tracker.buckets[id].get((int) (Math.random() * size)));
      }
    }
  }
}
