/*
 * Walks a chain of records pairwise: op 17 requires each record to be the same object as the one
 * before it, and op 18 requires a different object.
 */
package app.formula;

import app.data.Record;

class SameObjectChain extends Expr {
	
	int[] ops;
	Accessor[] accessors;
	
	SameObjectChain(int[] ops, Accessor[] accessors) {
		this.ops = this.ops = ops;
		this.accessors = accessors;
	}
	
	@Override
	public long evaluate(EvalContext c) {
		
		Record s = accessors[0].value(c);
	
		if(s == null)
			return 0L;
		
		int i = 1;
		
		// Any null record or any other op yields 0. ops[0] is never read, and the loop is bounded
		// by ops.length, not by the number of accessors.
		for(; i < ops.length; i++) {
			int op = ops[i];
			Record t = accessors[i].value(c);
			if(t == null)
				return 0L;
			switch(op) {
			case 17: 
		        if(s != t) return 0L;
		        break;
			case 18:
		        if(s == t) return 0L;
		        break;
			default:
				return 0L;
			}
			s = t;
		}
		
		return 1L;

	}
	
}
