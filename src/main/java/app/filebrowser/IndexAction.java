/*
 * Button action that presses the MessageBox button whose index was fixed at construction.
 */
package app.filebrowser;

import app.ui.base.LabeledAction;

class IndexAction extends LabeledAction {
	private final MessageBox host;
	private final int index;

	IndexAction(String text, MessageBox host, int id) {
		super(text);
		this.host = host;
		this.index = id;
	}

	@Override
	public void act() {
		host.pressButton(index);
	}
}
