package app.formula;

import app.text.StringUtils;
import java.util.ArrayList;

class TextCollector extends AggregateState
{
	final ResultConcatenator owner;
	private final ArrayList collected;

	TextCollector(ResultConcatenator owner, EvalContext context, long timestamp, ArrayList collected)
	{
		this.owner   = owner;
		this.collected = collected;
		super(context, timestamp);
	}

	@Override
	void step()
	{
		// Labels that normalize to empty text add no entry.
		String text = StringUtils.normalizeLines(owner.label.evaluateString(context));
		
		if (text.length() > 0)
			collected.add(new TimedText(owner, owner.part.evaluate(context), context.current.getId(), text));
	}
}
