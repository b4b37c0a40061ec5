/*
 * Groups the RecordLinks that run from an owner table into a target table. For each link, owner
 * records hold a head slot (slots[i]) that starts a chain of target records, walked toward older
 * entries through the link's prevSlot. A reverse group holds one link and registers it as
 * target.owner, which Record uses for its parent, visibility and expiry. forEachLinked applies a
 * rule along the chains of one record. traverse walks a group whose owner is its own target
 * depth-first, with a visited set.
 */
package app.data;

import app.graphics.TextItem;
import java.util.HashSet;

public class RecordLinkGroup {
  boolean reverse; // a reverse group holds a single link
  Scope owner;
  Scope target;
  String sourceName;
  String targetName;
  TextItem meta;

  RecordLink[] links;
  int[] slots;

  public RecordLinkGroup(Scope owner, Scope target, String targetName, String sourceName,
      boolean reverse) throws ModelException {
    this.owner = owner;
    this.target = target;
    this.targetName = targetName;
    this.sourceName = sourceName;
    this.reverse = reverse;
    owner.addGroup(this);
  }

  public void setMeta(TextItem item) {
    meta = item;
  }

  public TextItem getMeta() {
    return meta;
  }

  public boolean isReverse() {
    return reverse;
  }

  public Scope getOwner() {
    return owner;
  }

  public Scope getTarget() {
    return target;
  }

  public RecordLink[] getLinks() {
    return links;
  }

  int addLink(RecordLink link) throws ModelException {
    if (links != null) {
      // A non-reverse group grows both arrays by one entry and copies the old entries across,
      // keeping links and slots in step.
      if (!this.reverse) {
        // grow the arrays by one entry
        int c = links.length;
        RecordLink[] lnk = links;
        int[] sl = slots;
        links = new RecordLink[c + 1];
        slots = new int[c + 1];
        for (int i = 0; i < c; i++) {
          links[i] = lnk[i];
          slots[i] = sl[i];
        }
      } else {
        // a reverse group already has its link
        throw new ModelException(link.line, 4104);
      }
    } else {
      if (this.reverse) {
        // register the link as owner of the target table
        target.owner = link;
      }
      links = new RecordLink[1];
      slots = new int[1];
    }
    links[links.length - 1] = link;
    // Each link gets a new ref slot in owner records to hold its chain head; the index is returned
    // to the link as its headSlot.
    slots[slots.length - 1] = owner.nextRefSlot();
    return slots[slots.length - 1];
  }

  boolean reserveSlot(int id) {
    boolean result = false;
    if (slots != null) {
      for (int i = 0; i < slots.length; i++) {
        // Every head slot at or above the insertion point moves up by one; e.g. slots {2, 5} with
        // id 3 become {2, 6}, and the method returns true.
        if (slots[i] >= id) {
          slots[i]++;
          result = true;
        }
      }
    }
    return result;
  }

  public boolean matches(Record r) {
    // The same mask test as AbstractAttribute.isApplicable, applied against the owner table.
    return (r != null && owner.mask == (r.table.mask & owner.fullMask));
  }

  public void forEachLinked(Record r, FlaggedRule rule) {
    if (links != null && matches(r)) {
      RecordLink lnk = links[0];
      Record n = r.refs[slots[0]];
      // apply the rule to all records of the first chain
      while (n != null && !rule.isActive()) {
        // A locked rule also reaches hidden records.
        if (rule.locked || n.isVisible()) {
          rule.apply(n);
        }
        n = n.refs[lnk.prevSlot];
      }
      // apply the rule to the records of the remaining chains
      for (int i = 1; i < links.length; i++) {
        lnk = links[i];
        n = r.refs[slots[i]];
        while (n != null) {
          // if a node has two or more links to this group, it only needs to be applied once
          if ((rule.locked || n.isVisible()) && lnk.hasOtherParent(n)) {
            rule.apply(n);
          }
          n = n.refs[lnk.prevSlot];
        }
      }
    }
  }

  public void traverse(Record current, FlaggedRule rule, boolean preorder) {
    // This runs only for a group whose owner is its own target and that has links; the visited set
    // keeps each record from being handled twice when chains share records or form cycles.
    if (owner == target && links != null) {
      HashSet<Record> visited = new HashSet<Record>();
      if (preorder) {
        visitPreOrder(current, rule, visited);
      } else {
        visitPostOrder(current, rule, visited);
      }
    }
  }

  private void visitPreOrder(Record current, FlaggedRule rule, HashSet<Record> visited) {
    for (int i = 0; i < links.length; i++) {
      RecordLink lnk = links[i];
      Record n = current.refs[slots[i]];
      while (n != null && !rule.isActive()) {
        if ((rule.locked || n.isVisible()) && !visited.contains(n)) {
          visited.add(n);
          // Pre-order: the rule runs on a node before its children are visited.
          rule.apply(n);
          visitPreOrder(n, rule, visited);
        }
        n = n.refs[lnk.prevSlot];
      }
    }
  }

  private void visitPostOrder(Record current, FlaggedRule rule, HashSet<Record> visited) {
    for (int i = 0; i < links.length; i++) {
      RecordLink lnk = links[i];
      Record n = current.refs[slots[i]];
      while (n != null && !rule.isActive()) {
        if ((rule.locked || n.isVisible()) && !visited.contains(n)) {
          visited.add(n);
          // Post-order: children are visited before the rule runs on their holder.
          visitPostOrder(n, rule, visited);
          rule.apply(n);
        }
        n = n.refs[lnk.prevSlot];
      }
    }
  }
}
