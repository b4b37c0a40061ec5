/*
 * Forwards an explicit kind to FunctionDef and builds a CountNode2 with result type 8 from the
 * parsed arguments; the sheet is not used.
 */
package app.formula;

import app.data.Sheet;

class CountFactory2 extends FunctionDef {
  final FormulaLibrary owner;

  CountFactory2(FormulaLibrary registry, int kind, String name, int... argTypes) {
    super(kind, name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new CountNode2(this, 8, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
