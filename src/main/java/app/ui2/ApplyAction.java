/*
 * Trigger that hands a LoginPanel's user and password text to its selected receiver, but only when
 * a password was entered.
 */
package app.ui2;

import app.ui.base.Trigger;

class ApplyAction extends Trigger {
	
	final LoginPanel panel;

	ApplyAction(LoginPanel app) {
		super();
		panel = app;
	}

	@Override public void act() {
		if(panel.passwordField.getText().length() > 0) {
			panel.selected.send(panel.userField.getText(), panel.passwordField.getText());
		}
	}
}
