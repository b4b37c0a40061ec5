/*
 * Definition whose create always returns a new MaxNumericAggregate of kind 4, unlike the kind 2
 * that MaxFunction gives its double form.
 */
package app.formula;

import app.data.Sheet;

class MaxNumericFunction
  extends FunctionDef
{
  MaxNumericFunction(int kind, String name, int[] argFlags)
  {
    super(kind, name, argFlags);
  }
  Node create(Sheet sheet, Node[] args) {
    return newAggregate(sheet, args);
  }

  Aggregate newAggregate(Sheet sheet, Node[] args) {
    return new MaxNumericAggregate(this, 4, args);
  }
}
