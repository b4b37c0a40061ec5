/*
 * Function definition that ignores the sheet; create delegates to createCall, which wraps the
 * arguments in a new DoubleRangeCall with mode 2.
 */
package app.formula;

import app.data.Sheet;

class DoubleRangeFn extends FunctionDef {
  DoubleRangeFn(int availableModes, String name, int... argModes) {
    super(availableModes, name, argModes);
  }

  Aggregate createCall(Sheet sheet, Node[] args) {
    return new DoubleRangeCall(this, 2, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return createCall(sheet, args);
  }
}
