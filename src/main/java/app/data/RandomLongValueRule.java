package app.data;

public class RandomLongValueRule extends RowVisitor {
  HashLookup source;

  public RandomLongValueRule(HashLookup source) {
    this.source = source;
  }

  @Override
  public void visit(Tracker tracker, Record rec) {
    int index = (int) (Math.random() * source.keys.length);
    // step backwards from a random position until a non-negative key is found
    int c = source.keys.length;
    // c caps the backward scan at one full wrap-around, so an array of only negative keys cannot
    // loop forever.
    while (c > 0 && source.keys[index] < 0) {
      index = (index > 0 ? index - 1 : source.keys.length - 1);
      c--;
    }
    source.store(rec, source.keys[index]);
  }
}
