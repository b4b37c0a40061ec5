package app.calendar;

/**
 * What a date value holds: a calendar day, or a day with a time of day.
 */
public enum DateKind {
	DATE, TIME
}
