/*
 * Definition whose create always returns a new AggregateFirstNode of kind 2 over the given
 * arguments.
 */
package app.formula;

import app.data.Sheet;

class InterestFunction
  extends FunctionDef
{
  InterestFunction(int kind, String name, int[] argFlags)
  {
    super(kind, name, argFlags);
  }
  Node create(Sheet sheet, Node[] args) {
    return newAggregate(sheet, args);
  }

  Aggregate newAggregate(Sheet sheet, Node[] args) {
    return new AggregateFirstNode(this, 2, args);
  }
}
