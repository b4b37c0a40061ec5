/*
 * Long column that uses the slot from IndexedAttribute. Any negative value is stored as
 * Long.MIN_VALUE, the null marker that Record also puts in new long slots.
 */
package app.data;

public class LongAttribute extends IndexedAttribute {
  public LongAttribute(Scope table, String label, String name, int line) throws ModelException {
    super(table, label, name, line);
  }

  @Override
  public void apply(Record r, long value) {
    if (isApplicable(r)) {
      // For example, -5 is stored as Long.MIN_VALUE and 7 is stored as 7.
      r.longs[slot] = (value < 0 ? Long.MIN_VALUE : value);
    }
  }

  @Override
  public boolean isNull(Record r) {
    // Null is any negative value, which covers the Long.MIN_VALUE marker.
    return getValue(r) < 0;
  }

  @Override
  public String render(ValueConverter converter, Record r) {
    return "";
  }

  @Override
  public void parse(IdRegistry ids, ValueConverter converter, Record r, String value) {
  }
}
