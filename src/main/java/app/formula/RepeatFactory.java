/*
 * Forwards an explicit kind to FunctionDef and builds a RepeatNode with result type 4 from the
 * parsed arguments; create delegates to newNode.
 */
package app.formula;

import app.data.Sheet;

class RepeatFactory extends FunctionDef {
  final FormulaLibrary owner;

  RepeatFactory(FormulaLibrary registry, int kind, String name, int... argTypes) {
    super(kind, name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new RepeatNode(this, 4, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
