/*
 * Issues ids in blocks of 4096: each block's base joins clock seconds, the 9 flag bits and a fixed
 * tag, and the low 12 bits count up within the block.
 */
package app.data;

public class SequentialIdGenerator extends IdGenerator {

	final static int TIME_SHIFT = 12;
	final static long FLAG_MASK_LONG = FLAG_MASK;

	long lastId;

	public SequentialIdGenerator(int flags) {
		super(flags);
	}

	@Override
	public long nextId(Tracker tracker) {

		long pageNo = lastId & LOW_MASK;
				
		// When the 12-bit sequence wraps, take a new block from the clock seconds
		if (0 == pageNo) {
			long timestamp = System.currentTimeMillis();
			long secondsSinceEpoch = timestamp / 1000;
			// Starts one second past the clock and moves one more second each time isTaken finds a
			// row with the same bits above the low 12.
			do {
				secondsSinceEpoch = 
					(secondsSinceEpoch + 1) & INT_MASK;
				lastId = (secondsSinceEpoch << SHIFT_BITS)
					| ((FLAG_MASK_LONG & flags) << TIME_SHIFT) 
					| SEED_ONE;
			} while (isTaken(tracker, lastId));
		} 

		// The first id of a block has low bits 0; after 4096 ids the low bits wrap to 0 again and
		// the next call starts a new block.
		return lastId++;
	}
}
