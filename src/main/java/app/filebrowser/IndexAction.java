package app.filebrowser;

import app.ui.base.LabeledAction;

class IndexAction extends LabeledAction {
	private final MessageBox host;
	private final int index;

	IndexAction(String text, MessageBox host0, int id) {
		super(text);
		this.host = host0;
		this.index = id;
	}

	@Override
	public void act() {
		// Forwards the index fixed at construction to the owning box.
		host.pressButton(index);
	}
}
