/*
 * Sets the target date to a random instant from minDays up to, but not including, maxDays days
 * after the tracker's current day, in milliseconds.
 */
package app.data;

public class DateOffsetRule extends RowVisitor {
  /**
   * 86,400,000 fits in an int, so the int product does not overflow.
   */
  static final long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
  DateVariable target;
  long minDays;
  long maxDays;

  public DateOffsetRule(DateVariable target, int minDays, int maxDays) {
    this.target = target;
    this.minDays = minDays;
    this.maxDays = maxDays;
  }

  @Override
  public void visit(Tracker tracker, Record rec) {
    target.setValue(rec, tracker.getDayNow() + minDays * MILLIS_PER_DAY
        + (long) (Math.random() * (maxDays - minDays) * MILLIS_PER_DAY));
  }
}
