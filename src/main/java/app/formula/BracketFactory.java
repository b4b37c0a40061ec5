/*
 * Skips the Aggregate path that most factories here use and hands the arguments straight to a new
 * VarargsFunction, ignoring the sheet.
 */
package app.formula;

import app.data.Sheet;

class BracketFactory extends FunctionDef {
  final FormulaLibrary owner;

  BracketFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return new VarargsFunction(args);
  }
}
