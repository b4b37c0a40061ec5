/*
 * Fills the target with a uniform random double in [min, max), going through set so the infinity
 * handling and dirty marking apply.
 */
package app.data;

public class DoubleRangeRule extends RowVisitor {
  DoubleAttribute target;
  double min;
  double max;

  public DoubleRangeRule(DoubleAttribute target, double min, double max) {
    this.target = target;
    this.min = min;
    this.max = max;
  }

  @Override
  public void visit(Tracker tracker, Record rec) {
    target.set(rec, min + Math.random() * (max - min));
  }
}
