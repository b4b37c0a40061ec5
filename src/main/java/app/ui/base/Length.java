package app.ui.base;

import app.text.AppSettings;
import app.ui.Theme;

import java.util.Collection;
import java.util.HashMap;

public abstract class Length {
	/**
	 * Shared ScaledLength instances; refreshAll recomputes every one from the current
	 * getScaledDpi.
	 */
	static HashMap cache = new HashMap();
	public static void refreshAll() {
		for ( ScaledLength length : (Collection<ScaledLength>) cache
				.values() )
			length.recompute();
	}

	static Length ZERO = new ZeroLength();
	public static Length none() { return ZERO; }

	public static Length ofScaled( double units, int pixels ) {
		// Units are rounded to hundredths: units 1.5 and pixels 3 give key 15003, shared by every
		// equal request.
		int key = ( ( (int) ( Math.round( units * 100 ) ) ) * 100 ) + pixels;
		ScaledLength length = (ScaledLength) cache.get( key );
		if ( length == null ) {
			length = new ScaledLength( units, pixels );
			cache.put( key, length );
		}
		return length;
	}

	public static Length ofPoints( double units ) {
		return ofScaled( units, 0 );
	}

	public static Length ofInches( double units ) {
		return ofScaled( units, 0 );
	}

	public static Length fixed( int pixels ) {
		// Not cached; each call makes a new instance that ignores DPI.
		return new FixedLength( pixels );
	}

	public abstract int pixels();

	/**
	 * @return pixels / AppSettings.scaled( 1.0 )
	 */
	public double inches() {
		return ( ( double ) pixels() ) / AppSettings.scaled( 1.0 );
	}

	/**
	 * hook for subclasses; does nothing by default.
	 */
	public void touch( int... VALUES ) { }
	
	public static Length atLeast( Length length, int PIXELS ) {
		return new MinLength( length, PIXELS );
	}
	
	public static Length sum( Length... lengths ) {
		return new SumLength( lengths );
	}
	
	public static Length times( Length length, int N ) {
		return new ScaleLength( length, N );
	}

	/**
	 * Multiplies the theme's base length by the given scale factor.
	 *
	 * @param scale multiplicand
	 * @param theme the theme in use
	 * @return the scaled length
	 */
	public static Length scaledBy( double scale, Theme theme ) {
		// Goes through ofScaled, so the result is cached and follows refreshAll, but the theme
		// length is read only once here.
		return Length.ofScaled( theme.sizes.gap.inches()
				* scale, 0 );
	}

	/**
	 * Multiplies the theme's base length by a scale factor and adds a constant offset.
	 *
	 * @param scale multiplicand
	 * @param theme the theme in use
	 * @param warpage offset
	 * @return the scaled and offset length
	 */
	public static Length scaledPlus( double scale, Theme theme,
			double warpage ) {
		return Length.ofScaled( theme.sizes.gap.inches()
				* scale + warpage, 0 );
	}
	
}
