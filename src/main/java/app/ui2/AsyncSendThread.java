/*
 * Runs a token account's document load on its own thread, passing the account's token together
 * with the URL and verification string given at construction.
 */
package app.ui2;

class AsyncSendThread extends Thread {
	final TokenAccountAction action;
	private final String url;
	private final String verif;

	AsyncSendThread(TokenAccountAction tokenAccountAction, String url, String verif) {
		this.action = tokenAccountAction;
		this.url = url;
		this.verif = verif;
	}

	@Override
	public void run() {
		action.owner.loadDocument(action.token, url, verif);
	}

}
