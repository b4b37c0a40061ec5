package app.filebrowser;

import app.graphics.TextItem;
import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.base.Length;
import app.ui.base.Trigger;

/**
 * A shared box that shows a message with a row of buttons. Pressing a button closes the box, then
 * runs the trigger given for that button (a null trigger does nothing).
 */
public class MessageBox extends FileDialogPanel {
	static MessageBox instance;

	TextItem message;
	/** The wrapped message, filled by the first paint. */
	String[] lines;
	/** Drawn behind the message when set. */
	Drawable callback;
	/** Holds the message and the buttons; rebuilt for every message. */
	ContainerWidget layoutManager;
	ToolbarPanel[] buttons;
	Trigger[] actions;
	/** The button Enter presses, or -1. */
	int selected;
	int buttonHeight;
	int textTop;
	int textInset;
	/** The trigger of the pressed button, run once the box is closed. */
	Trigger pending;
	final Trigger enterAction = new EnterAction(this);

	MessageBox() {
		super(Length.ofPoints(5), Length.ofPoints(2.4));
	}

	public static void showMessage(String key) {
		show(Messages.get(key));
	}

	public static void show(TextItem message) {
		show(message, new String[] {"ok"}, new Trigger[] {null});
	}

	public static void showYesNo(String key, Trigger yes, Trigger no) {
		show(Messages.get(key), new String[] {"yes", "no"}, new Trigger[] {yes, no});
	}

	public static void showYesNoCancel(String key, Trigger yes, Trigger no, Trigger cancel) {
		show(Messages.get(key), new String[] {"yes", "no", "cancel"}, new Trigger[] {yes, no, cancel});
	}

	/**
	 * Shows message with one button per label key; actions[i] runs when button i is pressed.
	 * Enter presses the first button and Escape the last.
	 */
	public static void show(TextItem message, String[] labels, Trigger[] actions) {
		if(instance == null || instance.host != BaseWindow.getInstance())
			instance = new MessageBox();
		instance.setContent(message, labels, actions);
		instance.showDialog();
	}

	void setContent(TextItem text, String[] labels, Trigger[] triggers) {
		synchronized(getLock()) {
			if(layoutManager != null)
				removeChild(layoutManager);
			message = text;
			lines = null;
			actions = triggers;
			pending = null;
			selected = 0;
			buttonHeight = Drawable.scaleValue(0.32);
			// The buttons are placed by their index and count, so the array is made first.
			buttons = new ToolbarPanel[labels.length];
			layoutManager = new MessageTextPanel(this, this, createPainter());
			for(int i = 0; i < labels.length; i++)
				buttons[i] = new ToolbarPanel(this, theme, i, labels[i]);
			escapeAction = new IndexAction(null, this, labels.length - 1);
		}
		requestRepaint();
	}

	/**
	 * Closes the box and runs the trigger of button index from the window's scheduler.
	 */
	public void pressButton(int index) {
		synchronized(getLock()) {
			if(actions == null || index < 0 || index >= actions.length)
				return;
			pending = actions[index];
			// A second press before the box is shown again does nothing.
			actions = null;
		}
		close();
		new ReloadAction(this, host.getCache(), 0, false);
	}

	void runCallback() {
		Trigger t;
		synchronized(getLock()) {
			t = pending;
			pending = null;
		}
		if(t != null)
			t.fireIfEnabled();
	}

	@Override
	public Trigger getDefaultOverlay() {
		return enterAction;
	}
}
