/*
 * Turns a two-argument call into MinOverPaths, with argument 0 as the solver and argument 1 as the
 * double body.
 */
package app.formula;

class DoubleDiffCall extends Aggregate {
  final DoubleDiffFn def;

  DoubleDiffCall(DoubleDiffFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expression toDoubleExpr() {
    return new MinOverPaths(
        arguments[0].toSolver(),
        arguments[1].toDoubleExpr()
    );
  }
}
