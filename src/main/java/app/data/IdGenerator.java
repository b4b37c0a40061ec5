package app.data;

/**
 * Base of the record identifier generators.
 */
public abstract class IdGenerator {

	final static long TIMESTAMP_MASK = 0xFFFFFFFFFFFF000L;
	final static long SEQUENCE_MASK = 0xFFFFFFFFFFFFFFFL;
	final static long LOW_MASK = 0xFFF;
	final static long PAGE_MASK = 0x1000;
	final static long INT_MASK = 0xFFFFFFFFL;
	final static int SHIFT_BITS = 24;
	final static long TYPE_TAG = 0x0F00000000000000L;
	final static long ZERO_VALUE = 0L;
	final static long SEED_ONE = 0x0100000000000000L;
	final static long SEED_TWO = 0x0200000000000000L;

	final static int FLAG_MASK = 511;
	final static int FLAG_SHIFT = 9;

	int flags;

	IdGenerator(int flags) {
		// Only the low 9 bits are kept: they go into every id, so ids of different stores differ.
		this.flags = flags & FLAG_MASK;
	}

	public abstract long nextId(Tracker tracker);

	public int getFlags() {
		return flags;
	}

	/**
	 * Only bits 12 to 59 are compared, so any id from the same block counts as taken, whatever its
	 * 12-bit sequence.
	 */
	boolean isTaken(Tracker tracker, long timestamp) {
		FlaggedRule probe = new IdProbe(this,
			timestamp & IdGenerator.TIMESTAMP_MASK);
		tracker.visitAll(probe);
		return (probe.priority == 1);
	}
}
