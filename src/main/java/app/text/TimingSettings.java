/*
 * Clamps and stores gesture timing and tap distance in AppSettings.
 */
package app.text;

public class TimingSettings {
	public static void setShortDelay(int millis) {
		AppSettings.shortDelay = millis < 250 ? 250 : millis > 1000 ? 1000 : millis;
	}

	public static long getShortDelay() {
		return AppSettings.shortDelay;
	}

	public static void setLongDelay(int millis) {
		AppSettings.longDelay = millis < 500 ? 500 : millis > 2000 ? 2000 : millis;
	}

	public static long getLongDelay() {
		return AppSettings.longDelay;
	}

	public static void setTapRange(int ptr) {
		AppSettings.tapRange = ptr < 1 ? 1 : ptr > 6 ? 6 : ptr;
		// The squared value is updated together, so isWithinTapRange compares without a square
		// root.
		AppSettings.tapRangeSquared = AppSettings.tapRange * AppSettings.tapRange;
	}

	public static int getTapRange() {
		return AppSettings.tapRange;
	}

	public static boolean isWithinTapRange(int x, int y) {
		// The offset must be strictly inside: with range 3, offset (2,2) gives 8 and passes, while
		// (3,0) gives 9 and fails.
		if (x * x + y * y < AppSettings.tapRangeSquared) {
			return true;
		}
		return false;
	}
}
