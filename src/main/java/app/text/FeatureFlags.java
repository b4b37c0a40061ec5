package app.text;

/**
 * Static accessors over AppSettings fields, plus fixed true and false answers.
 */
public class FeatureFlags {
	public static boolean alwaysOn() {
		return true;
	}

	public static boolean alwaysOff() {
		return false;
	}

	public static boolean isEnabled() {
		return AppSettings.enabled;
	}

	public static void setEnabled(boolean flag) {
		AppSettings.enabled = flag;
	}

	public static boolean isVerbose() {
		return AppSettings.verbose;
	}

	public static void setVerbose(boolean flag) {
		AppSettings.verbose = flag;
	}

	public static void setAutoLayout(boolean flag) {
		AppSettings.autoLayout = flag;
	}

	/**
	 * Restores the value init set: on only for left-to-right locales.
	 */
	public static void resetAutoLayout() {
		setAutoLayout(AppSettings.leftToRight);
	}

	public static char getDecimalSeparator() {
		return AppSettings.decimalSeparator;
	}

	public static void setPageLimit(int n) {
		// Clamped to 250..1000; e.g. 100 stores 250 and 5000 stores 1000.
		AppSettings.pageLimit = n < 250 ? 250 : n > 1000 ? 1000 : n;
	}

	public static int getPageLimit() {
		return AppSettings.pageLimit;
	}
}
