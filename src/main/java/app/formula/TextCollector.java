/*
 * For each record, stores the label text after line normalization, keyed by the part value and the
 * record's id, in the list shared with ResultConcatenator.
 */
package app.formula;

import app.text.StringUtils;
import java.util.ArrayList;

class TextCollector extends AggregateState
{
	final ResultConcatenator owner;
	private final ArrayList collected;

	TextCollector(ResultConcatenator owner, EvalContext ctx, long timestamp, ArrayList collected)
	{
		this.owner   = owner;
		this.collected = collected;
		super(ctx, timestamp);
	}

	@Override
	void step()
	{
		String text = StringUtils.normalizeLines(owner.label.evaluateString(ctx));
		
		// Empty labels are dropped, so they add no entry and play no part in sorting.
		if (text.length() > 0)
			collected.add(new TimedText(owner, owner.part.evaluate(ctx), ctx.current.getId(), text));
	}
}
