package app.data;

/**
 * Kind of a binding: when its formula is run (see Scope.addBinding).
 */
public enum Operation
{
	/** No formula. */
	NONE,
	/** Run once when a record is created. */
	MONAD,
	/** Run when a query record is built. */
	QUERY,
	/** Recomputed by level, in dependency order. */
	CALCULATOR
}
