package app.text;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class DateUtils {

	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");

	/** The local date and time of the given moment as digits, e.g. "20240131-235959", for file names and reports. */
	public static String stamp(long millis) {
		return STAMP.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
	}
}
