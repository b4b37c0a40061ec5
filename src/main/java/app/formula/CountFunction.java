/*
 * Definition whose create always returns a new CountAggregate of kind 2, which that node reports
 * through flags().
 */
package app.formula;

import app.data.Sheet;

class CountFunction
  extends FunctionDef
{
  CountFunction(int kind, String name, int[] argFlags)
  {
    super(kind, name, argFlags);
  }
  Node create(Sheet sheet, Node[] args) {
    return newAggregate(sheet, args);
  }

  Aggregate newAggregate(Sheet sheet, Node[] args) {
    return new CountAggregate(this, 2, args);
  }
}
