/*
 * Definition whose create always returns a new MaxAggregate of kind 2, the double-valued form of
 * Max.
 */
package app.formula;

import app.data.Sheet;

class MaxFunction
  extends FunctionDef
{
  MaxFunction(int kind, String name, int[] argFlags)
  {
    super(kind, name, argFlags);
  }
  Node create(Sheet sheet, Node[] args) {
    return newAggregate(sheet, args);
  }

  Aggregate newAggregate(Sheet sheet, Node[] args) {
    return new MaxAggregate(this, 2, args);
  }
}
