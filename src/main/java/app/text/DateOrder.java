package app.text;

/**
 * The order of year, month and day in a date text.
 */
public enum DateOrder {
	YMD, DMY, MDY
}
