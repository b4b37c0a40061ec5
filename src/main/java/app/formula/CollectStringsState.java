package app.formula;

import app.util.TextUtil;
import java.util.ArrayList;

class CollectStringsState extends AggregateState {
  final CollectStrings owner;
  private final ArrayList list;

  CollectStringsState(CollectStrings owner, EvalContext context, long longValue, ArrayList list) {
    super(context, longValue);
    this.owner = owner;
    this.list = list;
  }

  @Override
  void step() {
    // Lines are normalized before the emptiness check, and empty text adds no entry.
    String s = TextUtil.normalizeLines(owner.body.evaluateString(context));
    if (s.length() > 0) {
      // The key is evaluated only for kept entries, and the position is the current record's id.
      this.list.add(new CollectedEntry(owner, owner.key.evaluate(context), context.current.getId(), s));
    }

  }
}
