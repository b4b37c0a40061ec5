/*
 * Definition whose create always returns a new VarianceAggregate of kind 2 that keeps a link to
 * this definition.
 */
package app.formula;

import app.data.Sheet;

class VarianceFunction
  extends FunctionDef
{
  VarianceFunction(int kind, String name, int[] argFlags)
  {
    super(kind, name, argFlags);
  }
  Node create(Sheet sheet, Node[] args) {
    return newAggregate(sheet, args);
  }

  Aggregate newAggregate(Sheet sheet, Node[] args) {
    return new VarianceAggregate(this, 2, args);
  }
}
