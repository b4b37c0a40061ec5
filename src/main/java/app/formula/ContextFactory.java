/*
 * Forwards an explicit kind to FunctionDef, and unlike most factories here it passes the sheet
 * into the ContextNode it builds, with result type 8.
 */
package app.formula;

import app.data.Sheet;

class ContextFactory extends FunctionDef {
  final FormulaLibrary owner;

  ContextFactory(FormulaLibrary registry, int kind, String name, int... argTypes) {
    super(kind, name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new ContextNode(this, 8, args, sheet);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
