/*
 * Holds process-wide settings in static fields and fills most of them once in init: text
 * direction, display scale, decimal separator, platform flags, time-zone data version and a debug
 * switch. ScreenInfo, FeatureFlags and TimingSettings read and write these fields directly, and
 * AppPaths relies on the platform flags and appId. Until init runs, the fields keep their declared
 * defaults.
 */
package app.text;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.InvalidPathException;
import java.text.DecimalFormatSymbols;
import java.time.zone.ZoneRulesProvider;
import java.util.Locale;

public class AppSettings {
	protected static final double DEFAULT_DPI = 96.0;
	protected static final String[] RTL_LANGUAGES = new String[] { "he", "yi", "iw", "ji", "ar", "dv", "fa", "ps", "ur",
			"ha" };

	protected static boolean enabled = true;

	protected static boolean verbose = false;

	protected static boolean leftToRight = true;

	protected static boolean autoLayout = true;

	protected static double scale = 1.0;

	protected static double scaledDpi = 96.0;

	protected static double dpi = 96.0;

	protected static String appId = "";

	protected static long shortDelay = 400;

	protected static long longDelay = 900;

	protected static int tapRange = 3;

	protected static int tapRangeSquared = 9;

	protected static char decimalSeparator = '.';

	protected static int pageLimit = 500;

	protected static String label;

	protected static boolean isWindows;

	protected static boolean isMac;

	protected static boolean isLinux;

	protected static boolean isUnix;

	protected static boolean hasXdg;

	protected static String osName = "";

	protected static boolean debug = false;

	protected static String zoneVersion = "";

	protected static String hostName;

	public static void init(String id) {
		appId = id;
		// Only the language code is compared, so any regional variant of a listed language counts
		// as right-to-left.
		String lng = Locale.getDefault().getLanguage().toLowerCase();
		leftToRight = true;
		for (int i = 0; i < RTL_LANGUAGES.length; i++) {
			if (lng.equals(RTL_LANGUAGES[i])) {
				leftToRight = false;
				break;
			}
		}
		// Resets the scale to 1.0 and reads the screen DPI, so scaledDpi is valid before scaled()
		// is used; auto layout starts on only for left-to-right locales.
		ScreenInfo.setScale(1.0);
		FeatureFlags.setAutoLayout(leftToRight);
		decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator() == ',' ? ','
				: '.';
		osName = systemProperty("os.name");
		String tmp = osName.toLowerCase();
		isWindows = tmp.contains("windows");
		isMac = tmp.contains("mac") || tmp.contains("osx") || tmp.contains("darwin");
		isLinux = tmp.contains("linux");
		// Flags come from substrings of the lower-cased os.name; isUnix also covers mac and linux,
		// so several flags can be true together.
		isUnix = isMac || isLinux || tmp.contains("unix") || tmp.contains("aix") || tmp.contains("bsd")
				|| tmp.contains("sunos");
		hasXdg = false;
		for (String env : System.getenv().keySet()) {
			if (env.startsWith("XDG_")) {
				hasXdg = true;
				break;
			}
		}
		// lastEntry gives the greatest version key known for the UTC rules.
		zoneVersion = ZoneRulesProvider.getVersions("UTC").lastEntry().getKey();
		String dbg = System.getenv("evlelix_debug");
		if (dbg != null && dbg.length() > 0) {
			debug = true;
		}
		if (!isWindows) {
			System.setProperty("sun.java2d.opengl", "true");
		}
	}

	public static int scaled(double logicalLength) {
		// The result is truncated toward zero; e.g. scaledDpi 120 and length 0.5 give 60.
		return (int) (scaledDpi * logicalLength);
	}

	public static int scaledAtLeast(double logicalLength, int minimum) {
		int result = (int) (scaledDpi * logicalLength);
		// The minimum also wins on ties: scaledDpi 96 and length 0.1 give 9, so a minimum of 12
		// returns 12.
		return result > minimum ? result : minimum;
	}

	public static double getScaledDpi() {
		return scaledDpi;
	}

	public static boolean isAutoLayout() {
		return autoLayout;
	}

	public static InputStream openResource(String path) {
		try {
			// An empty or unknown path surfaces as an undeclared FileNotFoundException, and any
			// other throwable is rethrown as is, both through sneakyThrow.
			if (path == null || path.length() == 0) {
				throw new FileNotFoundException();
			}
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
			if (in == null) {
				throw new FileNotFoundException();
			}
			return in;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	static String systemProperty(String key) {
		if (key == null || key.length() == 0) {
			return "";
		}
		try {
			String result = System.getProperty(key);
			return result == null ? "" : result;
		} catch (InvalidPathException e) {
			return "";
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original throwable propagates unchanged; the return type only lets callers write throw
		// sneakyThrow(t).
		throw (T) thrown;
	}
}
