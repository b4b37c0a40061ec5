package app.ui2;

import app.export.FileSource;
import app.export.FlztArchive;
import app.export.AccessMode;

/**
 * Account action that opens the archive with the given password.
 */
class PasswordAccountAction extends AccountAction {

	FileSource passwordInfo;

	PasswordAccountAction(MainScreen2 mainScreen2, FlztArchive archive2) {
		super(mainScreen2, archive2);
	}

	@Override
	public AccessMode getAuthType() {
		return AccessMode.PASSWORD;
	}

	@Override
	void send(String url, String password) {
		// The url argument is never used here; only the archive and password reach openWithPassword.
		owner.openWithPassword(archive, password);
	}

}
