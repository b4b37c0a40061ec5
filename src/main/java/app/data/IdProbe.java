/*
 * Rule that sets priority 1 and activates once a record's masked id equals the candidate, which
 * stops the visitAll scan.
 */
package app.data;

class IdProbe extends FlaggedRule {

	final IdGenerator generator;
	private final long candidate;

	IdProbe(IdGenerator generator, long candidate) {
		super();
		this.generator = generator;
		this.candidate = candidate; 
	}

	@Override
	public void apply(Record record) {
		if ((record.id & IdGenerator.TIMESTAMP_MASK) == candidate) {
			priority = 1;
			activate();
		}
	}
}
