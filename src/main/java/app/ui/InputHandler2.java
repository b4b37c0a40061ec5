package app.ui;

public abstract class InputHandler2 {
	/**
	 * Does nothing by default.
	 */
	public void onPress(NumberField target) {
	}

	/**
	 * Every handler must react to release; press handling is optional.
	 */
	public abstract void onRelease(NumberField target);
}
