/*
 * Builds and holds the table of named constants, aliases and overloaded function definitions that
 * formulas are resolved against. The constructor fills the table through the register methods and
 * the static helpers in FunctionRegistry and FunctionRegistry2. findFunction resolves an alias,
 * then returns the first definition whose name, argument count and per-argument flag bits all
 * match, so the order of registration decides between overloads that overlap. makeIndexes builds
 * the argument flag arrays for the variadic overloads, and describeMissing lists the definitions
 * still marked with position 0.
 */
package app.formula;

import java.util.ArrayList;
import java.util.HashMap;

public class FormulaLibrary
{
	/**
	 * Definitions in registration order; several entries share a name and differ only in argument
	 * count or argument flags, and findFunction scans them from the front.
	 */
	ArrayList functions = new ArrayList();
	/**
	 * Constant name to Node; the register methods put every entry in this map.
	 */
	HashMap constants = new HashMap();
	/**
	 * Alias name to canonical name, resolved one level deep by resolveAlias.
	 */
	HashMap aliases = new HashMap();

	public FormulaLibrary()
	{
		// The call order here is the order of the functions list, which findFunction relies on
		// when several overloads accept the same arguments.
		registerLogical();
		registerAngles();
		registerMath();
		registerText();
		registerDates();
		
		FunctionRegistry.registerAggregates(this);
		FunctionRegistry.registerStatistics(this);
		FunctionRegistry2.registerStepFunctions(this);
	}
	
	/**
	 * Writes one line of the form "? name(argCount)" per definition whose position is 0. The
	 * variadic min/max/oneof/and/or forms above four arguments and the switch forms above five
	 * arguments get position 1, so they are left out.
	 */
	public String describeMissing()
	{
		StringBuilder result = new StringBuilder();
		
		for (FunctionDef d : (ArrayList<FunctionDef>)functions)
			if (d.position == 0)
				result.append("? ").append(d.name).append("(").append(d.argFlags.length).append(")\n");
		
		return result.toString();
	}

	/**
	 * A later call with the same name replaces the earlier target.
	 */
	void addAlias(String name, String alias)
	{
		aliases.put(name, alias);
	}

	void addFunction(FunctionDef function)
	{
		functions.add(function);
	}

	/**
	 * Only one step is followed: if an alias target is itself an alias, it is not resolved again.
	 * Example: "tan" gives "tg".
	 */
	String resolveAlias(String name)
	{
		String alias = (String)aliases.get(name);

		return (alias == null ? name : alias);
	}

	/**
	 * Returns null when neither the name nor its alias target is a constant.
	 */
	Node findConstant(String name)
	{
		return (Node)constants.get(resolveAlias(name));
	}

	/**
	 * Linear scan that returns the first definition with the resolved name, the same argument
	 * count, and argument flags that overlap each argument's flags() in at least one bit; it
	 * returns null if none matches.
	 */
	FunctionDef findFunction(String name, Node[] arguments)
	{
		name = resolveAlias(name);

		for (FunctionDef def : (ArrayList<FunctionDef>)functions)
		{
			if (def.name.equals(name) && def.argFlags.length == arguments.length)
			{
				// Walks the arguments from last to first and stops at the first one whose flags
				// share no bit with the definition's flag. For a zero-argument definition, i
				// starts at -1 and it matches at once.
				int i = arguments.length - 1;

				while (i >= 0 && (def.argFlags[i] & arguments[i].flags()) != 0)
					i--;

				// i below zero means every argument passed the test. Example: "if" with argument
				// flags 1, 2, 2 matches WhenOp, the first of the "if" overloads that accepts them.
				if (i < 0)
					return def;
			}
		}
		
		return null;
	}
	
	/**
	 * Gives an array of count copies of index, the flag array for an overload with count arguments
	 * that all accept the same kind.
	 */
	int[] makeIndexes(int index, int count)
	{
		return makeIndexes(index, count, index);
	}
	
	/**
	 * Same as the two-argument form, but slot 0 holds head; for example, (4, 3, 2) gives {2, 4,
	 * 4}. Count must be at least 1, or writing result[0] throws.
	 */
	int[] makeIndexes(int index, int count, int head)
	{
		int[] result = new int[count];

		result[0] = head;

		for (int i = 1; i < count; i++)
			result[i] = index;

		return result;
	}

	/**
	 * Registers the true and false constants and the logical and null-handling definitions.
	 * Overloads that share a name, such as isnull and default, are told apart only by their
	 * argument flag masks.
	 */
	void registerLogical()
	{
		constants.put("true",  new LiteralTerm(1, 1L));
		constants.put("false", new LiteralTerm(1, 0L));
		
		// The number after the library here is the definition's own flags, not an argument mask,
		// so marked and modified take no arguments, just like color.
		addFunction(new MarkedFunction (this, 2,     "marked"));
		addFunction(new RepeatFactory   (this, 2,     "modified"));
		addFunction(new ConstantOp      (this,                               "color"));
		addFunction(new LengthOp        (this,                               "isnull",  2));
		addFunction(new OptionFactory   (this,                               "isnull",  4));
		addFunction(new LoopFactory     (this,                               "isnull",  16));
		addFunction(new IndexFactory    (this,                               "isnull",  8));
		addFunction(new PairExprFactory (this,                               "default", 2, 2));
		addFunction(new DatePairExprFactory (this,                           "default", 4, 4));
		// A mask of 24 overlaps arguments carrying bit 8 or bit 16, so this overload matches
		// either kind in both slots.
		addFunction(new DefaultFunction (this,                               "default", 24, 24));
		addFunction(new HashFunction    (this,                               "hash",    8));
		addFunction(new BlendOp         (this,                               "instanceof", 32, 16));
	}
	
	void registerAngles()
	{
		addFunction(new DegreesToRadiansOp(this,                 "d2r", 2));
		addFunction(new RadiansToDegreesOp(this,                 "r2d", 2));
		addFunction(new CelsiusToKelvinOp (this,                 "c2k", 2));
		addFunction(new KelvinToCelsiusOp (this,                 "k2c", 2));
		addFunction(new SeqFactory        (this,                 "c2f", 2));
		addFunction(new ChoiceFactory     (this,                 "f2c", 2));
		addFunction(new SeqNegFactory     (this,                 "k2f", 2));
		addFunction(new ChoiceNegFactory  (this,                 "f2k", 2));
	}

	/**
	 * Converts each argument to its double form in order; no arguments give an empty array.
	 */
	Expression[] makeParams(Node[] arguments)
	{
		Expression[] result = new Expression[arguments.length];

		for (int i = 0; i < result.length; i++)
			result[i] = arguments[i].toDoubleExpr();
		
		return result;
	}
	
	void registerMath()
	{
		constants.put("NaN", new LiteralTerm(Double.NaN));
		// NaE and NaT hold Long.MIN_VALUE, the value RangeScan skips and ChooseLongSelector
		// returns when no record is chosen.
		constants.put("NaE", new LiteralTerm(16, Long.MIN_VALUE));
		constants.put("NaT", new LiteralTerm(4,  Long.MIN_VALUE));
		constants.put("pi",  new LiteralTerm(Math.PI));
		constants.put("π",   new LiteralTerm(Math.PI));
		constants.put("euler", new LiteralTerm(Math.E));
		// The name euler and this escaped symbol both map to Math.E, just as pi and π both map to
		// Math.PI.
		constants.put("\u2107", new LiteralTerm(Math.E));
			
		// Registers min, max, two oneof variants, and, and or for every argument count from 2 to
		// 25: 24 counts of six definitions, 144 in all. maxOp is added before minOp even though it
		// is built second.
		for (int i = 2; i <= 25; i++)
		{
			FunctionDef minOp = new ListAndFactory(this,"min", makeIndexes(2, i));
			FunctionDef maxOp = new ListOrFactory(this,"max", makeIndexes(2, i));
			FunctionDef oneofOp = new ListMatchFactory(this, "oneof", makeIndexes(2, i));
			FunctionDef oneofBits = new ArrayFactory (this,"oneof", makeIndexes(16, i));
			FunctionDef andOp = new BracketFactory (this,"and", makeIndexes(1, i));
			FunctionDef orOp = new ClassFactory (this,"or", makeIndexes(1, i));
			
			// Forms with more than four arguments get position 1, which keeps them out of
			// describeMissing.
			if (i > 4)
			{
				maxOp.position = 1;
				minOp.position = 1;
				oneofOp.position = 1;
				oneofBits.position = 1;
				andOp.position = 1;
				orOp.position = 1;
			}

			addFunction(maxOp);
			addFunction(minOp);
			addFunction(oneofOp);
			addFunction(oneofBits);
			addFunction(andOp);
			addFunction(orOp);
		}
		
		// Registers switch for 3 to 26 arguments in four variants. Slot 0 always takes flag 2, and
		// the other slots take 2, 4, 16 or 8; forms with more than five arguments get position 1.
		for (int i = 3; i <= 26; i++)
		{
			FunctionDef setOp = new SetFactory     (this, "switch", makeIndexes(2, i, 2));
			FunctionDef setNegOp = new SetNegFactory  (this, "switch", makeIndexes(4, i, 2));
			FunctionDef rangeOp = new RangeFactory   (this, "switch", makeIndexes(16, i, 2));
			FunctionDef sumOp = new SumOp         (this, "switch", makeIndexes(8, i, 2));

			if (i > 5)
			{
				setOp.position = 1;
				setNegOp.position = 1;
				rangeOp.position = 1;
				sumOp.position = 1;
			}
			
			addFunction(setOp);
			addFunction(setNegOp);
			addFunction(rangeOp);
			addFunction(sumOp);
		}
		
		addFunction(new NotOp            (this,                     "not",      1));
		addFunction(new WhenOp           (this,                     "if",       1, 2, 2));
		addFunction(new UnlessOp         (this,                     "if",       1, 4, 4));
		addFunction(new GuardOp          (this,                     "if",       1, 16, 16));
		addFunction(new SwitchOp         (this,                     "if",       1, 8,  8));
		addFunction(new NegateOp         (this,                     "abs",      2));
		addFunction(new AbsOp            (this,                     "sgn",      2));
		addFunction(new InverseOp        (this,                     "round",    2));
		addFunction(new DivideOp         (this,                     "round",    2, 4098));
		addFunction(new SquareOp         (this,                     "sqrt",     2));
		addFunction(new RoundOp          (this,                     "ln",       2));
		addFunction(new FloorOp          (this,                     "lg",       2));
		addFunction(new CeilOp           (this,                     "sin",      2));
		addFunction(new LiteralFactory   (this,                     "cos",      2));
		// Aliases are resolved only at lookup time, so "tan" can be registered here before the
		// "tg" definition is added.
		addAlias("tan", "tg");
		addFunction(new EscapeFactory    (this,                     "tg",       2));
		// 96 is this definition's own flags value; with no argument masks, random takes zero
		// arguments.
		addFunction(new EmptyFactory     (this,   96, "random"));
	}

	/**
	 * Registers the text conversions and string functions; the key overloads with one and with two
	 * arguments are distinguished by argument count in findFunction.
	 */
	void registerText()
	{
		addFunction(new NotFactory        (this,                     "text",     16));
		addFunction(new InvertFactory     (this,                     "text",     2));
		addFunction(new JoinFactory       (this,                     "text",     2, 4098));
		addFunction(new CaptureFactory    (this,                     "text",     4));
		addFunction(new NamedFactory      (this,                     "text",     4, 4112));
		addFunction(new NamedPairFactory  (this,                     "text",     4, 4112, 4112));
		addFunction(new MapFactory        (this,                     "contains", 8, 8));
		addFunction(new PairFactory       (this,                     "replace",  8, 8, 8));
		addFunction(new SliceFactory      (this,                     "affix",    8, 8));
		addFunction(new TernaryFactory    (this,                     "affix",    8, 8, 8));
		addFunction(new UnaryFactory      (this,                     "warp",     8));
		addFunction(new GroupFactory      (this,                     "length",   8));
	
		addFunction(new ContextFactory    (this, 96, "key",       4098, 4112));
		addFunction(new ContextNullFactory(this, 96, "key",       4098));
		addFunction(new CountFactory2     (this, 96, "pincode",   4098));
	}
	
	/**
	 * Registers the date functions; now, today, tomorrow and yesterday take no arguments, and date
	 * takes three arguments of flag 2.
	 */
	void registerDates()
	{
		addFunction(new AnchorFactory   (this,                        "now"));
		addFunction(new WordFactory     (this,                        "today"));
		addFunction(new DigitFactory    (this,                        "tomorrow"));
		addFunction(new SpaceFactory    (this,                        "yesterday"));
		addFunction(new BackrefFactory  (this,                        "anniversary",             4));
		addFunction(new LookFactory     (this,                        "next_anniversary",        4));
		addFunction(new SubstrFactory   (this,                        "last_anniversary",        4));
		addFunction(new LengthFactory   (this,                        "current_day",             4));
		addFunction(new MonthFactory    (this,                        "current_month",           4));
		addFunction(new YearFactory     (this,                        "current_quarter",         4));
		addFunction(new DayFactory      (this,                        "current_half",            4));
		addFunction(new HourFactory     (this,                        "current_year",            4));
		addFunction(new TrimFactory     (this,                        "jump_months",             4, 2));
		addFunction(new UpperFactory    (this,                        "jump_days",               4, 2));
		addFunction(new ToNumberFactory (this,                        "month_length",            4));
		addFunction(new CeilFactory     (this,                        "year",                    4));
		addFunction(new FloorFactory    (this,                        "month",                   4));
		addFunction(new AbsFactory      (this,                        "day",                     4));
		addFunction(new TripleExprFactory (this,                        "date",                    2, 2, 2));
	}
}
