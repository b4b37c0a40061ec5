package app.data;

public class RecordRefAttribute extends HashField {
  int slot;
  boolean initialized;

  public RecordRefAttribute(Scope table, String label) throws ModelException {
    this(table, label, "", 0);
    // This overrides the true value set by the delegating constructor.
    this.initialized = false;
  }

  public RecordRefAttribute(Scope table, String label, String name, int line)
      throws ModelException {
    super(table, label, name, line);
    slot = table.nextRefSlot();
    initialized = true;
  }

  @Override
  boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot) {
    // Shifts this slot when a ref slot is inserted at or below it; e.g. insertion at 1 moves slot
    // 1 to 2, and a negative refSlot means no ref slot is being inserted.
    if (refSlot >= 0 && refSlot <= slot) {
      slot++;
      return true;
    }
    return false;
  }

  @Override
  public void copyHash(Record r, Record holder) {
    if (isApplicable(r)) {
      r.refs[slot] = holder;
    }
  }

  @Override
  public Record resolve(Record r) {
    return (isApplicable(r) ? r.refs[slot] : null);
  }

  @Override
  public boolean isNull(Record r) {
    return (isApplicable(r) ? r.refs[slot] == null : true);
  }

  @Override
  public void clear(Record r) {
    copyHash(r, null);
  }

  @Override
  public int compareValues(Record r1, Record r2) {
    // The slots are read here without an isApplicable check.
    Record n1 = r1.refs[slot];
    Record n2 = r2.refs[slot];
    // A missing reference counts as id -1, so it sorts before any record whose id is 0 or more.
    long id1 = (n1 == null ? -1 : n1.id);
    long id2 = (n2 == null ? -1 : n2.id);
    return (id1 == id2 ? 0 : (id1 < id2 ? -1 : 1));
  }

  @Override
  public boolean isInitialized() {
    return initialized;
  }
}
