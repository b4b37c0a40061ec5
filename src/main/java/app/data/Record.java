/*
 * A single row of a Scope: an id, a timestamp, a flags int and one typed slot array per value
 * type, each sized from the table's slot count and left null when the count is zero. Attributes
 * read and write the slots. The flags pack the kind bits and several states, including modified,
 * deleted, locked, marked and copied. Visibility, expiry and the parent all follow the owner link
 * that the table registers, through refs[table.owner.slot]. save validates the record and then
 * re-saves records reached through reverse groups. notifyAdd re-evaluates a slot and runs
 * InvalidateAction over the same groups.
 */
package app.data;

public class Record {
  protected static final int FLAG_MASK_LOW = 0x80000000;
  public static final long NULL_LONG = Long.MIN_VALUE;
  public static final double NAN_VALUE = Double.NaN;

  protected static final int MODE_MASK = 0x07;
  protected static final int DELETED_FLAG = 0x10;
  /**
   * KIND_MASK spans the low 12 bits, so getKind returns the mode bits and DELETED_FLAG along with
   * the rest.
   */
  protected static final int KIND_MASK = 0xFFF;
  protected static final int TYPE_MASK = 0xF000;

  protected static final int FLAG_FIXED = 0x010000;
  protected static final int FLAG_STALE = 0x020000;
  protected static final int FLAG_CHANGED = 0x040000;
  protected static final int FLAG_MODIFIED = 0x080000;
  protected static final int FLAG_COPIED = 0x100000;
  protected static final int FLAG_INVALID = 0x200000;
  protected static final int FLAG_LOCKED = 0x400000;
  protected static final int FLAG_MARKED = 0x800000;
  protected static final int FLAG_PINNED = 0x1000000;
  protected static final int FLAG_DIRTY = 0x2000000;

  protected static final int CLEAR_MASK = ~(FLAG_CHANGED | FLAG_MODIFIED | FLAG_INVALID);
  protected static final int MARK_MASK = (FLAG_MARKED | FLAG_PINNED);
  protected static final long FLAG_EXPORTED = 0x4000000;

  protected long id;
  protected long timestamp;
  protected int flags;
  protected int kind;

  protected Scope table;
  protected String[] strings;
  protected long[] longs;
  protected Record[] refs;
  protected double[] doubles;

  public Record(Scope table) {
    this(table, 0, 0, 0);
  }

  public Record(Scope table, long id) {
    this(table, id, 0, 0);
  }

  public Record(Scope table, long id, long ts, int flags) {
    int i;
    this.table = table;
    this.id = id;
    // The given timestamp is scaled by 1000, e.g. 5 becomes 5000.
    timestamp = ts * 1000;
    // A new record starts both changed and modified, and only the low 12 bits of the given flags
    // are kept.
    this.flags = FLAG_CHANGED | FLAG_MODIFIED | (flags & KIND_MASK);
    // This kind field comes from the host id and is separate from getKind, which reads the flag
    // bits.
    kind = table.context.host.getId();
    if (table.stringSlotCount > 0) {
      strings = new String[table.stringSlotCount];
    }
    if (table.longSlotCount > 0) {
      longs = new long[table.longSlotCount];
      for (i = table.longSlotCount - 1; i >= 0; i--) {
        // Long.MIN_VALUE is the null marker for long slots, so new records start with every long
        // null.
        longs[i] = Long.MIN_VALUE;
      }
    }
    if (table.refSlotCount > 0) {
      refs = new Record[table.refSlotCount];
    }
    if (table.doubleSlotCount > 0) {
      doubles = new double[table.doubleSlotCount];
      for (i = table.doubleSlotCount - 1; i >= 0; i--) {
        // Double slots start at NaN, the null marker that DoubleAttribute checks.
        doubles[i] = Double.NaN;
      }
    }
  }

  public long getId() {
    return id;
  }

  public Scope getTable() {
    return table;
  }

  public Record getParent() {
    // The parent is whatever the table's owner link resolves for this record; it is null when the
    // table has no owner.
    return (table.owner == null ? null : table.owner.resolve(this));
  }

  public int getKind() {
    return (flags & KIND_MASK);
  }

  public long getTimestamp() {
    return timestamp;
  }

  boolean setTimestamp(long ts) {
    // Only a modified record takes the new timestamp, and doing so clears the changed, modified
    // and invalid flags; the return value tells whether this happened.
    if ((flags & FLAG_MODIFIED) != 0) {
      timestamp = ts;
      flags &= CLEAR_MASK;
      return true;
    }
    return false;
  }

  void markDirty() {
    // This sets modified and stale, not FLAG_DIRTY, which only setDirty changes.
    flags |= (FLAG_MODIFIED | FLAG_STALE);
  }

  public void markChanged() {
    // For a table with an index of 0 or more that is not already flagged, this sets DELETED_FLAG,
    // clears changed and sets modified.
    if (table.index >= 0 && (flags & DELETED_FLAG) == 0) {
      flags = (flags & ~FLAG_CHANGED) | DELETED_FLAG | FLAG_MODIFIED;
    }
  }

  public void markUnchanged() {
    // This clears DELETED_FLAG again and marks the record modified, under the same table-index
    // rule.
    if (table.index >= 0 && (flags & DELETED_FLAG) != 0) {
      flags = (flags & ~DELETED_FLAG) | FLAG_MODIFIED;
    }
  }

  public void setDirty(boolean state) {
    if (state) {
      flags |= FLAG_DIRTY;
    } else {
      flags &= ~FLAG_DIRTY;
    }
  }

  public boolean isDirty() {
    return ((flags & FLAG_DIRTY) != 0);
  }

  boolean isChanged() {
    return ((flags & FLAG_CHANGED) != 0);
  }

  boolean isCopied() {
    return ((flags & FLAG_COPIED) != 0);
  }

  public boolean isVisible() {
    // Deleted and copied records are hidden. An owned record is visible only while its parent
    // exists and is itself visible, checked recursively up the chain.
    if ((flags & (DELETED_FLAG | FLAG_COPIED)) != 0) {
      return false;
    }
    if (table.owner == null) {
      return true;
    }
    Record p = refs[table.owner.slot];
    if (p == null) {
      return false;
    }
    return p.isVisible();
  }

  public boolean isDeleted() {
    return ((flags & DELETED_FLAG) != 0);
  }

  public int getEffectiveKind() {
    // The mode is the low 3 bits; 0 means the table decides through kindOf.
    int mode = (flags & MODE_MASK);
    if (mode == 0) {
      return table.kindOf(this);
    }
    return mode;
  }

  public void setKind(int mode) {
    // Any mode outside 0..7 becomes 0, which hands the choice back to the table.
    if (mode < 0 || mode > 7) {
      mode = 0;
    }
    if ((flags & MODE_MASK) != mode) {
      flags = (flags & ~MODE_MASK) | mode | FLAG_MODIFIED;
    }
  }

  public boolean isLocked() {
    // A deleted record never reports as locked, even with FLAG_LOCKED set.
    return ((flags & (DELETED_FLAG | FLAG_LOCKED)) == FLAG_LOCKED);
  }

  public void setLocked(boolean state) {
    // While the record is deleted, its lock bit cannot be changed.
    if ((flags & DELETED_FLAG) == 0) {
      if (state) {
        flags |= FLAG_LOCKED;
      } else {
        flags &= ~FLAG_LOCKED;
      }
    }
  }

  public boolean isMarkedOrPinned() {
    // Both marked and pinned count here, but a deleted record counts as neither.
    return ((flags & DELETED_FLAG) == 0 && (flags & MARK_MASK) != 0);
  }

  public void setMarked(boolean state) {
    if (state) {
      flags |= FLAG_MARKED;
    } else {
      flags &= ~FLAG_MARKED;
    }
  }

  public boolean isPinned() {
    return (flags & FLAG_PINNED) != 0;
  }

  public void setPinned(boolean state) {
    if (state) {
      flags |= FLAG_PINNED;
    } else {
      flags &= ~FLAG_PINNED;
    }
  }

  public boolean isExpired(long cutoff) {
    // A deleted record expires when it is fixed, when cutoff is negative, or when its timestamp is
    // before cutoff; e.g. cutoff 1000 and timestamp 900 give true.
    if ((flags & DELETED_FLAG) != 0) {
      if ((flags & FLAG_FIXED) != 0) {
        return true;
      }
      if (cutoff < 0 || timestamp < cutoff) {
        return true;
      }
    }
    // Otherwise expiry depends on the owner chain, and an owned record whose parent reference is
    // null counts as expired.
    if (table.owner == null) {
      return false;
    }
    Record p = refs[table.owner.slot];
    return (p == null ? true : p.isExpired(cutoff));
  }

  public boolean isActive() {
    return ((flags & FLAG_INVALID) == 0);
  }

  public String describe(Tracker context) {
    return table.collectMessages(context, this);
  }

  void notifyChange(Tracker context, int storeId) {
    table.evaluateSlot(context, storeId, this);
  }

  public void save(Tracker context) {
    saveInternal(context, true);
  }

  void saveInternal(Tracker context, boolean isPersistent) {
    // save the object to store and update validity
    if (table.validate(context, this)) {
      flags &= ~FLAG_INVALID;
    } else {
      flags |= FLAG_INVALID;
    }
    // revalidate the records linked through reverse groups
    if (isPersistent) {
      // Records linked through reverse groups are re-saved in turn with ValidateAction, so the
      // cascade follows the links recursively.
      for (RecordLinkGroup g : (java.util.List<RecordLinkGroup>)table.variables) {
        if (g.reverse) {
          g.forEachLinked(this, new ValidateAction(this, context));
        }
      }
    }
  }

  void notifyAdd(Tracker context, int storeId) {
    // The slot is re-evaluated here first, then every record linked through a reverse group gets
    // notifyAdd with the same slot index.
    table.evaluateSlot(context, storeId, this);
    for (RecordLinkGroup g : (java.util.List<RecordLinkGroup>)table.variables) {
      if (g.reverse) {
        g.forEachLinked(this, new InvalidateAction(this, context, storeId));
      }
    }
  }

  void copyFrom(Record r) {
    if (r != null) {
      // For a source in the same table, this copies the timestamp, the kind bits of the flags and
      // the string, long and double slots, but not refs. The source is then flagged as copied,
      // which hides it.
      if (r.table == table) {
        timestamp = r.timestamp;
        flags = (r.flags & KIND_MASK);
        // An array is null when the table has no column of its type.
        for (int i = 0; strings != null && i < strings.length; i++) {
          strings[i] = r.strings[i];
        }
        for (int i = 0; longs != null && i < longs.length; i++) {
          longs[i] = r.longs[i];
        }
        for (int i = 0; doubles != null && i < doubles.length; i++) {
          doubles[i] = r.doubles[i];
        }
        r.flags |= FLAG_COPIED;
      } else {
        // A source from another table is not copied; it only gets markChanged.
        r.markChanged();
      }
    }
    // The record is marked modified in every case, including when r is null.
    flags |= FLAG_MODIFIED;
  }
}
