package app.data;

import app.formula.DependencyTracker;
import app.formula.EvalContext;
import app.formula.ExpressionParser;
import app.formula.Node;

import java.util.List;

/**
 * A formula that gives the value of an attribute. The constructor registers it with its scope
 * (Scope.addBinding), which runs it by its kind: monads at record creation, queries when a query
 * record is built, calculators by level in dependency order.
 */
public abstract class Binding
{
	/** Kind of the binding */
	Operation node;
	/** The calculator this one replaced, or the binding itself */
	Binding parent;
	/** Level (and order) of evaluation, -1 while unplaced */
	int position;
	/** Element id for error reports */
	int flag;
	Scope scope;
	AbstractAttribute property;
	String formula;
	/** Compiled formula, null until bound */
	Node compiled;

	Binding(Scope scope, AbstractAttribute property, String formula, Operation node, int flag)
	{
		this.scope = scope;
		this.property = property;
		this.formula = formula;
		this.node = node;
		this.flag = flag;
		this.parent = this;
		this.position = -1;
		scope.addBinding(this);
	}

	public AbstractAttribute getProperty()
	{
		return property;
	}

	public Operation getOperation()
	{
		return node;
	}

	/** Compiles a monad or query formula, in the scope's sheet or through the given column group. */
	Binding bindToSheet(ExpressionParser parser, ColumnGroup group, List errors)
	{
		try {
			setCompiled(group == null ? parser.parseTopLevel(scope, property, formula, node, flag)
				: parser.parseWithBinding(property, group, formula, flag));
		}
		catch (ModelException exc) {
			errors.add(new ErrorReport(flag, exc, property));
		}
		return this;
	}

	/** Compiles a calculator formula in the scope itself. */
	Binding bindTo(ExpressionParser parser, List errors)
	{
		try {
			setCompiled(parser.parseTopLevel(scope, property, formula, Operation.CALCULATOR, flag));
		}
		catch (ModelException exc) {
			errors.add(new ErrorReport(flag, exc, property));
		}
		return this;
	}

	/**
	 * Compiles a query formula over the records of a table: over the whole set when includeInternal
	 * is set, otherwise for one record of it.
	 */
	void bindToColumn(ExpressionParser parser, Scope table, ColumnGroup group, boolean includeInternal, List errors)
	{
		try {
			setCompiled(includeInternal ? parser.parseDerived(property, table, group, formula, flag)
				: parser.parseWrapped(property, table, group, formula, flag));
		}
		catch (ModelException exc) {
			errors.add(new ErrorReport(flag, exc, property));
		}
	}

	/** Records the attributes that the compiled formula reads. */
	void track(DependencyTracker tracker)
	{
		if (compiled != null)
			compiled.evaluateInto(tracker);
	}

	void setCompiled(Node node)
	{
		compiled = node;
		prepare(node);
	}

	/** Converts the compiled formula to the attribute's value type. */
	abstract void prepare(Node node);

	/** Evaluates the formula and stores the value in the record. */
	abstract void apply(Record record, EvalContext eval);
}
