/*
 * Function definition that ignores the sheet; create delegates to createCall, which wraps the
 * arguments in a new LongFlagCall with mode 1.
 */
package app.formula;

import app.data.Sheet;

class LongFlagFn extends FunctionDef {
  LongFlagFn(int availableModes, String name, int... argModes) {
    super(availableModes, name, argModes);
  }

  Aggregate createCall(Sheet sheet, Node[] args) {
    return new LongFlagCall(this, 1, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return createCall(sheet, args);
  }
}
