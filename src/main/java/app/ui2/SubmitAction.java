/*
 * Trigger sending the LoginPanel's user and password text to its selected receiver, only when a
 * password was entered.
 */
package app.ui2;

import app.ui.base.Trigger;

class SubmitAction extends Trigger {
	
	final LoginPanel panel; 

	SubmitAction(LoginPanel app) {
		super();
		panel = app;
	}

	@Override public void act() {

		if( panel.passwordField.getText().length() > 0) {
			panel.selected.send(panel.userField.getText(), panel.passwordField.getText());
		}
	}

}
