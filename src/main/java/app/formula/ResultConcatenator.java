/*
 * Builds a string by collecting one TimedText per record with a non-empty label and sorting them
 * by part value, then by record id. It joins their texts with no separator.
 */
package app.formula;

import java.util.ArrayList;

class ResultConcatenator extends StringExpr
{
	FunctionRegistry source;
	StringExpr label;
	Expr part;
	
	ResultConcatenator(FunctionRegistry source, StringExpr label, Expr part)
	{
		this.source = source;
		this.label = label;
		this.part = part;
	}
	
	@Override
	public String evaluateString(EvalContext context)
	{
		ArrayList entries = new ArrayList();
		source.transform(new TextCollector(this, context, Long.MIN_VALUE, entries));
		// List.sort is stable, so entries with the same start and end keep the order in which they
		// were collected.
		entries.sort(new EntryComparator(this));

		StringBuilder text = new StringBuilder();

		for (TimedText entry : (ArrayList<TimedText>)entries)
			text.append(entry.text);
		
		return text.toString();
	}
}
