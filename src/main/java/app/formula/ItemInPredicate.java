/*
 * Passes when one of its reference attributes, resolved against the current record, yields exactly
 * the column record. In that case it defers to the inner predicate.
 */
package app.formula;

import app.data.Record;
import app.data.ReferenceAttribute;

public class ItemInPredicate
  extends Predicate
{
  Record column;
  ReferenceAttribute[] items;
  Predicate inner;

  public ItemInPredicate(Record column, ReferenceAttribute[] items, Predicate inner)
  {
    this.column = column;
    this.items = items;
    this.inner = inner;
  }
  public boolean test(EvalContext ctx) {
    ReferenceAttribute[] items = this.items; int count = items.length; for (int j = 0; j < count; j++) { ReferenceAttribute item = items[j];
      Record record = item.resolve(ctx.current);
      // This compares identity. The first matching item decides, so later items are not resolved.
      // No match, or an empty items array, gives false.
      if (record == this.column) {
        return this.inner.test(ctx);
      }
    }
    return false;
  }
}
