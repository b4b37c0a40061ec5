package app.ui2;

import app.graphics.TextItem;
import app.ui.Drawable;
import app.alerts.SheetSession;

/**
 * Page titled with the fixed string "Messenger"; only the name and picture vary per instance.
 */
public class MessengerPage extends MessageBanner {

	public MessengerPage(SheetSession conv, TextItem name, Drawable picture) {
		super(conv, "Messenger", name, picture);
	}

	@Override
	public void onExit() {
	}
	
	@Override
	public void onEnter() {
		// Runs showHistory on every view of the document, not only the one that was opened.
		document.runAction(page -> page.showHistory());
		// Then the notifications are collected again; started after showHistory, whose refreshAll
		// would wait for the table that the collecting thread holds.
		document.getNotifier().startRefresh();
	}	
}
