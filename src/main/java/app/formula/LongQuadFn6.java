/*
 * Function definition that ignores the sheet; create delegates to createCall, which wraps the
 * arguments in a new LongQuadCall6 with mode 16.
 */
package app.formula;

import app.data.Sheet;

class LongQuadFn6 extends FunctionDef {
  LongQuadFn6(int availableModes, String name, int... argModes) {
    super(availableModes, name, argModes);
  }

  Aggregate createCall(Sheet sheet, Node[] args) {
    return new LongQuadCall6(this, 16, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return createCall(sheet, args);
  }
}
