package app.data;

/**
	Attribute that refers to another record.
	@see Record
*/

public abstract class HashField extends AbstractAttribute
{
	/**
		Creates the attribute in the given scope.
		@see #resolve(Record)
	*/

	HashField(Scope table, String label, String name, int line) throws ModelException
	{
		super(table, label, name, line);
	}

	/**
		Copies the reference from one record to another.
	*/

	public abstract void copyHash(Record main, Record auxiliary);

	/**
		Record referred by the given record.
		@return Referred record, or null if there is no assigned value.
	*/

	public abstract Record resolve(Record record);

	@Override
	public String render(ValueConverter lang, Record record)
	{
		Record referred = resolve(record);
		// The referenced record appears as its id in hexadecimal, and an unassigned reference
		// shows empty text.
		return (referred == null) ? "" : Long.toHexString(referred.id);
	}

	/**
		Registers the text reference of the record to be resolved later.
		@param textValue Text of the reference
		@see IdRegistry
	*/

	@Override
	public void parse(IdRegistry regs, ValueConverter lang, Record row, String textValue)
	{
		// The text is only registered here and the registry resolves it later. Rows where the
		// attribute does not apply are skipped.
		if (isApplicable(row))
			regs.register(row, this, textValue);
	}
}
