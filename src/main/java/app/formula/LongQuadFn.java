/*
 * Function definition that ignores the sheet; create delegates to createCall, which wraps the
 * arguments in a new LongQuadCall with mode 4.
 */
package app.formula;

import app.data.Sheet;

class LongQuadFn extends FunctionDef {
  LongQuadFn(int availableModes, String name, int... argModes) {
    super(availableModes, name, argModes);
  }

  Aggregate createCall(Sheet sheet, Node[] args) {
    return new LongQuadCall(this, 4, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return createCall(sheet, args);
  }
}
