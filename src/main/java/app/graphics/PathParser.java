package app.graphics;

import app.notify.CodedException;

/** The PathParser class is used to implement parsing functions for
    a string that it is given at construction time. Progress though
    its characters is controlled by its seek(), advance(), and
    skipWhitespace methods. Another set of methods provides tools for
    retrieving simple elements of the source string. To simplify some of
    the error-handling logic, it returns NaN to indicate a parsing
    error.
    <p>
    It is used by the Expression and Environment classes.
 */

class PathParser {

/** Command code set after a circle or a close, so that the next
    segment has to start with a new command letter.
 */

   static final char RESET_COMMAND = '?';

/** Convert degrees to radians
 */

   static final double DEGREES_TO_RADIANS = Math.PI / 180.0;

/** The source string containing the expression to be evaluated.
 */

   String input;

/** Current position in the source string.
 */

   int position;

/** The next source character after the current position.
 */

   char current;

/** This constant holds the value of 2's square root.
 */

   static final double SQRT_2 = Math.sqrt(2.0);

//----------------------------------------------------------------------

/** Initialize a PathParser object based on a given input string.
 */

   PathParser(String input) {
      this.input = input;
      position = 0;
      current = '\0';
      advance();
   }

//----------------------------------------------------------------------

/** Parse a variable assignment statement of the form <name> = <value>.
    This method is called before the value of any argument can be used.
    The resolved table will be updated with the new variable setting if
    it was successfully parsed. Otherwise a syntax error is thrown.
 */

   void parseAssignment(Environment env) throws CodedException {
      String name = parseIdentifier();
      if (name.length() > 0 && accept('=')) {
         double value = parseTernary(env);
         if (Double.isFinite(value) && atEnd()) {
            env.resolved.put(name, value);
            return;
         }
      }
      fail("syntax");
   }

//----------------------------------------------------------------------

/** Parse a complete path. The control point of the last curve is kept
    for the smooth curve commands.
 */

   Path2 parsePath(Environment env) throws CodedException {
      Path2 path = new Path2();
      Point2 ctrl = new Point2(), prev = new Point2(), last = new Point2();
      char cmd = '\0';
      while (true) {
         skipWhitespace();
         if (current == '\0') {
            return path;
         }
         if ((current >= 'a' && current <= 'z') || (current >= 'A' && current <= 'Z')) {
            cmd = current;
            advance();
         }
         else switch (cmd) {
            case 'M': cmd = 'L';
               break;
            case 'm': cmd = 'l';
               break;
         }
         prev = last;
         switch (cmd) {
            case 'M':
               path.moveTo(last = nextPoint(env));
               break;
            case 'm':
               path.moveTo(last = nextRelativePoint(env, prev));
               break;
            case 'L':
               ctrl = prev;
               path.lineTo(last = nextPoint(env));
               break;
            case 'l':
               ctrl = prev;
               path.lineTo(last = nextRelativePoint(env, prev));
               break;
            case 'C':
               path.cubicTo(nextPoint(env), ctrl = nextPoint(env), last = nextPoint(env));
               break;
            case 'c':
               path.cubicTo(
                  nextRelativePoint(env, prev),
                  ctrl = nextRelativePoint(env, prev),
                  last = nextRelativePoint(env, prev)
               );
               break;
            case 'S':
               path.cubicTo(reflectPoint(ctrl, prev), ctrl = nextPoint(env), last = nextPoint(env));
               break;
            case 's':
               path.cubicTo(reflectPoint(ctrl, prev),
                  ctrl = nextRelativePoint(env, prev), last = nextRelativePoint(env, prev));
               break;
            case 'Q':
               path.quadTo(ctrl = nextPoint(env), last = nextPoint(env));
               break;
            case 'q':
               path.quadTo(ctrl = nextRelativePoint(env, prev), last = nextRelativePoint(env, prev));
               break;
            case 'T':
               path.quadTo(ctrl = reflectPoint(ctrl, prev), last = nextPoint(env));
               break;
            case 't':
               path.quadTo(ctrl = reflectPoint(ctrl, prev), last = nextRelativePoint(env, prev));
               break;
            case 'U':
               path.roundCornerTo(nextPoint(env), last = nextPoint(env));
               break;
            case 'u':
               path.roundCornerTo(nextRelativePoint(env, prev), last = nextRelativePoint(env, prev));
               break;
            case 'A':
               arcTo(path, prev,
                  nextNumber(), nextNumber(), nextNumber(),
                  nextNumber(), nextNumber(), last = nextPoint(env)
               );
               break;
            case 'a':
               arcTo(path, prev,
                  nextNumber(), nextNumber(), nextNumber(),
                  nextNumber(), nextNumber(), last = nextRelativePoint(env, prev)
               );
               break;
            case 'H':
               ctrl = prev;
               path.lineTo(last = new Point2(nextNumberExpr(env), prev.y));
               break;
            case 'h':
               ctrl = prev;
               path.lineTo(last = new Point2(prev.x + nextNumberExpr(env), prev.y));
               break;
            case 'V':
               ctrl = prev;
               path.lineTo(last = new Point2(prev.x, nextNumberExpr(env)));
               break;
            case 'v':
               ctrl = prev;
               path.lineTo(last = new Point2(prev.x, prev.y + nextNumberExpr(env)));
               break;
            case 'O':
               path.addCircle(last = nextPoint(env), nextNumberExpr(env));
               cmd = RESET_COMMAND;
               break;
            case 'o':
               path.addCircle(last = nextRelativePoint(env, prev), nextNumberExpr(env));
               cmd = RESET_COMMAND;
               break;
            case 'Z': case 'z':
               path.closePath();
               cmd = RESET_COMMAND;
               break;
            default:
               fail("syntax");
         }
      }
   }

//----------------------------------------------------------------------

/** Return the point obtained by reflecting a control point across its
    corresponding endpoint.
 */

   Point2 reflectPoint(Point2 ctrl, Point2 prev) {
      return new Point2(2 * prev.x - ctrl.x, 2 * prev.y - ctrl.y);
   }

//----------------------------------------------------------------------

/** Draw an elliptical arc segment with specified parameters as a
    series of cubic curves. It is used by parsePath when operator "A"
    or "a" is found.
 */

   Point2 arcTo(Path2 path, Point2 start, double rx, double ry,
         double angle, double largeArcFlag, double sweepFlag, Point2 end) {
      boolean fa = largeArcFlag > 0.5, fs = sweepFlag > 0.5;
      if ((Math.abs(start.x - end.x) < Expression.EPSILON && Math.abs(start.y - end.y) < Expression.EPSILON) ||
            rx < Expression.EPSILON || ry < Expression.EPSILON) {
         return end;
      }
      double cosPhi = Math.cos(angle * DEGREES_TO_RADIANS), sinPhi = Math.sin(angle * DEGREES_TO_RADIANS);
      double halfDx = (start.x - end.x) / 2.0, halfDy = (start.y - end.y) / 2.0;
      double x1p = cosPhi * halfDx + sinPhi * halfDy;
      double y1p = -sinPhi * halfDx + cosPhi * halfDy;
      double rxp2 = rx * rx, ryp2 = ry * ry, x1p2 = x1p * x1p, y1p2 = y1p * y1p;
      double lambdaSq = x1p2 / rxp2 + y1p2 / ryp2;

/** Enlarge the radii slightly if they are too small to reach the end.
 */

      if (lambdaSq > 0.99999) {
         double lambda = Math.sqrt(lambdaSq) * 1.00001;
         rx = lambda * rx;
         ry = lambda * ry;
         rxp2 = rx * rx;
         ryp2 = ry * ry;
      }
      double rootSign = (fa == fs) ? -1 : 1;
      double radicand = (rxp2 * ryp2 - rxp2 * y1p2 - ryp2 * x1p2) / (rxp2 * y1p2 + ryp2 * x1p2);
      double sqrt = rootSign * Math.sqrt((radicand < 0.0) ? 0.0 : radicand);
      double cxp = sqrt * rx * y1p / ry, cyp = sqrt * -ry * x1p / rx;
      double cx = (start.x + end.x) / 2.0 + (cosPhi * cxp - sinPhi * cyp);
      double cy = (start.y + end.y) / 2.0 + (sinPhi * cxp + cosPhi * cyp);
      double bx = (x1p - cxp) / rx, by = (y1p - cyp) / ry;
      double cx2 = (-x1p - cxp) / rx, cy2 = (-y1p - cyp) / ry;
      double m2 = (by < 0) ? -1 : 1;
      double theta = m2 * Math.acos(bx / Math.sqrt(bx * bx + by * by));
      m2 = Math.sqrt((bx * bx + by * by) * (cx2 * cx2 + cy2 * cy2));
      double sign = (bx * cy2 - by * cx2 < 0) ? -1 : 1, ratio = (bx * cx2 + by * cy2) / m2;
      if (ratio < -0.99999) {
         ratio = Math.PI;
      }
      else if (ratio > 0.99999) {
         ratio = 0;
      }
      else ratio = Math.acos(ratio);
      double delta = sign * ratio;
      if (delta == 0) return end;
      if (!fs && delta > 0) {
         delta -= 2 * Math.PI;
      }
      else if (fs && delta < 0) delta += 2 * Math.PI;
      delta = delta % (2 * Math.PI);
      theta = theta % (2 * Math.PI);
      int segments = (int)Math.ceil(Math.abs(delta) * 2.0 / Math.PI);
      double dt = delta / segments;
      double T = 4.0 / 3.0 * Math.sin(dt / 2.0) / (1.0 + Math.cos(dt / 2.0));
      for (int i = 0; i < segments; i++) {
         double angle1 = theta + i * dt;
         Point2 p1 = ellipsePoint(cx, cy, cosPhi, sinPhi, rx, ry,
            Math.cos(angle1) - T * Math.sin(angle1), Math.sin(angle1) + T * Math.cos(angle1)
         );
         double angle2 = angle1 + dt;
         Point2 p2 = ellipsePoint(cx, cy, cosPhi, sinPhi, rx, ry,
            Math.cos(angle2) + T * Math.sin(angle2), Math.sin(angle2) - T * Math.cos(angle2)
         );
         Point2 p3 = ellipsePoint(cx, cy, cosPhi, sinPhi, rx, ry,
            Math.cos(angle2), Math.sin(angle2));
         path.cubicTo(p1, p2, p3);
      }
      return end;
   }

/** Return the absolute coordinates of a point on a transformed
    ellipse. 
 */

   private Point2 ellipsePoint(double cx, double cy, double cosPhi, double sinPhi,
         double rx, double ry, double x, double y) {
      return new Point2(
         cx + cosPhi * rx * x - sinPhi * ry * y,
         cy + sinPhi * rx * x + cosPhi * ry * y
      );
   }

//----------------------------------------------------------------------

/** Signals an error condition and shuts down the processing of this
    parser input.
    <p>
    Exception strings include "syntax" "variable", "function", and
    "calculation".
 */

   void fail(String message) throws CodedException {
      throw new CodedException(input, 0, message);
   }

//----------------------------------------------------------------------

/** Return the next number from the input string. Commas are allowed
    as a separation that will be ignored. The returned value is tested
    to make sure it is finite. 
 */

   double nextNumber() throws CodedException {
      accept(',');
      double result = parseNumber();
      if (!Double.isFinite(result))
         fail("calculation");
      return result;
   }

/** Return the next numeric value from the input string, which may be
    a parenthesized expression using the variables in the given
    environment. 
 */

   double nextNumberExpr(Environment env) throws CodedException {
      accept(',');
      double result = parseGroup(env);
      if (!Double.isFinite(result))
         fail("calculation");
      return result;
   }

//----------------------------------------------------------------------

/** Return the next point from the input string. It can be in either
    polar or cartesian form and commas are allowed as separations,
    but ignored. Returned coordinates are interpreted as doubles and
    tested to catch any calculation errors. 
 */

   Point2 nextPoint(Environment env) throws CodedException {
      accept(',');
      double x, y;
      boolean polar = false;
      x = parseGroup(env);
      if (!Double.isFinite(x))
         fail("calculation");
      if (accept('@'))
         polar = true;
      else accept(',');
      y = parseGroup(env);
      if (!Double.isFinite(y))
         fail("calculation");
      return (polar)?
         new Point2(x * Math.cos(y * DEGREES_TO_RADIANS), x * Math.sin(y * DEGREES_TO_RADIANS)) :
         new Point2(x, y);
   }

/** Return the point following a starting point as a relative
    displacement.
 */

   Point2 nextRelativePoint(Environment env, Point2 base) throws CodedException {
      return new Point2(base, nextPoint(env));
   }

//----------------------------------------------------------------------

/** Load the character following the current position and update the
    position. At the end the position still moves on, so that seek can
    tell the end marker from the last character.
 */

   void advance() {
      current = (position++ < input.length())? input.charAt(position - 1) : '\0';
   }

/** Reposition to an earlier point in the source string. The pointer is
    reloaded to avoid having to scan from the start of the string.
 */

   void seek(int pos) {
      if (pos > 0) {
         position = pos;
         current = (pos <= input.length())?
            input.charAt(pos - 1) : '\0';
      }
   }

/** Skip whitespace characters in the source string, including space,
    carriage return, tab, and newline characters.
 */

   void skipWhitespace() {
      while (current == ' ' || current == '\t' || current == '\r' || current == '\n')
         advance();
   }

/** Test for the end of the source string. Whitespace characters are
    skipped over before making the determination.
 */

   boolean atEnd() {
      skipWhitespace();
      if (current == '\0')
         return true;
      return false;
   }

//----------------------------------------------------------------------

/** Check for a specified character in the source string, skipping
    whitespace if required, and advance the pointer if it is found.
 */

   boolean accept(char expected) {
      skipWhitespace();
      if (current == expected) {
         advance();
         return true;
      }
      return false;
   }

/** Test if any of the characters in a list are found at the current
    position after skipping over whitespace. If so, it advances past
    the character and the character is returned. Otherwise, "\0" is
    returned.
 */

   char acceptAny(char... options) {
      skipWhitespace();
      for (char ch : options) {
         if (current == ch) {
            advance();
            return ch;
         }
      }
      return '\0';
   }

/** Check for a specified character pair in the source string, skipping
    whitespace if required, and advance the pointer past both characters
    if they are found.
 */

   boolean acceptPair(char a, char b) {
      skipWhitespace();
      int temp = position;
      if (current == a) {
         advance();
         if (current == b) {
            advance();
            return true;
         }
      }
      seek(temp);
      return false;
   }

/** Check for the next character that should match a specified character
    and issue an exception if it is not found.
 */

   void expect(char expected) throws CodedException {
      skipWhitespace();
      if (current == expected)
         advance();
      else fail("syntax");
   }

//----------------------------------------------------------------------

/** Parse a number starting at the current position after skipping over
    any initial whitespace. If a second decimal point is encountered or
    no digits are found at all, the return value will be NaN.
 */

   double parseNumber() {
      double result = 0.0, fraction = 0.0, sign = 1.0;
      skipWhitespace();
      if (accept('-'))
         sign = -1.0;
      else accept('+');
      if (current >= '0' && current <= '9') {
         while (current >= '0' && current <= '9' || current == '.') {
            if (current == '.') {
               if (fraction > 0.5)
                  return Double.NaN;
               fraction = 1.0;
            }
            else {
               result = result * 10.0 + current - '0';
               fraction *= 10.0;
            }
            advance();
         }
      }
      else return Double.NaN;

/** If there are any digits in the number we return it adjusted for
    its sign and the fraction if there was one
 */

      return sign * ((fraction > 1.0)? (result / fraction) : result);
   }

/** Parse a variable identifying starting at the current position after
    skipping over the whitespace. Identifiers start with a letter or an
    underscore followed by any number of letters, digits or underscores. 
 */

   String parseIdentifier() {
      skipWhitespace();
      StringBuilder sb = new StringBuilder();
      char test = current;
      if ((test >= 'a' && test <= 'z') ||
             (test >= 'A' && test <= 'Z') || test == '_') {
         while ((test >= 'a' && test <= 'z') ||
                   (test >= 'A' && test <= 'Z') ||
                   (test >= '0' && test <= '9') ||
                   test == '_') {
            sb.append(test);
            advance();
            test = current;
         }
      }
      return sb.toString();
   }

/** Parse a parenthesized sub-expression or a single number. Any error
    generated by a sub-routine is passed back up to the caller.
 */

   double parseGroup(Environment env) throws CodedException {
      if (accept('(')) {
         double result = parseTernary(env);
         expect(')');
         return result;
      }
      else return parseNumber();
   }

//----------------------------------------------------------------------

/** Parse a conditional expression. The expression begins with a value
    given by parseOr as the test condition. If the next character is "?"
    the two alternatives separated by ":" are parsed and the first one
    is returned if the condition is true, the second one otherwise.
 */

   double parseTernary(Environment env) throws CodedException {
      double condition = parseOr(env);
      if (accept('?')) {
         double leftValue = parseTernary(env);
         expect(':');
         double rightValue = parseTernary(env);
         if (Double.isNaN(condition))
            return Double.NaN;
         return (condition > Expression.EPSILON)? leftValue : rightValue;
      }
      return condition;
   }

/** Parse an expression that can include a series of "or"s: "||".
    A single '|' is accepted as well.
 */

   double parseOr(Environment env) throws CodedException {
      double result = parseAnd(env);
      while (accept('|')) {
         boolean doubleCharacter = current == '|';
         if (doubleCharacter)
            advance();
         double arg = parseAnd(env);
         result = (result > Expression.EPSILON || arg > Expression.EPSILON)? 1.0 : 0.0;
      }
      return result;
   }

/** Parse an expression that can include a series of "and"s: "&&".
    A single '&' is accepted as well.
 */

   double parseAnd(Environment env) throws CodedException {
      double result = parseEquality(env);
      while (accept('&')) {
         boolean doubleCharacter = current == '&';
         if (doubleCharacter)
            advance();
         double arg = parseEquality(env);
         result = (result > Expression.EPSILON && arg > Expression.EPSILON)? 1.0 : 0.0;
      }
      return result;
   }

/** Parse an expression that can include a sequence of equality tests
    or relational comparisons. If any of these conditions are satisfied
    by the operands the comparison returns true (1.0) otherwise it is
    false (0.0). If no comparison is found, the left value is returned
    as-is.
    <p>
    The codes for the relational operators are !=, ==, <=, >=, <, or >
 */

   double parseEquality(Environment env) throws CodedException {
      double result = parseAdditive(env);
      boolean continuing;
      do {
         continuing = false;
         if (acceptPair('=', '=')) {
            result = Math.abs(result - parseAdditive(env)) < Expression.EPSILON? 1.0 : 0.0;
            continuing = true;
         }
         if (acceptPair('!', '=')) {
            result = Math.abs(result - parseAdditive(env)) > Expression.EPSILON? 1.0 : 0.0;
            continuing = true;
         }
         if (acceptPair('<', '=')) {
            result = (result - parseAdditive(env)) < Expression.EPSILON? 1.0 : 0.0;
            continuing = true;
         }
         if (acceptPair('>', '=')) {
            result = (result - parseAdditive(env)) > -Expression.EPSILON? 1.0 : 0.0;
            continuing = true;
         }
         if (accept('<')) {
            result = (result - parseAdditive(env)) < -Expression.EPSILON? 1.0 : 0.0;
            continuing = true;
         }
         if (accept('>')) {
            result = (result - parseAdditive(env)) > Expression.EPSILON? 1.0 : 0.0;
            continuing = true;
         }
      } while (continuing);
      return result;
   }

/** Parse an expression that can include a sequence of addition and
    subtraction operations without any parenthesized sub-expressions.
    The terms in the expression are processed from left to right and
    the results are accumulated in the output value.
 */

   double parseAdditive(Environment env) throws CodedException {
      double result = parseMultiplicative(env);
      char operator;
      while ((operator = acceptAny( )) > '\0') {
         double operand = parseMultiplicative(env);
         if (operator == '+')
            result += operand;
         else result -= operand;
      }
      return result;
   }

/** Parse an expression that can include a sequence of multiplication
    and division operations without any parenthesized sub-expressions.
    The terms in the expression are processed from left to right and
    the results are accumulated in the output value. Division by a
    value close to zero gives NaN.
 */

   double parseMultiplicative(Environment env) throws CodedException {
      double result = parsePower(env);
      char operator;
      while ((operator = acceptAny( )) > '\0') {
         double operand = parsePower(env);
         if (operator == '*')
            result *= operand;
         else if (operand < 1.0e-10 && operand > -1.0e-10)
            result = Double.NaN;
         else result /= operand;
      }
      return result;
   }

/** Parse an expression involving powers without any parenthesized
    sub-expressions. The terms in the expression are processed from
    left to right and the results are accumulated in the output value.
 */

   double parsePower(Environment env) throws CodedException {
      double result = parseUnary(env);
      while (accept('^')) {
         double arg = parseUnary(env);
         if (Double.isFinite(result) && Double.isFinite(arg)) {
            double test = Math.pow(result, arg);
            result = (Double.isFinite(test))? test : Double.NaN;
         }
         else result = Double.NaN;
      }
      return result;
   }

/** Parse a signed value. Any combination of +, - and ! can appear at
    the start of the expression with all + values being ignored, all -
    values being used to invert the sign and ! giving the logical
    negation. If there is no sign character the method will return the
    raw value returned by the parseOperand method with no adjustment.
 */

   double parseUnary(Environment env) throws CodedException {
      if (accept('-'))
         return -parseUnary(env);
      else if (accept('!'))
         return (parseUnary(env) < Expression.EPSILON)? 1.0 : 0.0;
      else if (accept('+'))
         return parseUnary(env);
      return parseOperand(env);
   }

//----------------------------------------------------------------------

/** Parse a single value: a parenthesized expression, a number, a
    function call, a constant or a variable.
 */

   double parseOperand(Environment env) throws CodedException {
      if (accept('(')) {
         double result = parseTernary(env);
         expect(')');
         return result;
      }
      String word = parseIdentifier();
      double result;
      if (word.length() == 0) {
         result = parseNumber();
         if (Double.isNaN(result))
            fail("syntax");
         return result;
      }

/** A word followed by a parenthesized argument is a function call.
 */

      if (accept('(')) {
         result = parseTernary(env);
         expect(')');
         if (word.equals("abs"))
            return Math.abs(result);
         if (word.equals("sqrt"))
            return Math.sqrt(result);
         if (word.equals(""))
            return Math.cbrt(result);
         if (word.equals("sin"))
            return Math.sin(result * DEGREES_TO_RADIANS);
         if (word.equals("cos"))
            return Math.cos(result * DEGREES_TO_RADIANS);
         if (word.equals(""))
            return Math.tan(result * DEGREES_TO_RADIANS);
         if (word.equals(""))
            return Math.log(result);
         if (word.equals(""))
            return Math.log10(result);
         fail("function");
      }

/** We are dealing with a mathematical constant or an identifier.
 */

      else if (word.equals(""))
         return Math.PI;
      else if (word.equals(""))
         return Math.PI * 2;
      else if (word.equals(""))
         return Math.E;
      else if (word.equals("SQRT2")) {
         return SQRT_2;
      }
      Double value = (Double)env.resolved.get(word);
      if (value != null)
         return value;
      fail("variable");
      return Double.NaN;
   }

//----------------------------------------------------------------------

}
