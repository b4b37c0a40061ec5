/*
 * Combines predicates so that a record passes only when every non-null part passes.
 */
package app.formula;

import java.util.ArrayList;
import java.util.List;

public class AllOfPredicate
  extends Predicate
{
  Predicate[] parts;

  public AllOfPredicate(Predicate ... preds)
  {
    // Null entries are dropped. If none remain, parts stays null, isEmpty reports true and test
    // passes every record.
    List list = new ArrayList();
    for (Predicate pred : preds) {
      if (pred != null)
      {
        list.add(pred);
      }

    }

    this.parts = list.size() == 0 ? null : (Predicate[])list.toArray(new Predicate[list.size()]);
  }

  public boolean isEmpty() {
    return this.parts == null;
  }
  public boolean test(EvalContext ctx) {
    if (this.parts == null)
      return true;
    // Parts are tested in array order, and the first failing part stops the loop.
    Predicate[] parts = this.parts; int count = parts.length; for (int j = 0; j < count; j++) { Predicate part = parts[j];
      if (!part.test(ctx))
        return false;
    }
    return true;
  }
}
