/*
 * Base of record filters: test decides for the record held in the evaluation context.
 */
package app.formula;

public abstract class Predicate
{
  public abstract boolean test(EvalContext ctx);
}
