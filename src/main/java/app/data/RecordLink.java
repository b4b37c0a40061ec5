package app.data;

/**
 * Parent reference held in target records, kept in a doubly linked child chain. nextSlot points
 * toward the head, prevSlot toward older entries, and the head sits in holder.refs[headSlot].
 */
public class RecordLink extends ReferenceAttribute {
  RecordLinkGroup group;
  int headSlot;
  int nextSlot;
  int prevSlot;

  public RecordLink(Scope target, String label, String name, Scope owner, boolean display,
      int line) throws ModelException {
    super(target, label, name, owner, line);
    // look for an existing link collection that targets the same table
    for (RecordLinkGroup g : (java.util.List<RecordLinkGroup>)owner.getVariableList()) {
      if (g.getTarget() == target) {
        this.group = g;
        break;
      }
    }
    if (this.group == null) {
      this.group = new RecordLinkGroup(owner, target, target.name, target.qualifiedName, display);
    } else {
      // check for compatibility
      if (this.group.reverse != display) {
        throw new ModelException(line, 4105);
      } else if (this.group.reverse) {
        throw new ModelException(line, 4104);
      }
    }
    // add reference fields
    this.nextSlot = target.nextRefSlot();
    this.prevSlot = target.nextRefSlot();
    this.headSlot = group.addLink(this);
    // an owned (child) record cannot stand without its holder
    this.allowNull = !display;
  }

  public RecordLinkGroup getGroup() {
    return group;
  }

  public boolean isNotOwned() {
    return !allowNull;
  }

  @Override
  boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot) {
    if (refSlot >= slot) {
      slot++;
      nextSlot++;
      prevSlot++;
      return true;
    }
    return false;
  }

  @Override
  protected void setHolder(Record r, Record holder) {
    // Relinking to the same holder does nothing. Otherwise the record is detached first and then
    // prepended, so both chains stay consistent.
    if (r.refs[slot] != holder) {
      // remove from old chain
      if (r.refs[slot] != null) {
        if (r.refs[nextSlot] == null) {
          // it was the first in the list
          r.refs[slot].refs[headSlot] = r.refs[prevSlot];
        } else {
          r.refs[nextSlot].refs[prevSlot] = r.refs[prevSlot];
        }
        if (r.refs[prevSlot] != null) {
          r.refs[prevSlot].refs[nextSlot] = r.refs[nextSlot];
        }
      }
      r.refs[slot] = holder;
      r.refs[nextSlot] = null;
      if (holder == null) {
        r.refs[prevSlot] = null;
      } else {
        // prepend to chain
        Record n = holder.refs[headSlot];
        r.refs[prevSlot] = n;
        if (n != null) {
          n.refs[nextSlot] = r;
        }
        holder.refs[headSlot] = r;
      }
    }
  }

  boolean hasOtherParent(Record r) {
    if (r == null) {
      return false;
    }
    Record n = r.refs[this.slot];
    if (n == null) {
      return false;
    }
    // check preceding ref fields
    for (int i = 0; i < this.slot; i++) {
      if (r.refs[i] == n) {
        return false;
      }
    }
    return true;
  }

  void assignIfAllowed(Record r, Record holder) {
    // Sets the reference only when the common ancestor of the holder's table and node is node
    // itself. Unlike setHolder, the chain fields are left untouched.
    if (isApplicable(r) && (holder == null || Scope.intersect(holder.table, node) == node)) {
      r.refs[slot] = holder;
    }
  }
}
