package app.data;

/**
	Variable set of messages.<br/><br/>
	Each message has text columns and a reference link to the associated record.
*/

public class MessageScope extends Scope
{
	TextColumn message, digest, classField, filter, stampField;
	RecordRefAttribute associated;

	/**
		Default constructor builds attributes in the series.
	*/

	MessageScope(Sheet context)
	{
		super(context);

		try {
			// Attributes are created in this fixed order. If one constructor throws, the exception
			// is dropped and the remaining fields stay null.
			this.message = new TextColumn(this, "message", "", 200, 0);
			this.digest = new TextColumn(this, "digest", "", 200, 0);
			this.classField = new TextColumn(this, "class", "", 50, 0);
			this.filter = new TextColumn(this, "filter", "", 20, 0);
			this.stampField = new TextColumn(this, "stamp", "", 100, 0);
			this.associated = new RecordRefAttribute(this, "associated");
		}
		catch (ModelException exc) {
			// cannot happen
		}
	}

	public TextColumn getMessageField() { return message; }
	public TextColumn getDigestField() { return digest; }
	public TextColumn getClassField() { return classField; }
	public TextColumn getFilterField() { return filter; }
	public TextColumn getStampField() { return stampField; }
	public RecordRefAttribute getAssociated() { return associated; }

	// kind of the associated record, or zero if there is none

	@Override
	public int kindOf(Record record)
	{
		Record associatedRecord = associated.resolve(record);
		return (associatedRecord == null) ? 0 : associatedRecord.getEffectiveKind();
	}
}
