/*
 * Constant formula node holding a double, a long, a string or sheet text, with a kind code that
 * flags() reports. It converts to double, long or string expressions and has no dependencies to
 * track.
 */
package app.formula;

import app.data.Sheet;

public class LiteralTerm
  extends Node
{
  int     kind;
  double  number;
  long    integer;
  String  text;
  Sheet   source;

  /**
   * Each constructor fills the unused slots with NaN, Long.MIN_VALUE or the empty string. The
   * kinds are 2 for doubles, 8 for strings, 24 for sheet text, and the caller's choice for longs.
   */
  LiteralTerm(double d)
  {
    this.kind    = 2;
    this.number  = d;
    this.integer = Long.MIN_VALUE;
    this.text    = "";
  }

  LiteralTerm(int kind, long integer)
  {
    this.kind    = kind;
    this.integer = integer;
    this.number  = Double.NaN;
    this.text    = "";
  }

  LiteralTerm(String s)
  {
    this.kind    = 8;
    this.text    = s;
    this.integer = Long.MIN_VALUE;
    this.number  = Double.NaN;
  }

  LiteralTerm(Sheet s, String text)
  {
    this.kind    = 24;
    this.source  = s;
    this.text    = text;
    this.integer = Long.MIN_VALUE;
    this.number  = Double.NaN;
  }

  public int flags() {
    return this.kind;
  }

  /**
   * Returns itself as already unwrapped; FunctionDef.validateArgs relies on this to recognise
   * literal arguments.
   */
  public Node unwrap() {
    return this;
  }

  public void evaluateInto(DependencyTracker tracker, long units) {}

  public Expression toDoubleExpr() {
    return new ConstantExpression(this.number);
  }

  public Expr toLongExpr() {
    // Sheet text becomes the id the sheet's id generator gives it. Otherwise the stored long is
    // used, which is Long.MIN_VALUE for double and plain string terms.
    return new ConstantExpr(this.source == null ? this.integer : this.source.getIdGenerator().toId(this.text));
  }

  public StringExpr toStringExpr() {
    return new LiteralStringExpr(this.text);
  }
}
