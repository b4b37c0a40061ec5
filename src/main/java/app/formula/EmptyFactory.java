/*
 * Forwards an explicit kind to FunctionDef and builds an EmptyNode with result type 2 from the
 * parsed arguments; the sheet is not used.
 */
package app.formula;

import app.data.Sheet;

class EmptyFactory extends FunctionDef {
  final FormulaLibrary owner;

  EmptyFactory(FormulaLibrary registry, int kind, String name, int... argTypes) {
    super(kind, name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new EmptyNode(this, 2, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
