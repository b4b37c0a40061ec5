package app.data;

public class ReferenceColumn extends ReferenceAttribute {

	public ReferenceColumn(Scope table, String name, String title, Scope target, int opts)
		throws ModelException {
		super(table, name, title, target, opts);
	}

	/**
	 * Claims any slot at or past its own and moves its slot on by one.
	 */
	boolean reserve(int parentDepth, int depth, int selector, int slot) {
		if (slot >= this.slot) {
			++this.slot;
			return true;
		}
		return false;
	}

	protected void unlink(Record row0, Record row1) {
		row0.refs[slot] = row1;
	}
}
