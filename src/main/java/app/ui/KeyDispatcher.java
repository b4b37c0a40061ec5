package app.ui;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/**
 * Application-wide key hook: shows every key event to the window (modifiers, Esc, the active
 * panel's shortcuts) and lets it go on to the focused pane.
 */
class KeyDispatcher implements KeyEventDispatcher {
	final BaseWindow owner;

	KeyDispatcher(BaseWindow owner) {
		this.owner = owner;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		switch (e.getID()) {
			case KeyEvent.KEY_PRESSED:
				owner.onKeyPressed(e);
				break;
			case KeyEvent.KEY_RELEASED:
				owner.onKeyReleased(e);
				break;
			case KeyEvent.KEY_TYPED:
				owner.onKeyTyped(e);
				break;
		}
		return false;
	}
}
