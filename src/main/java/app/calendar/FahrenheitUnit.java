package app.calendar;

public class FahrenheitUnit extends Unit {

	static final double FAHRENHEIT_TO_CELSIUS = 5.0f / 9.0f;

	static final double CELSIUS_TO_FAHRENHEIT = 9.0f / 5.0f;

	// Constructor
	public FahrenheitUnit() {
		super("^oF", 1);
	}

	// Convert value from current unit to base unit
	@Override
	public double toBase(double value) {
		// Infinities and NaN pass through unchanged; FAHRENHEIT_TO_CELSIUS has float precision, so 212 maps
		// only approximately to 100.
		return Double.isFinite(value) ? (value - 32) * FAHRENHEIT_TO_CELSIUS : value;
	}

	@Override
	public double fromBase(double value) {
		return Double.isFinite(value) ? value * CELSIUS_TO_FAHRENHEIT + 32 : value;
	}

}
