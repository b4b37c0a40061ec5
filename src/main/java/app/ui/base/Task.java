package app.ui.base;

public abstract class Task {
	LayoutPass owner;
	/**
	 * Higher priorities are stepped and run first.
	 */
	int priority;
	
	/**
	 * uses priority 0
	 */
	public Task( LayoutPass owner ) {
		this( owner, 0 );
	}
	
	/**
	 * Adds itself to the owner's pending list, so owner must not be null.
	 */
	public Task( LayoutPass owner, int priority ) {
		this.owner = owner;
		this.priority = priority;
		if ( owner.pending != null ) owner.pending.add( this ); // a pass without a list collects no tasks
	}
	
	/**
	 * pass a message on to the owning pass
	 */
	public void forward( String TAG, int VALUE ) {
		owner.forward( TAG, VALUE );
	}

	/**
	 * @return 0 if the task is ready; any other value blocks the pass and is handed to its onBlocked
	 */
	public abstract int step();
	
	/**
	 * called once every task's step returned 0, in priority order
	 */
	public abstract void run();
}
