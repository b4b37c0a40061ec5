package app.data;

import app.formula.DependencyTracker;
import app.formula.EvalContext;
import app.formula.ExprColumn;
import app.formula.ExpressionParser;
import app.graphics.TextItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
	Base type for entity definitions and for any other record sets.
	Each record set is its own scope, so the scope specifies type of the records that belong to the scope,
	as well as type of links from each record to the other sets.
	@see Sheet
	@see VariableScope
	@see MessageScope
*/

public class Scope
{
	/** Upper limit for a scope code */
	public static final int MAX_PROBE = 250;
	/** Bitmask for one byte */
	final static long FULL_MASK = 0x000000FF;
	/** Offset values for a hash code */
	final static int BYTE_BITS = 8, MAX_DEPTH = 4, HASH_BITS = 16;

	/** Account kind constants */
	public static final int MODE_NONE = 0, MODE_SINGLE = 1, MODE_PAIR = 2, MODE_SIX = 6, MODE_EIGHT = 8;

	/** Holder of the scope */
	Sheet context;
	/** Fixed and compiled names of the scope */
	String name, qualifiedName;
	/** Description of the scope */
	TextItem text;
	/** Accounting kind of records, or zero if kind is not specified */
	int kind;

	/** Parent scope if this is a view of the other scope. Null for root scopes */
	Scope parent;
	/** Position, code, size and nesting depth of the scope, and counter of calculator positions */
	int index, code, size, depth, placementCount;
	/** Hash values for code sequences accumulated for current scope and any parent scopes */
	long mask, fullMask;
	/** Root scope of the series */
	Scope root;
	/** Cached indexes for fast query of attributes and relations */
	HashMap fieldsByName, variablesByName, aliases;
	/** Attributes, relations, scopes of the series, checks, bindings and listeners */
	ArrayList fields, variables, scopes, checks, calcs, seriesCalcs, monads, queries, listens;
	/** Link to the owning scope, or null */
	RecordLink owner;
	/** Associated column of the scope */
	StampColumn stamp;
	/** Associated attribute of the scope */
	CommentAttribute pending;

	/**
		Common parent for the given pair of scopes.
		@return Null if the scopes belong to different roots and there is no common parent.
	*/

	public static Scope intersect(Scope a, Scope b)
	{
		// Scopes of different series have no common parent.
		if (a == null || b == null || a.root != b.root)
			return null;
		// The deeper scope climbs to the other's depth, then both climb until they meet. At depth
		// 0 both are the shared root, so the last loop always ends.
		while (a.depth > b.depth)
			a = a.parent;
		while (a.depth < b.depth)
			b = b.parent;
		while (a != b && a.depth > 0) {
			a = a.parent;
			b = b.parent;
		}
		return a;
	}

	/**
		Default constructor.
	*/

	public Scope(Sheet context)
	{
		this.context = context;
		this.name = "";
		this.qualifiedName = "";
		this.text = new TextItem();
		this.kind = MODE_NONE;
		this.parent = null;
		// Index stays -1 until setPosition, and addCheck and addListener ignore the scope until
		// then.
		this.index = -1;
		this.code = 0;
		this.size = 0;
		// A root is its own root and the first member of its series list.
		this.root = this;
		this.depth = 0;
		this.owner = null;
		this.fullMask = FULL_MASK;
		this.mask = 0;
		this.scopes = new ArrayList();
		this.scopes.add(this);
		this.fieldsByName = new HashMap();
		this.fields = new ArrayList();
		this.variablesByName = new HashMap();
		this.aliases = new HashMap();
		this.variables = new ArrayList();
		this.checks = new ArrayList();
		this.calcs = new ArrayList();
		this.seriesCalcs = new ArrayList();
		this.monads = new ArrayList();
		this.queries = new ArrayList();
		this.listens = new ArrayList();
		this.refSlotCount = 0;
		this.doubleSlotCount = 0;
		this.longSlotCount = 0;
		this.stringSlotCount = 0;
	}

	/**
		Root constructor.
		@param context Context database to add the scope to
		@param name Text name of the scope
		@param qualifiedName Compiled name of the scope
		@param line Description line number for error reporting
		@throws ModelException If the name is rejected or the scope cannot be added to the context database
	*/

	public Scope(Sheet context, String name, String qualifiedName, int line) throws ModelException
	{
		this(context);

		this.name = name;
		this.qualifiedName = NameChecker.validateName(qualifiedName, line); // throws exception
		this.line = line; // error line is assigned after validation, so it is not assigned if name is rejected

		// Roots start with MODE_PAIR, while views copy the parent's kind.
		this.kind = MODE_PAIR;
		context.addItem(this);
		pending = new CommentAttribute(this);
		stamp = new StampColumn(this);
	}

	/**
		View constructor - initializes parent scope.
		@param parent Scope from which set of scope attributes is copied to new initialized scope
		@param name Text name of the scope
		@param qualifiedName Compiled name of the scope
		@param line Description line number for error reporting
		@throws ModelException If the name is rejected or the scope cannot be added to the context database
	*/

	public Scope(Scope parent, String name, String qualifiedName, int line) throws ModelException
	{
		this(parent);

		this.name = name;
		this.qualifiedName = NameChecker.validateName(qualifiedName, line); // throws exception
		this.line = line; // error line number is assigned after name validation, so that it is not assigned if name is rejected

		context.addItem(this);
	}

	/**
		Internal constructor.
		@param parent Parent scope
		@throws ModelException If the nesting depth limit is reached
	*/

	public Scope(Scope parent) throws ModelException
	{
		// The root has depth 0, so with MAX_DEPTH 4 only depths 0 to 3 are allowed.
		if (parent.depth + 1 >= MAX_DEPTH)
			throw new ModelException(line, 4102);

		this.context = parent.context;

		this.parent = parent;
		this.name = "";
		this.qualifiedName = "";
		this.text = new TextItem();
		this.kind = parent.kind;
		this.size = parent.size;
		this.root = parent.root;
		this.depth = parent.depth + 1;
		this.owner = parent.owner;
		// Each level adds a byte of ones: the root has 0xFF, depth 1 has 0xFFFF and depth 3 has
		// 0xFFFFFFFF.
		this.fullMask = (parent.fullMask << BYTE_BITS) | FULL_MASK;
		// All scopes of one series share a single list, so setSize, setKind and shiftDerivedSlots
		// reach every member.
		this.scopes = parent.scopes;
		this.scopes.add(this);

		this.fieldsByName = new HashMap();
		this.fields = new ArrayList();
		this.variablesByName = new HashMap();
		this.aliases = new HashMap();
		this.variables = new ArrayList();
		this.checks = new ArrayList();
		this.calcs = new ArrayList();
		this.monads = new ArrayList();
		this.queries = new ArrayList();
		this.listens = new ArrayList();

		// Attributes and relations are copied by reference, so inherited attributes keep the
		// parent as their table.
		for (AbstractAttribute e: (ArrayList<AbstractAttribute>)parent.fields) {
			fieldsByName.put(e.label, e);
			fields.add(e);
		}

		for (RecordLinkGroup vr: (ArrayList<RecordLinkGroup>)parent.variables) {
			variablesByName.put(vr.targetName, vr);
			variables.add(vr);
		}

		for (Map.Entry<String,String> vr: ((Set<Map.Entry<String,String>>)parent.aliases.entrySet())) {
			aliases.put(vr.getKey(), vr.getValue());
		}

		checks.addAll(parent.checks);
		calcs.addAll(parent.calcs);
		seriesCalcs = parent.seriesCalcs; // seriesCalcs collects bindings from all series
		monads.addAll(parent.monads);
		queries.addAll(parent.queries);
		listens.addAll(parent.listens);

		this.stringSlotCount = parent.stringSlotCount;
		this.longSlotCount = parent.longSlotCount;
		this.doubleSlotCount = parent.doubleSlotCount;
		this.refSlotCount = parent.refSlotCount;

		// The associated attribute and column are created only in the root constructor and are
		// shared by all views.
		this.pending = parent.pending;
		this.stamp = parent.stamp;
	}

	void setPosition(int index, int code) throws ModelException
	{
		// Codes must stay below MAX_PROBE so that each one fits in one byte of the mask.
		if (code >= MAX_PROBE)
			throw new ModelException(line, 4101);
		this.index = index;
		this.code = code;
		// The code of each depth takes its own byte: root code 3 and depth 1 code 5 give mask
		// 0x0503.
		this.mask = (parent == null) ? code : parent.mask | ((long)code << (depth * BYTE_BITS));
	}

	/** Returns kind of the scope. */
	public int getKind()
	{
		return kind;
	}

	/** Updates kind for this scope and all linked scopes. */
	public void setKind(int kind)
	{
		// Only a root accepts a new kind, and only MODE_SINGLE or MODE_SIX. Any other call changes
		// nothing. The kind then follows reverse relations to their targets.
		if (root != this || (kind != MODE_SINGLE && kind != MODE_SIX))
			return;
		for (Scope e: (ArrayList<Scope>)scopes) {
			e.kind = kind;
			for (RecordLinkGroup vr: (ArrayList<RecordLinkGroup>)e.variables)
				if (vr.reverse)
					vr.target.setKind(kind);
		}
	}

	/**
		Returns size of the scope.
		If the scope is owned, returns the size of the owner if it is larger.
	*/

	public int getSize()
	{
		if (owner == null)
			return size;
		// The size follows the owner chain upward and the larger value wins: owner size 10 and own
		// size 4 give 10.
		int ownerSize = owner.group.owner.getSize();
		return (ownerSize > size) ? ownerSize : size;
	}

	/** Updates size for this scope and all linked scopes. */
	public void setSize(int size)
	{
		for (Iterator it = scopes.iterator(); it.hasNext(); ) ((Scope)it.next()).size = size;
	}

	/** Returns line number for the scope. */
	public int getLine()
	{
		return line;
	}

	/** Returns context ledger for this scope. */
	public Sheet getContext()
	{
		return context;
	}

	/** Returns local code for the scope. */
	public int getCode()
	{
		return code;
	}

	/** Returns fixed name of the scope. */
	public String getName()
	{
		return name;
	}

	/** Returns compiled name of the scope. */
	public String getQualifiedName()
	{
		return qualifiedName;
	}

	/** Sets description item. */
	public void setText(String text)
	{
		this.text = new TextItem(text);
	}

	/** Sets description item. */
	public void setText(TextItem text)
	{
		this.text = text;
	}

	/** Returns description item. */
	public TextItem getText()
	{
		return text;
	}

	/** Returns index of the scope. */
	public int getIndex()
	{
		return index;
	}

	/** Returns true if the scope is linked to an owning scope. */
	public boolean isOwned()
	{
		return (owner != null);
	}

	/**
		Returns true if records made from a holder record's page belong to that record: the scope
		is owned, so createRecord links each new record to it.
	*/
	public boolean isWritable()
	{
		return isOwned();
	}

	/**
		Scope that owns this scope, or null if the scope is not owned.
		@see #isOwned()
	*/

	public Scope getOwner()
	{
		return (owner == null) ? null : owner.node;
	}

	/**
		Collection of all scopes that share the root with this scope, including the root itself.
		@see #getRoot()
	*/

	public List getScopes()
	{
		return scopes;
	}

	/** Root scope that defines namespace for multiple series. Returns the scope itself for root scopes. */
	public Scope getRoot()
	{
		return root;
	}

	/** Returns null for base scope, returns parent scope for derived scopes. */
	public Scope getParent()
	{
		return parent;
	}

	/** Returns the associated attribute of the scope. */
	public CommentAttribute getCommentAttribute()
	{
		return pending;
	}

	/** Returns the associated column of the scope. */
	public StampColumn getMessages()
	{
		return stamp;
	}

	/** Returns attributes of the scope. */
	public List getFieldList()
	{
		return fields;
	}

	/**
		Relations of the scope to other scopes.
		@see #getFieldList()
	*/

	public List getVariableList()
	{
		return variables;
	}

	/** Returns listeners registered for the scope. */
	public List getListenerList()
	{
		return listens;
	}

	/**
		Checks if names are not keywords or duplicates of existing names and aliases.
		@throws ModelException If a name is reserved or already used.
	*/

	void validateNames(String compiledName, String alias, int line) throws ModelException
	{
		// A compiled name clash throws 4097 and an alias clash throws 4098. An empty alias skips
		// the keyword and alias checks.
		if (alias.length() > 0 && ExpressionParser.isKeyword(alias))
			throw new ModelException(line, 4100, alias);
		if (fieldsByName.containsKey(compiledName))
			throw new ModelException(line, 4097);
		if (variablesByName.containsKey(compiledName))
			throw new ModelException(line, 4097);

		if (alias.length() > 0) {
			if (fieldsByName.containsKey(alias))
				throw new ModelException(line, 4098, alias);
			if (variablesByName.containsKey(alias))
				throw new ModelException(line, 4098, alias);
			if (aliases.containsKey(alias))
				throw new ModelException(line, 4098, alias);
		}
	}

	/**
		Checks if a back-referenced scope can be attached without a circular reference.
		@throws ModelException If the scope refers back to itself.
	*/

	void attachScope(Scope successor) throws ModelException
	{
		// Back-references are followed recursively, and reaching the successor again means a
		// cycle.
		if (this == successor)
			throw new ModelException(line, 4103);
		for (RecordLinkGroup vr: (ArrayList<RecordLinkGroup>)variables)
			if (vr.reverse)
				vr.target.attachScope(successor);
	}

	/**
		Attaches new relations to the scope and updates key/alias indexes.
		@throws ModelException If scope or one of related series has a name conflict, or if a back-reference would create a chain cycle.
	*/

	void addGroup(RecordLinkGroup vr) throws ModelException
	{
		// Names and cycles are checked before anything is stored, so a rejected relation leaves
		// the scope unchanged.
		validateNames(vr.targetName, vr.sourceName, vr.target.line);
		if (vr.reverse)
			vr.target.attachScope(this);
		variables.add(vr);
		// A relation with an empty name is listed but not indexed, and an alias is recorded only
		// together with a name.
		if (vr.targetName.length() > 0) {
			variablesByName.put(vr.targetName, vr);
			if (vr.sourceName.length() > 0)
				aliases.put(vr.sourceName, vr.targetName);
		}
	}

	/**
		Attaches a new attribute to the scope, updates corresponding indexes.
		@throws ModelException If scope has a name conflict.
	*/

	void addField(AbstractAttribute field) throws ModelException
	{
		validateNames(field.label, field.name, field.line);
		fields.add(field);
		// As with relations, an unnamed attribute is listed but not indexed.
		if (field.label.length() > 0) {
			fieldsByName.put(field.label, field);
			if (field.name.length() > 0)
				aliases.put(field.name, field.label);
		}
	}

	/**
	 * Each call hands out the current counter value as a slot, but first shifts the derived
	 * scopes. The value passed is the one before the increment, and -1 marks counters left alone.
	 */
	int nextStringSlot() { shiftDerivedSlots(stringSlotCount, -1, -1, -1); return stringSlotCount++; }
	int nextLongSlot() { shiftDerivedSlots(-1, longSlotCount, -1, -1); return longSlotCount++; }
	int nextDoubleSlot() { shiftDerivedSlots(-1, -1, doubleSlotCount, -1); return doubleSlotCount++; }
	int nextRefSlot() { shiftDerivedSlots(-1, -1, -1, refSlotCount); return refSlotCount++; }

	/**
		Shifts attribute slots of the derived scopes when a new slot is taken in this scope,
		and updates offset counters of those scopes.
		If any layout is changed, the row counter of the context is incremented.
	*/

	void shiftDerivedSlots(int stringSlot, int longSlot, int doubleSlot, int refSlot)
	{
		boolean layoutUpdated = false;

		for (Iterator it = scopes.iterator(); it.hasNext(); ) {
			Scope member = (Scope)it.next();
			// intersect returns this only when member descends from this, so only derived scopes
			// are shifted.
			if (member != this && Scope.intersect(this, member) == this) {
				for (AbstractAttribute field: (ArrayList<AbstractAttribute>)member.fields) {
					// Derived scopes share inherited attribute objects, and only attributes owned
					// by member are advanced, so no attribute moves twice.
					if (field.table == member)
						layoutUpdated |= field.reserve(stringSlot, longSlot, doubleSlot, refSlot);
				}
				// A negative argument means that counter was not advanced.
				if (stringSlot >= 0) member.stringSlotCount++;
				if (longSlot >= 0) member.longSlotCount++;
				if (doubleSlot >= 0) member.doubleSlotCount++;
				if (refSlot >= 0) {
					member.refSlotCount++;
					for (RecordLinkGroup vr: (ArrayList<RecordLinkGroup>)variables)
						if (vr.owner == member)
							layoutUpdated |= vr.reserveSlot(refSlot);
				}
			}
		}

		// rowCount grows at most once per call, however many layouts changed.
		if (layoutUpdated)
			context.rowCount++;
	}

	/**
		Check to be evaluated for any records bound to the scope.
		@see Check
	*/

	public void addCheck(Check check)
	{
		if (index >= 0) // temporary items are ignored
			checks.add(check);
	}

	/**
		Registers a binding in the list that corresponds to its kind.
	*/

	public void addBinding(Binding binding)
	{
		if (binding.node == Operation.MONAD)
			replaceOrAdd(monads, binding);
		if (binding.node == Operation.QUERY)
			replaceOrAdd(queries, binding);
		if (binding.node == Operation.CALCULATOR) {
			seriesCalcs.add(binding);
			// replaceOrAdd returns the binding it displaced, or the new binding when nothing
			// matched. seriesCalcs keeps every calculator, replaced or not, so propagate can copy
			// positions.
			binding.parent = replaceOrAdd(calcs, binding);
		}
	}

	/** Adds a listener that is prepared together with the scope. */
	public void addListener(ExprColumn listener)
	{
		if (index >= 0) // temporary items are ignored
			listens.add(listener);
	}

	/** Adds binding to an array, or replaces a binding for identical attribute with the callback parameter. */
	private Binding replaceOrAdd(ArrayList bindings, Binding binding)
	{
		for (int j = 0; j < bindings.size(); j++) {
			Binding existing = (Binding)bindings.get(j);
			// Bindings match by identity of the property object, not by name.
			if (existing.getProperty() == binding.getProperty()) {
				bindings.set(j, binding);
				return existing;
			}
		}
		bindings.add(binding);
		return binding;
	}

	/**
		Validates the record with all checks of the scope.
		Validation stops with the first failed check.
		@return True if all checks pass for the record.
	*/

	boolean validate(Tracker tracker, Record record)
	{
		// An empty check list passes every record.
		for (Iterator it = checks.iterator(); it.hasNext(); ) {
			Check check = (Check)it.next();
			if (!check.test(tracker, record))
				return false;
		}
		return true;
	}

	/** Concatenates the validation messages to a text line. */
	String collectMessages(Tracker tracker, Record record)
	{
		StringBuilder builder = new StringBuilder();
		for (int flag = 0, j = 0; j < checks.size(); j++) {
			Check check = (Check)checks.get(j);
			// Once a check with a given priority reports, later checks sharing any of its bits are
			// skipped. Priority 0 never matches, so such checks always report.
			if ((flag & check.getPriority()) != 0)
				continue;
			String item = check.describe(tracker, record);
			// Each message ends with a newline, and with no messages the result is empty.
			if (item != null && item.length() > 0) {
				builder.append(item);
				builder.append("\n");
				flag |= check.getPriority();
			}
		}
		return builder.toString();
	}

	/** Prepares service data for the active record. */
	void resetRow(Record row)
	{
		for (AbstractAttribute field: (ArrayList<AbstractAttribute>)fields)
			field.onReset(row);
		// The row kind comes from the host mode after the fields are reset.
		row.kind = context.host.getId();
	}

	/** Returns service attribute or null. */
	public AbstractAttribute findField(String query, String withAlias)
	{
		AbstractAttribute field = (AbstractAttribute)fieldsByName.get(query);
		if (field == null)
			field = (AbstractAttribute)fieldsByName.get(aliases.get(withAlias));
		return field;
	}

	/** Returns service attribute or null. */
	public AbstractAttribute findFieldByAlias(String withAlias)
	{
		return (AbstractAttribute)fieldsByName.get(aliases.get(withAlias));
	}

	/** Returns variable relations or null. */
	public RecordLinkGroup findVariableByAlias(String withAlias)
	{
		return (RecordLinkGroup)variablesByName.get(aliases.get(withAlias));
	}

	/**
		Sorts list of bindings in evaluation order considering the dependencies between the bindings.
		If an error occurs while binding, the list is not sorted.
		@param parser Parser used to bind the expressions.
		@param context Column group to bind the bindings to.
		@param bindings Bindings to be sorted.
		@param errors Will acknowledge errors in properties and expressions.
	*/

	public void resolveBindings(ExpressionParser parser, ColumnGroup context, ArrayList bindings, List errors)
	{
		if (bindings.size() == 0)
			return;

		/*
			Binding is dependent from the attributes that are read in the expression to be executed.
			If a binding relates to its own attribute directly or transitively, it cannot be placed and an error is reported.
		*/

		int errorCount = errors.size();
		HashMap dependencies = new HashMap();
		for (Iterator it = bindings.iterator(); it.hasNext(); ) {
			Binding binding = (Binding)it.next();
			binding.position = -1;
			DependencyTracker tracker = new DependencyTracker(binding);
			binding.bindToSheet(parser, context, errors).track(tracker);
			// For a duplicated attribute the later tracker still replaces the earlier one, but the
			// recorded error stops the sorting below.
			if (dependencies.containsKey(binding.getProperty())) // cannot add two or more bindings for the same attribute
				errors.add(new ErrorReport(binding.flag, 4098, binding.getProperty()));
			dependencies.put(binding.getProperty(), tracker);
		}

		if (errorCount != errors.size())
			return; // probably contradicting expression syntax

		// Columns are ordered by levels so that columns of the level are resolved before next level columns are viewed:

		for (int groupId = 0; ; ) {
			boolean tracesFound = false;
			for (Iterator it = bindings.iterator(); it.hasNext(); ) {
				Binding j = (Binding)it.next();
				if (j.position >= 0)
					continue;
				DependencyTracker tracker = (DependencyTracker)dependencies.get(j.getProperty());
				if (tracker == null)
					continue;
				boolean canBeExecuted = true;
				for (Iterator dt = tracker.columns.iterator(); dt.hasNext(); ) {
					DependencyTracker dependency = (DependencyTracker)dependencies.get(dt.next());
					// A dependency blocks placement unless a binding in this list produces it on
					// an earlier level. The groupId test stops a binding from using one placed
					// earlier in the same pass.
					if (dependency == null || dependency.binding.position < 0 || dependency.binding.position == groupId) {
						canBeExecuted = false;
						break;
					}
				}
				if (canBeExecuted) {
					j.position = groupId;
					tracesFound = true;
				}
			}
			groupId++;
			if (!tracesFound)
				break;
		}

		// If a column cannot be a member of a group, it means a dependency loop:

		for (Iterator it = bindings.iterator(); it.hasNext(); ) {
			// A binding still at -1 was never placed: it lies in a dependency loop or reads a
			// column no binding here produces.
			Binding binding = (Binding)it.next();
			if (binding.position < 0)
				errors.add(new ErrorReport(binding.flag, 20481, binding.getProperty()));
		}

		// Order bindings by their levels:

		bindings.sort(new OrderComparator(this));
	}

	void reset()
	{
		for (Iterator it = fields.iterator(); it.hasNext(); )
			((AbstractAttribute)it.next()).state = 0;
		for (Iterator it = calcs.iterator(); it.hasNext(); ) {
			Binding calculator = (Binding)it.next();
			// State -1 and position -1 mark calculated attributes as unplaced for propagate.
			calculator.getProperty().state = -1;
			calculator.position = -1;
		}
	}

	void evaluate(ExpressionParser parser, HashMap dependencies, List errors)
	{
		// placementCount counts placements for the low bits of positions in propagate and restarts at
		// zero for each evaluation.
		placementCount = 0;
		resolveBindings(parser, null, monads, errors);

		// seriesCalcs is shared across the series, so only the root resets field states and binds
		// calculators for all scopes.
		if (this == root) {
			// reset states of the attributes of all scopes in the series:

			for (Iterator st = scopes.iterator(); st.hasNext(); ) {
				Scope member = (Scope)st.next();
				for (Iterator it = member.fields.iterator(); it.hasNext(); ) {
					AbstractAttribute field = (AbstractAttribute)it.next();
					field.state = 0;
				}
			}

			// bind calculators and mark the columns they depend on:

			for (Iterator it = seriesCalcs.iterator(); it.hasNext(); ) {
				Binding calculator = (Binding)it.next();
				calculator.getProperty().state = -1;
				calculator.position = -1;
				// Trackers are keyed by attribute, so a replacing calculator and the one it
				// replaced share one tracker, created for the binding stored as parent.
				DependencyTracker tracker = (DependencyTracker)dependencies.get(calculator.getProperty());
				if (tracker == null) {
					tracker = new DependencyTracker(calculator.parent);
					dependencies.put(calculator.getProperty(), tracker);
				}
				calculator.bindTo(parser, errors).track(tracker);

				for (Iterator rt = tracker.columns.iterator(); rt.hasNext(); )
					((AbstractAttribute)rt.next()).state = 1;
			}
		}

		for (Iterator it = checks.iterator(); it.hasNext(); ) {
			Check check = (Check)it.next();
			check.prepare(parser, errors);
		}

		for (Iterator it = listens.iterator(); it.hasNext(); ) {
			ExprColumn listener = (ExprColumn)it.next();
			listener.bind(parser, errors);
		}
	}

	public void bindQueries(ExpressionParser parser, Scope table, ColumnGroup recordGroup, boolean includeInternal, List errors)
	{
		for (Iterator it = queries.iterator(); it.hasNext(); ) {
			Binding query = (Binding)it.next();
			query.bindToColumn(parser, table, recordGroup, includeInternal, errors);
		}
	}

	boolean propagate(int groupId, HashMap dependencies)
	{
		// Only the root places calculators, and other scopes report no change.
		if (this != root)
			return false;

		/*
			Assigns the given level to calculators whose dependencies are already placed at earlier levels.
			Repeated until no calculator can be placed.
		*/

		boolean updated = false;

		// Passes repeat because a calculator placed late in one pass can unblock one earlier in
		// the list.
		for (;;) {
			boolean modified = false;
			for (Iterator it = seriesCalcs.iterator(); it.hasNext(); ) {
				Binding j = (Binding)it.next();
				// Only bindings that replaced nothing, whose parent is themselves, and whose
				// attribute is still unplaced at state -1 are tried.
				if (j.parent != j || j.getProperty().state >= 0)
					continue;
				DependencyTracker tracker = (DependencyTracker)dependencies.get(j.getProperty());
				if (tracker == null)
					continue;
				boolean canBeExecuted = true;
				for (Iterator dt = tracker.aliases.iterator(); dt.hasNext(); ) {
					AbstractAttribute dependency = (AbstractAttribute)dt.next();
					// Alias dependencies must be placed on an earlier level. Row dependencies
					// below only need to be placed, so the same level is allowed.
					if (dependency.state < 0 || dependency.state == groupId) {
						canBeExecuted = false;
						break;
					}
				}
				for (Iterator dt = tracker.rows.iterator(); dt.hasNext(); ) {
					AbstractAttribute dependency = (AbstractAttribute)dt.next();
					if (!canBeExecuted || dependency.state < 0) {
						canBeExecuted = false;
						break;
					}
				}
				if (canBeExecuted) {
					j.getProperty().state = groupId;
					// The level sits above bit 16 and the root's placement counter below it: level
					// 2 with counter 5 gives 0x20005. The counter must stay under 65536 or it
					// spills into the level bits.
					j.position = (groupId << 16) | (root.placementCount++);
					updated = modified = true;
				}
			}
			if (!modified)
				break;
		}

		// replaced bindings take the position of the binding that replaced them

		if (updated)
			for (Iterator it = seriesCalcs.iterator(); it.hasNext(); ) {
				// Each binding copies the position of the binding stored as its parent, so a
				// binding that replaced another in replaceOrAdd takes that one's position.
				Binding j = (Binding)it.next();
				j.position = j.parent.position;
			}
		return updated;
	}

	void buildSlotIndex(int maxIndex, List errors, int errorCode)
	{
		// There is one entry per level from 0 to maxIndex, and -1 marks a level with no
		// calculator.
		slotIndex = new int[maxIndex + 1];

		for (int j = 0; j < slotIndex.length; j++)
			slotIndex[j] = -1;

		// sort calculators by position and report the unplaced ones:

		sortAndReport(calcs, errors, errorCode);

		for (int j = 0; j < calcs.size(); j++) {
			Binding calculator = (Binding)calcs.get(j);
			if (calculator.position < 0)
				continue;
			// The shift drops the counter in place and leaves only the level, so after this call
			// positions hold levels and must not be shifted again.
			calculator.position >>= 16;
			// Levels above maxIndex stay out of the index and are never run by evaluateSlot.
			if (calculator.position < slotIndex.length && slotIndex[calculator.position] < 0)
				slotIndex[calculator.position] = j; // always the first value
		}
	}

	private void sortAndReport(ArrayList calculators, List errors, int errorCode)
	{
		// Unplaced calculators keep -1 and sort to the front, where they are reported.
		calculators.sort(new RankComparator(this));

		for (Iterator it = calculators.iterator(); it.hasNext(); ) {
			Binding binding = (Binding)it.next();
			if (binding.position < 0)
				errors.add(new ErrorReport(binding.flag, errorCode, binding.getProperty()));
		}
	}

	void evaluateSlot(Tracker tracker, int offset, Record record)
	{
		// offset must be a level below slotIndex.length, and a level with no calculator holds -1.
		int start = slotIndex[offset];
		if (start < 0)
			return;

		int maxIndex = calcs.size();
		EvalContext eval = new EvalContext(tracker);

		for (;;) {
			if (start >= maxIndex)
				break;
			Binding calculator = (Binding)calcs.get(start++);
			// calcs is sorted by level, so the run ends at the first calculator of another level.
			if (calculator.position != offset)
				break;
			else {
				eval.setCurrent(record);
				calculator.apply(record, eval);
			}
		}
	}

	/**
		Appends a new row to the scope and calculates new row values.
		@param prevRecord Record to link the new record to, if the scope is owned
		@param startTime Time to be set in the record
	*/

	public Record createRecord(Tracker tracker, Record prevRecord, long startTime)
	{
		// Id allocation and row registration happen under the tracker's lock, so other code
		// locking the same tracker sees whole rows.
		synchronized (tracker) {
			long id = tracker.getNextId();
			Record record = new Record(this, id, startTime, 65536);

			if (owner != null && prevRecord != null)
				owner.linkRecord(record, prevRecord);

			// initialize fields, then apply monads:

			for (AbstractAttribute field: (ArrayList<AbstractAttribute>)fields)
				field.visit(tracker, record);
			// Monads run after all fields are initialized, so they see initial values.
			if (monads.size() > 0) {
				EvalContext eval = new EvalContext(tracker);
				eval.setCurrent(record);
				for (Iterator it = monads.iterator(); it.hasNext(); ) {
					Binding monad = (Binding)it.next();
					monad.apply(record, eval);
				}
			}

			tracker.addRow(record);
			tracker.rowAdded(record);

			return record;
		}
	}

	public Record createRecord(EvalContext eval)
	{
		// This record gets no id and is not added to the tracker, and only query bindings fill it.
		Record record = new Record(this);

		for (Iterator it = queries.iterator(); it.hasNext(); ) {
			Binding query = (Binding)it.next();
			query.apply(record, eval);
		}

		return record;
	}

	/**
	 * The base scope gives every record kind 0, and MessageScope overrides this.
	 */
	public int kindOf(Record record)
	{
		return 0;
	}

	int line; // error reporting

	// first calculator position for each level:

	private int[] slotIndex;

	int longSlotCount, doubleSlotCount, refSlotCount, stringSlotCount;
}
