/*
 * Definition whose create always returns a new AverageAggregate of kind 2 that keeps a link to
 * this definition.
 */
package app.formula;

import app.data.Sheet;

class AverageFunction
  extends FunctionDef
{
  AverageFunction(int kind, String name, int[] argFlags)
  {
    super(kind, name, argFlags);
  }
  Node create(Sheet sheet, Node[] args) {
    return newAggregate(sheet, args);
  }

  Aggregate newAggregate(Sheet sheet, Node[] args) {
    return new AverageAggregate(this, 2, args);
  }
}
