/*
 * Chooses between two expressions by a long-valued condition: positive picks whenTrue, zero picks
 * whenFalse and negative yields NaN. Only the chosen branch is evaluated.
 */
package app.formula;

class ConditionalExpression
  extends Expression
{
  Expr condition;
  Expression whenTrue;
  Expression whenFalse;

  ConditionalExpression(Expr condition, Expression whenTrue, Expression whenFalse)
  {
    this.condition = condition;
    this.whenTrue = whenTrue;
    this.whenFalse = whenFalse;
  }
  public double evaluate(EvalContext ctx) {
    long l = this.condition.evaluate(ctx);
    return l < 0L ? Double.NaN : l == 0L ? this.whenFalse.evaluate(ctx) : this.whenTrue.evaluate(ctx);
  }
}
