/*
 * Builds a NamedNode with result type 8 and hands it the sheet, which most factories here drop;
 * create only delegates to newNode.
 */
package app.formula;

import app.data.Sheet;

class NamedFactory extends FunctionDef {
  final FormulaLibrary owner;

  NamedFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new NamedNode(this, 8, args, sheet);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
