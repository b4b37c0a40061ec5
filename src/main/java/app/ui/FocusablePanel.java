package app.ui;

import app.ui.base.PlainFilter;

/**
 * Provides a panel that registers itself with its window and is shown by
 * the host when it becomes active.
 */
public class FocusablePanel extends BasePanel {
	public FocusablePanel(BaseWindow parent) {
		super(parent, parent.createView());
		ready = true;
		parent.addPanel((BasePanel) this);
		setBackground(new PlainFilter());
	}

	@Override
	public void setActive(boolean active) {
		// Activation first shows the panel through the host if it is not already showing.
		if (!isShowing() && active) {
			host.setRootPanel(this);
		}
		super.setActive(active);
	}
}
