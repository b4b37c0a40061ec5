package app.export;

import app.calendar.Chronology;
import app.data.ValueConverter;

/**
 * The converter of the archive's JSON data: numbers and dates in the plain forms of
 * ValueConverter, which read back the same on any machine. The clock is the tracker's.
 */
public class StreamSource extends ValueConverter {
	final Chronology clock;

	public StreamSource(Chronology clock) {
		this.clock = clock;
	}
}
