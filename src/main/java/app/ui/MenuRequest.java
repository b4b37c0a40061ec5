package app.ui;

/**
 * A context-menu request at a pointer position: the chosen entry's index, or -1 for none.
 */
public class MenuRequest {
	final int index;

	public MenuRequest(int index) {
		this.index = index;
	}

	public boolean isValid() {
		return index >= 0;
	}

	public int getIndex() {
		return index;
	}
}
