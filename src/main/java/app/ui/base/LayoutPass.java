package app.ui.base;

import java.util.ArrayList;
import java.util.Collections;

public class LayoutPass {

	/**
	 * factory used by {@link #current()}; when none is set, a plain pass is created.
	 */
	static LayoutPassFactory factory;
	public static void setFactory( LayoutPassFactory FACTORY ) { factory = FACTORY; }
	/**
	 * Without a factory, each call returns a fresh pass; nothing is shared between calls.
	 */
	public static LayoutPass current() {
		if ( factory == null ) return new LayoutPass();
		return factory.create();
	}

	ArrayList pending;
	int blockCount;

	public boolean isEmpty() { if ( pending.size() == 0 ) return true; return false; }

	/**
	 * flush this pass's operations. if the blockCount is zero and every task's step returns zero,
	 * run all tasks in priority order and return true. otherwise call onBlocked and return false.
	 */
	public boolean flush() {

		/* not ready yet, call the user onBlocked method */
		if ( blockCount != 0 ) { onBlocked( blockCount ); return false; }

		/* call the stepwise code... if anything fails, call blocked */
		if ( pending.size() == 0 ) { onFlushed(); return true; }
		// The sort is stable, so equal priorities keep the order the tasks were constructed in.
		Collections.sort( pending, new PriorityOrder( this ) );
		for ( Task task : (ArrayList<Task>) pending ) {
			// Every step is checked before any run; the first nonzero result stops the scan and no
			// task runs.
			int s = task.step();
			if ( s != 0 ) { onBlocked( s ); return false; }
		}
		// Tasks stay in the pending list after running.
		for ( Task task : (ArrayList<Task>) pending ) task.run();

		onFlushed(); return true;
	}

	public void setBlockCount( int blockCount ) { this.blockCount = blockCount; }
	public boolean isBlocked() { if ( blockCount != 0 ) return true; return false; }

	/**
	 * report the current block count to onBlocked again.
	 */
	public void retry() { onBlocked( blockCount ); }
	
	/**
	 * hooks for subclasses; they do nothing by default.
	 */
	public void onBlocked( int blockCount ) { }
	public void onFlushed() { }
	public void forward( String message, int content ) {}

	public LayoutPass() {
		pending = new ArrayList();
		blockCount = 0;
	}

}
