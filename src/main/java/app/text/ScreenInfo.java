/*
 * Reads screen resolution and size through AWT and keeps the scale, dpi and scaledDpi fields in
 * AppSettings consistent.
 */
package app.text;

import java.awt.Dimension;
import java.awt.Toolkit;

public class ScreenInfo {
	public static final double TABLET_LIMIT_INCHES = 11.0;

	public static final double MIN_SCALE = 0.9;

	public static final double LARGE_SCALE = 1.25;

	public static void setScale(double newValue) {
		// Scales outside 0.5..2.0 reset to 1.0, and the DPI falls back to 96 when the toolkit
		// throws. Example: dpi 96 and scale 1.25 give scaledDpi 120.
		AppSettings.scale = newValue < 0.5 || newValue > 2.0 ? 1.0 : newValue;
		try {
			AppSettings.dpi = Toolkit.getDefaultToolkit().getScreenResolution();
		} catch (Exception e) {
			AppSettings.dpi = 96.0;
		}
		AppSettings.scaledDpi = AppSettings.dpi * AppSettings.scale;
	}

	public static double getScale() {
		return AppSettings.scale;
	}

	public static int getDpi() {
		return (int) AppSettings.dpi;
	}

	public static double getScreenWidthInches() {
		return Toolkit.getDefaultToolkit().getScreenSize().width / AppSettings.dpi;
	}

	public static double getScreenHeightInches() {
		return Toolkit.getDefaultToolkit().getScreenSize().height / AppSettings.dpi;
	}

	public static double getScreenDiagonalInches() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		return Math.sqrt(d.width * d.width + d.height * d.height) / AppSettings.dpi;
	}

	public static boolean isTablet() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// The longer side is used, so orientation does not matter; e.g. 1920 pixels at 96 DPI is
		// 20 inches, not a tablet.
		int width = d.width > d.height ? d.width : d.height;
		if (width < 11.0 * AppSettings.dpi) {
			return true;
		}
		return false;
	}
}
