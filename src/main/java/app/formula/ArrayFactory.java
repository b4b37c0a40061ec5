/*
 * Converts every argument to its long expression at creation time and passes those expressions,
 * along with the raw arguments, to an ArrayNode of result type 1.
 */
package app.formula;

import app.data.Sheet;

class ArrayFactory extends FunctionDef {
  final FormulaLibrary owner;

  ArrayFactory(FormulaLibrary registry, String name, int... argTypes) {
    super(name, argTypes);
    this.owner = registry;
  }

  Aggregate newNode(Sheet sheet, Node[] args) {
    Expr[] exprs = new Expr[args.length];
    // The only exit is the return once every slot is filled; with zero arguments it returns at
    // once with an empty array, and any failing conversion stops node creation.
    for (int i = 0; ; i++) {
      if (i >= exprs.length)
        return new ArrayNode(this, 1, args, exprs);
      exprs[i] = args[i].toLongExpr();
    }
  }

  @Override
  Node create(Sheet sheet, Node[] args) {
    return newNode(sheet, args);
  }
}
