package app.settings;

/**
 * Told about changes of settings: a Setting's listener through changed, a group's repainter
 * through changed and requestRepaint, each with the change code.
 */
public interface Listener {

	void changed(int code);

	void requestRepaint(int code);
}
