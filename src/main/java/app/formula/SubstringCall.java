/*
 * Turns a three-argument call into a RetryStringNode, with arguments 0 and 2 as string expressions
 * and argument 1 as the solver.
 */
package app.formula;

class SubstringCall extends Aggregate {
  final SubstringFn def;

  SubstringCall(SubstringFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public StringExpr toStringExpr() {
    return new RetryStringNode(
        arguments[0].toStringExpr(),
        arguments[1].toSolver(),
        arguments[2].toStringExpr()
    );
  }
}
