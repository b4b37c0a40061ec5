/*
 * Predicate whose condition is parsed later. It starts with a NullExpr, and bind parses the label
 * for the scope and replaces that with the resulting long expression. test passes only when the
 * expression yields exactly 1.
 */
package app.formula;

import app.data.ColumnGroup;
import app.data.ErrorReport;
import app.data.ModelException;
import app.data.Scope;
import app.graphics.TextItem;
import java.util.List;

public class NamedMatchPredicate
  extends Predicate
{
  Scope column;
  TextItem matcher;
  String label;
  int index;
  Expr inner;

  public NamedMatchPredicate(Scope s, String name, String label, int index)
  {
    this.column = s;
    this.matcher = new TextItem(name);
    this.label = label;
    this.index = index;
    this.inner = new NullExpr();
  }

  public TextItem getMatcher() {
    return this.matcher;
  }

  public void bind(ExpressionParser parser, ColumnGroup group, List<ErrorReport> errors)
  {
    try {
      // The label and index go to the parser together with the scope and alias group; only a
      // successful parse replaces inner.
      Node node = parser.parseSingleValue(this.column, group, this.label, this.index);
      this.inner = node.toLongExpr();
    }
    catch (ModelException e) {
      // On failure, inner keeps its previous value and an error is recorded with the index and a
      // path made of the scope's qualified name and the matcher text. If both are empty, the path
      // is just "." and is reported as an empty string.
      String path = this.column.getQualifiedName() + "." + this.matcher.getText();
      errors.add(new ErrorReport(this.index, e, path.length() > 1 ? path : ""));
    }
  }

  public boolean test(EvalContext ctx) {
    return this.inner.evaluate(ctx) == 1L;
  }
}
