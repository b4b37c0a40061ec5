package app.data;

public class ReferenceColumn extends ReferenceAttribute {

	public ReferenceColumn(Scope table, String label, String name, Scope target, int line)
		throws ModelException {
		super(table, label, name, target, line);
	}

	/**
	 * When a slot at or below its own is taken, moves its slot on by one.
	 */
	boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot) {
		if (refSlot >= 0 && this.slot >= refSlot) {
			++this.slot;
			return true;
		}
		return false;
	}

	protected void setHolder(Record r, Record holder) {
		r.refs[slot] = holder;
	}
}
