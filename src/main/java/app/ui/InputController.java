package app.ui;

/**
 * Keyboard input of one focusable pane. Registers itself as the pane's key handler; the pane's
 * ModifierTracker and KeyForwarder report focus, modifiers, typed characters and framework key
 * codes here. Subclasses override typeChar and handleCommand.
 */
public class InputController {

	public static final char TAB_CHAR = '\t';
	// Enter moves on to the next field, unless the pane edits text of its own
	public static final char FOCUS_NEXT_KEY = '\n';
	public static final char REFRESH_KEY = '\t';

	protected final ComponentPane owner;
	// Whether the pane takes part in the focus order
	protected boolean enabled;
	// Whether the pane holds the keyboard focus
	protected boolean focused;
	// Whether held keys repeat: from the start for the panes that edit text, and on the table
	// view only while a cell editor is open (TableView.updateOverlay)
	protected boolean repeatable;
	protected boolean shiftDown;
	protected boolean controlDown;
	protected boolean altDown;
	protected boolean capsLock;

	public InputController(ComponentPane owner, boolean repeatable) {
		this.owner = owner;
		this.enabled = true;
		this.repeatable = repeatable;
		owner.setKeyHandler(this);
	}

	public boolean isEnabledState() {
		return enabled;
	}

	public boolean isPressed() {
		return focused;
	}

	// True while a modifier key is held
	public boolean isActive() {
		return shiftDown || controlDown || altDown;
	}

	public void setActive(boolean active) {
		focused = active;
	}

	public void setShiftDown(boolean down) {
		shiftDown = down;
		owner.requestRepaint();
	}

	public void setControlDown(boolean down) {
		controlDown = down;
		owner.requestRepaint();
	}

	public void setAltDown(boolean down) {
		altDown = down;
		owner.requestRepaint();
	}

	public void setCapsLock(boolean on) {
		capsLock = on;
	}

	public void typeChar(char ch) {
	}

	public void sendKey(int code, boolean shift, boolean control, boolean alt) {
		handleCommand(code, shift, control, alt);
	}

	public void handleKey(int code, boolean shift, boolean control, boolean alt) {
		handleCommand(code, shift, control, alt);
	}

	public void handleCommand(int code, boolean shift, boolean control, boolean alt) {
	}

	public void onMouseChange(boolean entered) {
	}
}
