/*
 * Ignores the sheet and wraps the parsed arguments directly in a new ChainNode, the same result as
 * RangeFactory.
 */
package app.formula;

import app.data.Sheet;

class SetFactory extends FunctionDef {
  final FormulaLibrary owner;

  SetFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return new ChainNode(args);
  }
}
