/*
 * Builds the node for a list function: a ListOrNode with the constant 2 and parameters the library
 * makes from the arguments.
 */
package app.formula;

import app.data.Sheet;

class ListOrFactory extends FunctionDef {
  final FormulaLibrary owner;

  ListOrFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return new ListOrNode(this, 2, args, owner.makeParams(args));
  }
}
