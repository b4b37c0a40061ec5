/*
 * Per-step state for CollectStrings. Each step line-normalizes the body's string and, if it is
 * non-empty, appends it to the shared list together with its key value and the current item's id.
 */
package app.formula;

import app.text.StringUtils;
import java.util.ArrayList;

class CollectStringsState extends AggregateState {
  final CollectStrings owner;
  private final ArrayList list;

  CollectStringsState(CollectStrings owner, EvalContext ctx, long longResult, ArrayList list) {
    super(ctx, longResult);
    this.owner = owner;
    this.list = list;
  }

  @Override
  void step() {
    String s = StringUtils.normalizeLines(owner.body.evaluateString(ctx));
    if (s.length() > 0) {
      this.list.add(new CollectedEntry(owner, owner.key.evaluate(ctx), ctx.current.getId(), s));
    }

  }
}
