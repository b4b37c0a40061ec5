/*
 * Definition whose create always returns a new MinAggregate of kind 4, matching that aggregate's
 * long-valued form.
 */
package app.formula;

import app.data.Sheet;

class MinFunction
  extends FunctionDef
{
  MinFunction(int kind, String name, int[] argFlags)
  {
    super(kind, name, argFlags);
  }
  Node create(Sheet sheet, Node[] args) {
    return newAggregate(sheet, args);
  }

  Aggregate newAggregate(Sheet sheet, Node[] args) {
    return new MinAggregate(this, 4, args);
  }
}
