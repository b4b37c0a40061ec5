/*
 * Builds a ChoiceNode with result type 2 from the parsed arguments; create only delegates to
 * newNode, and the sheet parameter is not consulted.
 */
package app.formula;

import app.data.Sheet;

class ChoiceFactory extends FunctionDef {
  final FormulaLibrary owner;

  ChoiceFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    return new ChoiceNode(this, 2, args);
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
