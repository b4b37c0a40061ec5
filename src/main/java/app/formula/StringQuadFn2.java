/*
 * Function definition that ignores the sheet; create delegates to createCall, which wraps the
 * arguments in a new StringQuadCall2 with mode 8.
 */
package app.formula;

import app.data.Sheet;

class StringQuadFn2 extends FunctionDef {
  StringQuadFn2(int availableModes, String name, int... argModes) {
    super(availableModes, name, argModes);
  }

  Aggregate createCall(Sheet sheet, Node[] args) {
    return new StringQuadCall2(this, 8, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return createCall(sheet, args);
  }
}
