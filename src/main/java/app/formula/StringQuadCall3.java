/*
 * Turns a four-argument call into a ChooseTextFormula: arguments 0 and 2 become double
 * expressions, argument 1 the solver, and argument 3 a string.
 */
package app.formula;

class StringQuadCall3 extends Aggregate {
  final StringQuadFn3 def;

  StringQuadCall3(StringQuadFn3 def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ChooseTextFormula(
        arguments[0].toDoubleExpr(),
        arguments[1].toSolver(),
        arguments[2].toDoubleExpr(),
        arguments[3].toStringExpr()
    );
  }
}
