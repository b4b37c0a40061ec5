/*
 * Passes when the current record's effective kind equals the expected value.
 */
package app.formula;

public class ValueEqualsPredicate
  extends Predicate
{
  int expected;

  public ValueEqualsPredicate(int expected)
  {
    this.expected = expected;
  }

  public boolean test(EvalContext ctx) {
    return ctx.current.getEffectiveKind() == this.expected;
  }
}
