/*
 * A named column condition: bind parses the formula, and optionally an alias formula, against the
 * scope, collecting parse errors in a list instead of throwing. test and evaluateText then
 * evaluate the condition for the current record and, with an alias, reject records already stamped
 * in the scope's messages under this name and alias. Until bind succeeds the condition is a
 * NullExpr and no alias expression is set.
 */
package app.formula;

import app.data.ErrorReport;
import app.data.ModelException;
import app.data.Scope;
import app.graphics.TextItem;
import java.util.List;

public class ExprColumn  extends Predicate{
	
	Scope scope;
	TextItem columnName;
	String name;
	String formula;
	String aliasFormula;
	Expr condition;
	StringExpr aliasExpr;
	boolean hasAlias;
	int line;
	
	public ExprColumn(Scope scope, String name, String columnName, String formula, int line) {
		this(scope, name, columnName, formula, null, line);
	}
	
	public ExprColumn(Scope scope, String name, String columnName, String formula, String aliasFormula, int line) {
		this.scope = scope;
		this.name = name;
		this.columnName = new TextItem(columnName);
		// hasAlias is true for any non-null alias, even a blank one that the next line turns into
		// null.
		this.hasAlias = aliasFormula != null;
		this.formula = formula;
		this.aliasFormula = (aliasFormula == null || aliasFormula.trim().length() == 0) ? null : aliasFormula;
		this.line = line;
		this.condition = new NullExpr();
	}

	public String getName() {
		return name;
	}

	public TextItem getColumnName() {
		return columnName;
	}
	
	public boolean hasAlias() {
		return hasAlias;
	}

	public void bind(ExpressionParser parser, List errors) {
		try {
			this.condition = parser.parseAndMatch(scope, formula, line, 1).toLongExpr();
		} catch (ModelException e) {
			String qualifiedName = scope.getQualifiedName() + "." + columnName.getText();
			// A qualified name that is only the dot, from an empty scope name and empty column
			// text, is reported as an empty string.
			errors.add(new ErrorReport(line, e, qualifiedName.length() > 1 ? qualifiedName : ""));
		}
		// The alias is parsed only when the scope has messages, since both evaluation methods look
		// stamps up there.
		if(aliasFormula != null && scope.getMessages() != null) {
			try {
				this.aliasExpr = parser.parseAndMatch(scope, aliasFormula, line, 8).toStringExpr();
			} catch (ModelException e) {
				String qualifiedName = scope.getQualifiedName() + "." + columnName.getText();
				errors.add(new ErrorReport(line, e, qualifiedName.length() > 1 ? qualifiedName : "").setColumn(1));
			}
		}
	}

	@Override
	public boolean test(EvalContext context) {
		boolean result = this.condition.evaluate(context) == 1;
		if(result && this.aliasExpr != null) {
			return !scope.getMessages().containsStamp(context.current, name, aliasExpr.evaluateString(context));
		}
		return result;
	}

	/**
	 * Returns the alias when the record passes and is not yet stamped, an empty string when it
	 * passes with no alias, and null otherwise.
	 */
	public String evaluateText(EvalContext context) {
		boolean result = this.condition.evaluate(context) == 1;
		if(result && this.aliasExpr != null) {
			String alias = aliasExpr.evaluateString(context);
			return scope.getMessages().containsStamp(context.current, name, alias) ? null : alias;
		}
		else return result ? "" : null;
	}

}
