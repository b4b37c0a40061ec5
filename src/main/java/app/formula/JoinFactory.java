/*
 * Builds a JoinNode with result type 8 from the parsed arguments; create only delegates to
 * newNode, and the sheet parameter goes unused.
 */
package app.formula;

import app.data.Sheet;

class JoinFactory extends FunctionDef {
  final FormulaLibrary owner;

  JoinFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new JoinNode(this, 8, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
