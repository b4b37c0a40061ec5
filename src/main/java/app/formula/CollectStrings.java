/*
 * Evaluates to the body strings gathered by the solver, joined with no separator. Each solver step
 * may add one entry. The entries are then sorted by key, with position breaking ties.
 */
package app.formula;

import java.util.ArrayList;
import java.util.Iterator;

class CollectStrings extends StringExpr {
  FunctionRegistry solver;
  StringExpr body;
  Expression key;

  CollectStrings(FunctionRegistry solver, StringExpr body, Expression key) {
    this.solver = solver;
    this.body = body;
    this.key = key;
  }

  @Override
  public String evaluateString(EvalContext context) {
    ArrayList<CollectedEntry> list = new ArrayList();
    solver.transform(new CollectStringsState(this, context, Long.MIN_VALUE, list));
    // Sorting needs the complete list, so it runs only after transform has returned. An empty list
    // yields an empty string.
    list.sort(new EntryOrderComparator(this));
    StringBuilder stringBuilder = new StringBuilder();
    Iterator i = list.iterator();

    while (i.hasNext()) {
      CollectedEntry collectedEntry = (CollectedEntry) i.next();
      stringBuilder.append(collectedEntry.text);
    }

    return stringBuilder.toString();
  }
}
