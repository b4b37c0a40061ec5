/*
 * Unit pairs a display symbol with a linear factor to a base unit, converts values both ways, and
 * chooses how many digits to show. The catalogue constants are built through the constructors, and
 * string specs such as "km = 1000 # 2" go through parseWithDefault, which hands the symbol part to
 * toSymbol for superscript markup. A unit whose digits are -1 follows the static precision shared
 * by every unit. FahrenheitUnit overrides toBase and fromBase for an offset scale.
 */
package app.calendar;

import app.graphics.TextItem;

public class Unit {

	// Constants
	public static final int MAX_DIGITS = 15;
	public static final int MAX_PRECISION = 7;
	public static final int DEFAULT_PRECISION = 3;
	public static final int MIN_PRECISION = 1;
	public static final int SUPERSCRIPT_OFFSET = 2;
	public static final int PRECISION_STEP = 4;

	// Standard units
	public static final Unit NO_UNIT = new Unit("", 1, 0);
	/**
	 * Same empty symbol as NO_UNIT, but shows up to seven digits instead of integers.
	 */
	public static final Unit DEFAULT_UNIT = new Unit("", 1, MAX_PRECISION);

	public static final Unit PERCENT = new Unit("%", 1.0e-2, 1);
	public static final Unit PERMILLE = new Unit("‰", 1.0e-3, 1);
	public static final Unit CELSIUS = new Unit("^oC", 1, 1);
	public static final Unit FAHRENHEIT = new FahrenheitUnit();

	/**
	 * The factor maps into the base unit of each group: seconds, meters, square meters, cubic
	 * meters, kilograms and meters per second.
	 */
	public static final Unit SECOND = new Unit("s", 1, 0);
	public static final Unit MINUTE = new Unit("min", 60, 0);
	public static final Unit HOUR = new Unit("h", 3600, 0);

	/**
	 * The two-argument form leaves digits at -1, so these units follow the shared precision; the
	 * three-argument constants above fix their digits instead.
	 */
	public static final Unit METER = new Unit("m", 1.0);
	public static final Unit MILLIMETER = new Unit("mm", 1.0e-3);
	public static final Unit CENTIMETER = new Unit("cm", 1.0e-2);
	public static final Unit KILOMETER = new Unit("km", 1.0e3);
	public static final Unit INCH = new Unit("in", 2.54e-2);
	public static final Unit FOOT = new Unit("ft", 3.048e-1);
	public static final Unit YARD = new Unit("yd", 9.144e-1);
	public static final Unit MILE = new Unit("mi", 1.609344e3);
	public static final Unit FEET_MARK = new Unit("'", 3.048e-1, 0);

	public static final Unit SQUARE_METER = new Unit("m2", 1.0);
	public static final Unit HECTARE = new Unit("ha", 1.0e4);
	public static final Unit SQUARE_KILOMETER = new Unit("km2", 1.0e6);

	public static final Unit SQUARE_INCH = new Unit("sq in", 6.4516e-4);
	public static final Unit SQUARE_FOOT = new Unit("sq ft", 9.290304e-2);
	public static final Unit SQUARE_YARD = new Unit("sq yd", 8.36127360e-1);
	public static final Unit SQUARE_MILE = new Unit("sq mi", 2.58998811e6);

	public static final Unit CUBIC_METER = new Unit("m3", 1.0);
	public static final Unit LITER = new Unit("l", 1.0e-3);
	public static final Unit HECTOLITER = new Unit("hl", 1.0e-1);
	public static final Unit DECILITER = new Unit("dl", 1.0e-4);
	public static final Unit FLUID_OUNCE_US = new Unit("fl oz", 2.9573529e-5);
	public static final Unit FLUID_OUNCE_UK = new Unit("fl oz", 2.8413062e-5);
	public static final Unit PINT_UK = new Unit("pt", 5.6826125e-4);
	public static final Unit LIQUID_PINT_US = new Unit("lq pt", 4.73176473e-4);
	public static final Unit DRY_PINT_US = new Unit("dry pt", 5.50610471e-4);
	public static final Unit GALLON_UK = new Unit("gallon", 4.54609e-3);
	public static final Unit GALLON_US = new Unit("gallon", 3.785411e-3);

	public static final Unit GRAM = new Unit("g", 1.0e-3);
	public static final Unit DKG = new Unit("dkg", 1.0e-2);
	public static final Unit KILOGRAM = new Unit("kg", 1.0);
	public static final Unit TONNE = new Unit("t", 1.0e3);
	public static final Unit OUNCE = new Unit("oz", 2.8349523125e-2);
	public static final Unit POUND = new Unit("lb", 4.5359237e-1);
	public static final Unit TON_UK = new Unit("ton", 1.016047e3);
	public static final Unit TON_US = new Unit("ton", 9.071847e2);

	public static final Unit METER_PER_SECOND = new Unit("m/s", 1.0);
	/**
	 * Dividing by 3.6 maps 36 km/h to 10 m/s.
	 */
	public static final Unit KILOMETER_PER_HOUR = new Unit("km/h", 1.0 / 3.6);
	public static final Unit MILE_PER_HOUR = new Unit("mph", 1.609344e3 / 3600);

	// Overall precision for displaying numbers; 1..7, initially 3
	static int precision = DEFAULT_PRECISION;

	// Overall range of values
	static double maxValue = 1.0e3; // [base unit]
	/**
	 * This relies on maxValue being initialized first, because static fields are set in textual
	 * order.
	 */
	static double minValue = -maxValue;

	// Get overall precision
	public static int getPrecision() {
		return precision;
	}

	// Set overall precision; 1..7
	public static void setPrecision(int newPrecision) {
		// Out-of-range requests are clamped: 9 becomes 7, and 0 or any negative value becomes 1.
		precision = newPrecision < MIN_PRECISION ? MIN_PRECISION : newPrecision > MAX_PRECISION ? MAX_PRECISION : newPrecision;
	}

	// Fields
	protected double factor; //     value * factor = base
	protected double inverseFactor; // base * inverseFactor = value
	protected TextItem symbol;
	protected int digits; //       -1 = default precision; 0 = integer; 1..15 = digits
	protected boolean feetMark; // symbol is a feet mark

	// Parse and return units
	private static TextItem toSymbol(String text) {
		// A '^' sets this counter to 2, and the decrement at the end of each loop pass lowers it
		// to 1, so only the next character sees a value of at least 1 and gets its special
		// mapping. For example, "^oC" becomes "°C".
		int superscript = 0;
		StringBuilder builder = new StringBuilder();
		String string = text.trim();
		for (int index = 0; index < string.length(); index++) {
			char ch = string.charAt(index);
			switch (ch) {
			// Digits and '-' are always raised, with or without '^', so "m2" becomes "m²".
			case '0':
				builder.append('⁰');
				break;
			case '1':
				builder.append('¹');
				break;
			case '2':
				builder.append('²');
				break;
			case '3':
				builder.append('³');
				break;
			case '4':
				builder.append('⁴');
				break;
			case '5':
				builder.append('⁵');
				break;
			case '6':
				builder.append('⁶');
				break;
			case '7':
				builder.append('⁷');
				break;
			case '8':
				builder.append('⁸');
				break;
			case '9':
				builder.append('⁹');
				break;
			case '-':
				builder.append('⁻');
				break;
			case 'u':
				builder.append(superscript < 1 ? ch : 'µ');
				break;
			case 'o':
				builder.append(superscript < 1 ? ch : '°');
				break;
			case 'O':
				builder.append(superscript < 1 ? ch : 'Ω');
				break;
			case '*':
				builder.append('·');
				break;
			case '%':
				builder.append(superscript < 1 ? ch : '‰');
				break;
			case '^':
				if (superscript < 1) {
					superscript = SUPERSCRIPT_OFFSET;
					break;
				}
				// A '^' that directly follows another '^' is kept as a literal caret.
				builder.append('^');
				break;
			default:
				builder.append(ch);
				break;
			}
			superscript--;
		}
		return new TextItem(builder.toString());
	}

	public static Unit parse(String text) {
		return parseWithDefault(text, DEFAULT_UNIT);
	}

	// Parse unit string with factor and precision ("text = 0.3 # x")
	public static Unit parseWithDefault(String text, Unit defaultUnit) {
		double factor = 1;
		int digits = -1;
		// The symbol ends at whichever of '=' or '#' comes first. Each value runs to the other
		// marker if that marker follows it, or else to the end of the text.
		int end = text.length();
		int equal = text.indexOf('=');
		int percent = text.indexOf('#');

		// Parse factor
		if (equal >= 0) {
			try {
				// If there is no '#', percent is -1, so equal > percent holds and the factor runs
				// to the end of the text.
				String factorText = text.substring(equal + 1, equal > percent ? end : percent).trim();
				factor = Double.parseDouble(factorText);
				// Zero, negative and extreme factors are rejected, and the whole spec falls back
				// to defaultUnit.
				if (factor < 1.0e-100 || factor > 1.0e100) {
					return defaultUnit; // invalid
				}
			} catch (NumberFormatException nfe) {
				return defaultUnit; // invalid
			}
			end = equal;
		}

		// Parse digits
		if (percent >= 0) {
			try {
				// For "km = 1000 # 2", equal is 3 and percent is 10. The factor text is "1000 ",
				// the digits text is "2", and the symbol is "km ", which toSymbol trims.
				String digitsText = text.substring(percent + 1, percent > equal ? text.length() : equal).trim();
				digits = Integer.parseInt(digitsText);
				// Digits are clamped to 0..15, so "# -3" means an integer display and not the
				// shared precision.
				digits = digits < 0 ? 0 : digits > MAX_DIGITS ? MAX_DIGITS : digits;
			} catch (NumberFormatException nfe) {
				return defaultUnit; // invalid
			}
			if (end > percent) {
				end = percent;
			}
		}

		// Build unit
		String symbolText = text.substring(0, end);
		return new Unit(toSymbol(symbolText), factor, digits);
	}

	// Constructor from symbol, convert factor, precision; see constants
	public Unit(String symbol, double factor) {
		this(toSymbol(symbol), factor, -1);
	}

	public Unit(String symbol, double factor, int precision) {
		this(toSymbol(symbol), factor, precision);
	}

	public Unit(TextItem symbol, double factor) {
		this(symbol, factor, -1);
	}

	public Unit(TextItem symbol, double factor, int precision) {
		this.symbol = symbol;
		this.factor = factor;
		// Any negative precision is stored as -1, which getDigits maps to the shared precision.
		this.digits = precision < 0 ? -1 : precision > MAX_DIGITS ? MAX_DIGITS : precision;
		// The reciprocal is cached so that fromBase can multiply instead of divide.
		this.inverseFactor = 1 / factor;
		// Only a symbol that is exactly an apostrophe counts as a feet mark; text built by
		// toSymbol keeps the apostrophe unchanged.
		this.feetMark = symbol.getText().equals("'");
	}

	// Getters
	public TextItem getSymbol() {
		return symbol;
	}

	public double getFactor() {
		return factor;
	}

	// Get digits; overall precision if unset
	public int getDigits() {
		return digits < 0 ? precision : digits;
	}

	public boolean isFeetMark() {
		return feetMark;
	}

	// Check if value can be displayed in range
	public boolean isInRange(double value) {
		return feetMark && minValue <= value && value <= maxValue;
	}

	// Convert value from current unit to base unit
	public double toBase(double value) {
		return value * factor;
	}

	public double fromBase(double value) {
		return value * inverseFactor;
	}

	// Get tolerance for rounding
	public double getRoundingTolerance() {
		// Half of one step in the last shown digit, expressed in base units. For KILOMETER with 2
		// digits: 10^-2 × 1000 × 0.5 = 5 meters.
		return Math.pow(10.0, digits < 0 ? -precision : -digits) * factor * 0.5;
	}

}
