/*
 * Forms the base for the ways an account's archive is opened. Subclasses report their AccessMode
 * and implement send. The shared getters read the logo, title and subtitle from the archive's
 * document.
 */
package app.ui2;

import app.ui.Drawable;
import app.export.FlztArchive;
import app.export.AccessMode;

public abstract class AccountAction {
	MainScreen2 owner;
	FlztArchive archive;

	AccountAction(MainScreen2 mainScreen2, FlztArchive archive) {
		owner = mainScreen2;
		this.archive = archive;
	}

	public Drawable getLogo() {
		// With no archive, the getters return null or an empty string and never reach the
		// document.
		return archive == null ? null : archive.getDocument().getLogo();
	}

	public String getSubtitle() {
		return archive == null ? "" : archive.getDocument().getSubtitle();
	}

	public String getTitle() {
		return archive == null ? "" : archive.getDocument().getTitle();
	}

	public abstract AccessMode getAuthType();

	abstract void send(String person, String code);


}
