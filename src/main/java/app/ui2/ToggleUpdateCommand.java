package app.ui2;

import app.ui.base.Trigger;

/** Back handler: returns from the password panel to the entry list. */
class ToggleUpdateCommand extends Trigger {
	final MainScreen2 owner;

	ToggleUpdateCommand(MainScreen2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void act() {
		// Acts only while the password panel is shown; otherwise back does nothing here.
		if (owner.loginPanel.isShowing()) {
			// Close the password panel.
			owner.mainPanel.setActive(true);
			owner.loginPanel.setActive(false);
			owner.spinner.setActive(false);
		}
	}
}
