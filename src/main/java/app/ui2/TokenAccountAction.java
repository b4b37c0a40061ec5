/*
 * Implements token-based access. The access mode comes from the FileSource's own mode, and send()
 * starts an AsyncSendThread named "octopus" so the document load runs off the caller's thread.
 */
package app.ui2;

import app.export.FileSource;
import app.export.AccessMode;

class TokenAccountAction extends AccountAction {


	TokenAccountAction(MainScreen2 mainScreen2, FileSource zipped) {
		// The archive is the FileSource's document, and the FileSource itself is kept as the token
		// for getAuthType and the thread.
		super(mainScreen2, zipped.getDocument());
		token = zipped;
	}

	FileSource token;

	@Override
	public AccessMode getAuthType() {
		return token.getMode();
	}

	@Override
	void send(String url, String verif) {
		Thread thread = new AsyncSendThread(this, url, verif);
		thread.setName("octopus");
		thread.start();
	}
}
