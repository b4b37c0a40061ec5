/*
 * Forwards an explicit kind to FunctionDef and passes the sheet into each ContextNullNode it
 * builds, with result type 8; create only delegates to newNode.
 */
package app.formula;

import app.data.Sheet;

class ContextNullFactory extends FunctionDef {
  final FormulaLibrary owner;

  ContextNullFactory(FormulaLibrary registry, int kind, String name, int... argTypes) {
    super(kind, name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new ContextNullNode(this, 8, args, sheet);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
