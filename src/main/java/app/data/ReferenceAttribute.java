package app.data;

/**
 * Attribute that refers to a record of another scope (node), kept in the record's ref slots.
 */
public abstract class ReferenceAttribute extends HashField
{
	int slot;
	Scope node;
	boolean allowNull;

	ReferenceAttribute(Scope table, String label, String name, Scope node, int line) throws ModelException
	{
		super(table, label, name, line);
		this.node = node;
		this.allowNull = true;
		slot = table.nextRefSlot();
	}

	/** Scope of the referred records. */
	public Scope getNode()
	{
		return node;
	}

	@Override
	boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot)
	{
		if (refSlot >= 0 && slot >= refSlot) {
			slot++;
			return true;
		}
		return false;
	}

	/** Sets the reference of r to holder. */
	protected abstract void setHolder(Record r, Record holder);

	@Override
	public Record resolve(Record r)
	{
		return isApplicable(r) ? r.refs[slot] : null;
	}

	@Override
	public void copyHash(Record r, Record holder)
	{
		if (isApplicable(r))
			setHolder(r, holder);
	}

	/** Links a new record to its holder. */
	public void linkRecord(Record r, Record holder)
	{
		copyHash(r, holder);
	}

	@Override
	public boolean isNull(Record r)
	{
		return resolve(r) == null;
	}

	@Override
	public void clear(Record r)
	{
		copyHash(r, null);
	}

	@Override
	public int compareValues(Record r1, Record r2)
	{
		Record n1 = resolve(r1), n2 = resolve(r2);
		long id1 = (n1 == null ? -1 : n1.id), id2 = (n2 == null ? -1 : n2.id);
		return (id1 == id2 ? 0 : (id1 < id2 ? -1 : 1));
	}
}
