/*
 * Main window that supplies AppTheme and, once opened, builds the views that the Launcher keeps,
 * giving them a shared background manager and recent history.
 */
package app.ui2;

import app.designer.DesignerView;
import app.text.CrashHandler;
import app.ui.BaseWindow;
import app.ui.RecentHistory;
import app.ui.ShareTarget;
import app.ui.Theme;

class MainScreen extends BaseWindow {
	
	final Launcher launcher;
	
	MainScreen(final Launcher application, final ShareTarget pool, final double maxWidth, final double maxHeight, final String[] args) {
		this.launcher = application;
		super(pool, maxWidth, maxHeight, args);
	}

	@Override
	public Theme createTheme() {
		return new AppTheme(this, 0x404040, 0xf8f8f8,0.18);
	}
	@Override
	public void onOpen() {

		SettingsDialog.applyLanguageUrl(this.settings, System.getenv("evlelix_debug_language"));
		CrashHandler.setListener(new ErrorHandler(this));
		// The flag defaults to true when it is missing and is then written back as false, so only
		// the first run sees true.
		this.launcher.firstStart = this.getSettings().getBooleanOr(Launcher.FIRST_START_KEY, true);
		if( this.launcher.firstStart ){
			this.getSettings().putBoolean(Launcher.FIRST_START_KEY, false);
		}

		final BackgroundManager background = new BackgroundManager(this.theme);
		final RecentHistory history = new RecentHistory();
		// workspace must be built first because homeView and mainWindow both take it, and homeView
		// must be built before mainWindow for the same reason.
		this.launcher.workspace = new ConversationView2(this, this.launcher, background);
		this.launcher.homeView = new DesignerView(this, this.launcher, this.launcher.workspace, history, background);
		this.launcher.mainWindow = new MainScreen2(this, this.launcher, this.launcher.workspace,history, this.launcher.homeView, this.config, background);
	}
	@Override
	public void onClose() {
		this.launcher.showWindow();
	}
	@Override
	public void onFileOpened(java.io.File file) {
		this.launcher.mainWindow.openForm("file://" + file.getAbsolutePath());
	}
}
