package app.graphics;

import app.notify.CodedException;

/** The Expression class evaluates SVG-style path notation extended by
    numeric expressions including user-specified variables.
    <p>
    Numbers, variables and parenthesized expressions can be used where
    path values are expected. Variable names start with a letter or an
    underscore and may contain letters, digits and underscores. The two
    values of a point are separated by a comma or, for polar form, by
    "@".
    <p>
    The numeric part of an expression supports parentheses, signs, "^",
    the abs, sqrt, sin and cos functions, a ternary operator "? :",
    and the operators "&&", "||", "!", "==", "!=", ">", "<", ">=" and
    "<=".
 */

public class Expression {

/** Constant codes for the types of error that can be reported.
 */

   static final String SYNTAX_ERROR = "syntax";
   static final String VARIABLE_ERROR = "variable";
   static final String FUNCTION_ERROR = "function";
   static final String CALCULATION_ERROR = "calculation";

/** The smallest non-zero value used in calculations. Numbers with an
    absolute value less than this are considered to be equal to zero.
 */

   static double EPSILON = 0.0001;

/** The source string to be evaluated.
 */

   String source;

//----------------------------------------------------------------------

/** Create a new Expression object from a supplied source string.
 */

   public Expression(String source) {
      this.source = source;
   }

//----------------------------------------------------------------------

/** Evaluate the source string assigned to this object into a Path2
    object. If errors occur during processing, a CodedException is
    thrown.
    <p>
    This version is called when the source string is expected to contain
    no user-specified variables.
 */

   public Path2 evaluate() throws CodedException {
      return evaluate(new Environment());
   }

/** Evaluate the source string using values from a supplied Environment
    object.
 */

   public Path2 evaluate(Environment env) throws CodedException {
      env.resolve();
      return new PathParser(source).parsePath(env);
   }

/** Evaluate the source string containing a single numerical expression
    and return its value. If a parsing error occurs, a CodedException
    is thrown.
 */

   public double evaluateNumber(Environment env) throws CodedException {
      env.resolve();
      return new PathParser(source).parseTernary(env);
   }

//----------------------------------------------------------------------

}
