/*
 * The constructor sets up settings, TLS defaults and crash reporting, builds the launch
 * configuration and then creates the MainScreen. MainScreen's onOpen assigns mainWindow, homeView
 * and workspace. showWindow and showHome use those fields, so they depend on that callback having
 * run.
 */
package app.ui2;

import app.graphics.Bitmap;
import app.text.AppSettings;
import app.text.CrashHandler;
import app.text.TextSource;
import app.text.TlsConfigurator;
import app.ui.Anchor;
import app.ui.CompositeDrawable;
import app.ui.CornerAnchor;
import app.ui.ImageCaption;
import app.ui.ShareTarget;

public class Launcher {
	public static final int MODE_DEFAULT = 0;
	/**
	 * Lengths in points that WorkspaceView uses: A and B size the entry board, and C and D give
	 * the grid cell width and height.
	 */
	public static final double SCALE_A = 0.84;
	public static final double SCALE_B = 0.4;
	public static final double SCALE_C = 1.9;
	public static final double SCALE_D = 1.2;
	public static final String FIRST_START_KEY = "FirstStart";
	public static final String ERROR_REPORT_URL = "https://www.app.example/api/exception.php";
	/** System property that points the crash reports at another server. */
	public static final String REPORT_URL_PROPERTY = "felizto.reportUrl";

	boolean firstStart;
	MainScreen2 mainWindow;
	app.designer.DesignerView homeView;
	ConversationView2 workspace;
	
	public Launcher(final String[] args)
	{	AppSettings.init("hu.evlelix.felizto");
		TlsConfigurator.TLS_1_2.installDefaults();
		// The report address comes from the system property when it is set, and otherwise falls
		// back to ERROR_REPORT_URL.
		new CrashHandler(113, System.getProperty(REPORT_URL_PROPERTY, ERROR_REPORT_URL));
		final ShareTarget config = new ShareTarget("Felizto", "26", "image/felizto.png");
		// shareText is also used as the image path of the anchored bitmap in the composite icon
		// below.
		config.shareText = "image/felizto-kdsky.png";
		config.message = "www.app.example";
		config.icon = new CompositeDrawable(
			new ImageCaption( new Bitmap("texture/background.jpg") ),
			new CornerAnchor(
				new Bitmap(config.shareText),
				3.4,
				0.0,
				Anchor.CENTER
				));
		// Debug runs use a 100 ms timeout instead of 3000 ms.
		config.timeoutMs = TextSource.isDebug()? 100 : 3000;
		config.style = new LaunchCallback(this);
		CrashHandler.setVersion(config.getSubtitle());
		TlsConfigurator.TLS_1_2.installDefaults();
		new MainScreen(this, config, 8.0, 4.5, args);
	}
	public void showWindow() {
		
		this.mainWindow.refreshEntries();
		this.mainWindow.setActive(true);
		this.mainWindow.getWindow().updateTitle("");
	}
	public void showHome() {
		
		this.homeView.setActive(true);
		this.homeView.getWindow().updateTitle("");
	}
}
