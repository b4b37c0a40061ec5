/*
 * Base class for typed record columns. The constructor validates the name, takes a context-wide id
 * and registers the attribute with its table through addField. Subclasses keep values in one of
 * the Record slot arrays and supply slot shifting (reserve), null tests, clearing, comparison,
 * rendering and parsing. isApplicable guards every slot access by table identity or mask. compare
 * adapts compareValues to Comparator, so an attribute can sort records by its own value.
 */
package app.data;

import app.graphics.TextItem;
import java.util.Comparator;

public abstract class AbstractAttribute implements Comparator {
  Scope table;
  String name;
  String label;
  TextItem meta;
  int id;
  int line;
  int state;

  AbstractAttribute(Scope table, String label, String name, int line) throws ModelException {
    this.table = table;
    this.label = label;
    this.name = NameChecker.validateName(name, line);
    this.line = line;
    this.meta = new TextItem();
    // The shared counter is read before it is incremented, so the first attribute created in a
    // context gets 0 and later ones follow creation order.
    this.id = table.context.attributeCount++;
    this.state = 0;
    // addField runs before any subclass constructor body, so subclass fields such as a slot are
    // still unset at this point.
    table.addField(this);
  }

  public int getId() {
    return id;
  }

  public int getState() {
    return state;
  }

  boolean isApplicable(Record r) {
    // Matches the same table, or a record whose table mask, cut to this table's fullMask bits,
    // equals this mask; e.g. mask 0b0100, fullMask 0b0110, record mask 0b1100 gives 0b0100, which
    // applies.
    return (r != null && table != null
        && (table == r.table || table.mask == (r.table.mask & table.fullMask)));
  }

  public Scope getTable() {
    return table;
  }

  public String getLabel() {
    return label;
  }

  public String getName() {
    return name;
  }

  public void setMetaText(String text) {
    this.meta = new TextItem(text);
  }

  public void setMeta(TextItem meta) {
    this.meta = meta;
  }

  public TextItem getMeta() {
    return meta;
  }

  public void visit(Tracker context, Record r) {
  }

  public void onReset(Record r) {
  }

  abstract boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot);

  public abstract int compareValues(Record r1, Record r2);

  public abstract boolean isNull(Record r);

  public abstract void clear(Record r);

  public abstract String render(ValueConverter converter, Record r);

  public abstract void parse(IdRegistry ids, ValueConverter converter, Record r, String value);

  /**
   * A plain column (no calculator computes it) is read without ordering (see ExprNode); a
   * calculated attribute is ordered before the calculators that read it.
   */
  public boolean isColumn() {
    for (Object calculator : table.seriesCalcs)
      if (((Binding) calculator).getProperty() == this)
        return false;
    return true;
  }

  /** Only labelled attributes are indexed by their table, so only they are written out and read back. */
  public boolean isExportable() {
    return label.length() > 0;
  }

  public boolean isInitialized() {
    // The constructor sets state 0, so a new attribute counts as initialized; any other state
    // value does not.
    return (state == 0 || state == 1);
  }

  @Override
  public int compare(Object o1, Object o2) {
    // Both arguments must be Records, or the casts throw ClassCastException.
    return compareValues((Record) o1, (Record) o2);
  }
}
