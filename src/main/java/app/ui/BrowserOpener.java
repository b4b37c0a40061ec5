package app.ui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Simple utility class used for opening
 * URL links in the system browser window
 */
public class BrowserOpener {

	/**
	 * Open a valid browser window using the system browser
	 */
	public void openUrl(String url) {
		if(url != null && url.length() > 0) {
			try {
				// Failures such as no desktop support or a bad URI are ignored silently.
				Desktop.getDesktop().browse(new URI(url));
			} catch (Exception e) {
				// failed to open url
			}
		}
	}

}
