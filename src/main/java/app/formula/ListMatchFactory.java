/*
 * Builds the node for a list function: a ListMatchNode with the constant 1 and parameters the
 * library makes from the arguments.
 */
package app.formula;

import app.data.Sheet;

class ListMatchFactory extends FunctionDef {
  final FormulaLibrary owner;

  ListMatchFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return new ListMatchNode(this, 1, args, owner.makeParams(args));
  }
}
