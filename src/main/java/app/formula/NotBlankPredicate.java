/*
 * Passes when the current record is not active.
 */
package app.formula;

public class NotBlankPredicate
  extends Predicate
{
  public boolean test(EvalContext ctx) {
    return !ctx.current.isActive();
  }
}
