/*
 * Ignores the sheet and wraps the parsed arguments directly in a new OrNode rather than building
 * an Aggregate subclass.
 */
package app.formula;

import app.data.Sheet;

class ClassFactory extends FunctionDef {
  final FormulaLibrary owner;

  ClassFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return new OrNode(args);
  }
}
