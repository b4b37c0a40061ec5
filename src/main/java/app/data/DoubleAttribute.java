/*
 * Column of doubles held in Record.doubles[slot], where NaN means null. set turns infinities into
 * NaN and marks the record dirty only when the stored value differs. compareValues sorts nulls
 * first. render passes the Unit format to the converter.
 */
package app.data;

import app.calendar.Unit;

public class DoubleAttribute extends AbstractAttribute {
  Unit format;
  int slot;

  public DoubleAttribute(Scope table, String label, String name, int line) throws ModelException {
    this(table, label, name, Unit.DEFAULT_UNIT, line);
  }

  public DoubleAttribute(Scope table, String label, String name, Unit format, int line)
      throws ModelException {
    super(table, label, name, line);
    this.format = format;
    // The slot indexes Record.doubles, which is sized from the table's doubleSlotCount.
    slot = table.nextDoubleSlot();
  }

  @Override
  boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot) {
    // Shifts this slot up when a double slot is inserted at or below it; e.g. insertion at 2 moves
    // slot 3 to 4, and a negative doubleSlot means no double slot is being inserted.
    if (doubleSlot >= 0 && slot >= doubleSlot) {
      slot++;
      return true;
    }
    return false;
  }

  public Unit getFormat() {
    return format;
  }

  public void setFormat(Unit format) {
    this.format = format;
  }

  public void set(Record r, double value) {
    if (isApplicable(r)) {
      if (Double.isInfinite(value)) {
        value = Double.NaN;
      }
      // NaN never equals itself, so writing NaN over a NaN slot still counts as a change and marks
      // the record.
      if (r.doubles[slot] != value) {
        r.doubles[slot] = value;
        r.markDirty();
      }
    }
  }

  public double get(Record r) {
    return (isApplicable(r) ? r.doubles[slot] : Double.NaN);
  }

  @Override
  public boolean isNull(Record r) {
    return (isApplicable(r) ? Double.isNaN(r.doubles[slot]) : true);
  }

  public boolean isNaN(double v) {
    return Double.isNaN(v);
  }

  @Override
  public void clear(Record r) {
    set(r, Double.NaN);
  }

  @Override
  public int compareValues(Record r1, Record r2) {
    double v1 = (isApplicable(r1) ? r1.doubles[slot] : Double.NaN);
    double v2 = (isApplicable(r2) ? r2.doubles[slot] : Double.NaN);
    // NaN orders before every number and two NaNs compare equal; e.g. v1 NaN and v2 3.0 give -1,
    // and 2.0 against 3.0 gives -1.
    return (Double.isNaN(v1) ? (Double.isNaN(v2) ? 0 : -1)
        : (Double.isNaN(v2) ? 1 : (v1 == v2 ? 0 : (v1 < v2 ? -1 : 1))));
  }

  @Override
  public String render(ValueConverter converter, Record r) {
    return converter.formatDouble(get(r), format);
  }

  @Override
  public void parse(IdRegistry ids, ValueConverter converter, Record r, String value) {
    if (isApplicable(r)) {
      // This writes the slot directly, so unlike set it keeps infinities and does not mark the
      // record dirty.
      r.doubles[slot] = converter.parseDouble(value);
    }
  }
}
