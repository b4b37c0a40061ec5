/*
 * Function definition that ignores the sheet; create delegates to createCall, which wraps the
 * arguments in a new ToLongCall with mode 1.
 */
package app.formula;

import app.data.Sheet;

class ToLongFn extends FunctionDef {
  ToLongFn(int availableModes, String name, int... argModes) {
    super(availableModes, name, argModes);
  }

  Aggregate createCall(Sheet sheet, Node[] args) {
    return new ToLongCall(this, 1, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return createCall(sheet, args);
  }
}
