package app.ui;

import app.graphics.TextItem;

/**
 * Build a collection of symbols for display. Symbols are unicode characters
 * used as graphics elements.
 */
public class SymbolSet
	{
	/*
	 * Static arrays of unicode characters, 22 entries each.
	 */

	private static final String[] DEFAULT_SYMBOLS = { // numbers 0, 1, 2, ...
			"\u25CF", "\u25CB", "\u25A0", "\u25A1", "\u25C4", "\u25BA", "\u25B2", "\u25BC",
			"\u2022", "\u2261", "\u00AB", "!!!", "\u2202", "\u2261", "\u2261", "\u2261",
			"\u25CB", "\u2013", " | ", "\u2666", "\u26EC", ""
	};

	/**
	 * All three tables must keep the same length and order, because SYMBOL_0 to SYMBOL_21 name
	 * positions shared by every set.
	 */
	private static final String[] FILLED_SYMBOLS = { // numbers 0, 1, 2, ...
			"\u25C9", "\u25CB", "\u25A3", "\u25A1", "\u25C0", "\u25B6", "\u25B2", "\u25BC",
			"\u2022", "\u2261", "\u232B", "\u26A0", "\u2202", "\u2261", "\u2261", "\u2261",
			"\u2609", "\u2013", " | ", "\u25C6", "\u26EC", "\u263E"
	};

	private static final String[] HOLLOW_SYMBOLS = { // numbers 0, 1, 2, ...
			"\u26AB", "\u26AA", "\u2B1B", "\u2B1C", "\u25C4", "\u25BA", "\u25B2", "\u25BC",
			"\u2022", "\u2261", "\u232B", "\u26A0", "\u2202", "\u2261", "\u2261", "\u2261",
			"\u2609", "\u2013", " | ", "\u25C6", "\u26ED", "\u263E"
	};

	// base constant for symbol codes
	private static final int SYMBOL_BASE = 1000;

	// constants to indicate symbols for use in external code
	public static final int SYMBOL_0 = SYMBOL_BASE;
	/**
	 * SYMBOL_n equals SYMBOL_BASE + n and selects the n-th builtin entry in getSymbol.
	 */
	public static final int SYMBOL_1 = SYMBOL_BASE + 1;
	public static final int SYMBOL_2 = SYMBOL_BASE + 2;
	public static final int SYMBOL_3 = SYMBOL_BASE + 3;
	public static final int SYMBOL_4 = SYMBOL_BASE + 4;
	public static final int SYMBOL_5 = SYMBOL_BASE + 5;
	public static final int SYMBOL_6 = SYMBOL_BASE + 6;
	public static final int SYMBOL_7 = SYMBOL_BASE + 7;
	public static final int SYMBOL_8 = SYMBOL_BASE + 8;
	public static final int SYMBOL_9 = SYMBOL_BASE + 9;
	public static final int SYMBOL_10 = SYMBOL_BASE + 10;
	public static final int SYMBOL_11 = SYMBOL_BASE + 11;
	public static final int SYMBOL_12 = SYMBOL_BASE + 12;
	public static final int SYMBOL_13 = SYMBOL_BASE + 13;
	public static final int SYMBOL_14 = SYMBOL_BASE + 14;
	public static final int SYMBOL_15 = SYMBOL_BASE + 15;
	public static final int SYMBOL_16 = SYMBOL_BASE + 16;
	public static final int SYMBOL_17 = SYMBOL_BASE + 17;
	public static final int SYMBOL_18 = SYMBOL_BASE + 18;
	public static final int SYMBOL_19 = SYMBOL_BASE + 19;
	public static final int SYMBOL_20 = SYMBOL_BASE + 20;
	public static final int SYMBOL_21 = SYMBOL_BASE + 21;

	/**
	 * Empty symbol returned for codes that have no symbol.
	 */
	static TextItem EMPTY_SYMBOL = new TextItem();

	/**
	 * Builtin symbols come first, then extras; builtinCount marks the boundary.
	 */
	TextItem[] symbols;

	int builtinCount;

	/**
	 * Create set of symbols with default set.
	 */
	public SymbolSet()
		{
		this(SymbolSet.DEFAULT_SYMBOLS, (String[])null);
		}

	/**
	 * Create set of symbols with default set, adding an extra collection of
	 * additional characters.
	 * 
	 * @param extraSymbols array with extra symbols
	 */
	public SymbolSet(String[] extraSymbols)
		{
		this(SymbolSet.DEFAULT_SYMBOLS, extraSymbols);
		}

	/**
	 * Create set of symbols with externally defined set of characters, adding
	 * an extra collection of additional characters.
	 * 
	 * @param skin array with "builtin" symbols
	 * @param extraSymbols array with extra symbols
	 */
	SymbolSet(String[] skin, String[] extraSymbols)
		{
		int i;
		String[] current;

		// The loop below visits the builtin table, then extraSymbols, then stops. A null
		// extraSymbols ends it after the builtins. A shorter builtin table narrows the codes that
		// select builtins.
		this.builtinCount = skin.length;

		// optionally, insert list of extra symbols
		this.symbols = new TextItem[skin.length
				+ (extraSymbols == null ? 0 : extraSymbols.length)];

		// populate builtin symbols, then extra symbols
		for (i = 0, current = skin; current != null; current = (current == skin ? extraSymbols
				: null))
			for (int j = 0; j < current.length; j++)
				{
				this.symbols[i++] = new TextItem(current[j]);
				}
		}

	/**
	 * Retrieve graphics symbol for display.
	 * 
	 * @param code symbol code
	 * 
	 * @return symbol associated with this code
	 */
	public TextItem getSymbol(int code)
		{
		int index;

		// codes from SYMBOL_BASE select builtin symbols, others the extra ones
		index = code >= SYMBOL_BASE && code - SYMBOL_BASE < this.builtinCount
				? code - SYMBOL_BASE : code + this.builtinCount;

		// Example with 22 builtins and 3 extras: code 1005 gives index 5, code 2 gives index 24,
		// and code 1022 gives 1044 and so the empty symbol. Unknown codes return the shared
		// EMPTY_SYMBOL instance, never null.
		return index >= 0 && index < this.symbols.length ? this.symbols[index]
				: SymbolSet.EMPTY_SYMBOL;
		}

	/**
	 * Build a collection of symbols. The symbols will be filled solid.
	 * 
	 * @return new symbol container
	 */
	public static SymbolSet createFilled()
		{
		// Only the builtin table differs between the factories; code numbering is the same for all
		// of them.
		return new SymbolSet(SymbolSet.FILLED_SYMBOLS, (String[])null);
		}

	/**
	 * Build a collection of symbols. The symbols will be filled solid.
	 * 
	 * @param extraSymbols additional symbols
	 * 
	 * @return new symbol container
	 */
	public static SymbolSet createFilledWith(String[] extraSymbols)
		{
		return new SymbolSet(SymbolSet.FILLED_SYMBOLS, extraSymbols);
		}

	/**
	 * Build a collection of symbols using the hollow set.
	 * 
	 * @return new symbol container
	 */
	public static SymbolSet createHollow()
		{
		return new SymbolSet(SymbolSet.HOLLOW_SYMBOLS, (String[])null);
		}

	/**
	 * Build a collection of symbols using the hollow set.
	 * 
	 * @param extraSymbols additional symbols
	 * 
	 * @return new symbol container
	 */
	public static SymbolSet createHollowWith(String[] extraSymbols)
		{
		return new SymbolSet(SymbolSet.HOLLOW_SYMBOLS, extraSymbols);
		}
	}
