/*
 * Pairs a scope with a double expression. evaluate builds a new EvalContext from the tracker and
 * row buffer on each call.
 */
package app.formula;

import app.data.Scope;
import app.data.Tracker;

public class ScoredCondition
{
  Scope context;
  Expression expression;

  ScoredCondition(Scope s, Expression expr)
  {
    this.context = s;
    this.expression = expr;
  }

  public double evaluate(Tracker ctx, RowBuffer buf) {
    return this.expression.evaluate(new EvalContext(ctx, buf));
  }
}
