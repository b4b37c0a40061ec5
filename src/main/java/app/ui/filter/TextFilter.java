/*
 * Base for text filters. It keeps the entered text and the search mode index, which defaults to
 * -1, and opens the shared TextFilterPanel to edit them.
 */
package app.ui.filter;

import app.ui.ComponentPane;

public abstract class TextFilter extends Filter {
	
	String text;
	int index = -1;

	public abstract void apply();

	/**
	 * index is kept, so reopening the panel shows the last mode.
	 */
	public void clear() {
		filter = null;
		text = null;
	}
	
	public abstract void setValue(String text, int index);

	public String getText() {
		return text;
	}

	public int getIndex() {
		return index;
	}
	
	public void show(ComponentPane pane, int x, int y) {
		TextFilterPanel.getInstance().openFor(this, pane, x, y);
	}

}
