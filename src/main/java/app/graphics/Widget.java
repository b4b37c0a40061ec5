package app.graphics;

import app.text.Alignment;

/**
 * Provides the general interface for UI widgets,
 * widgets represent interactions targets for user and
 * allow displaying textual information.
 */
public abstract class Widget {

	/**
	 * Never null after construction, because setText stores a trimmed value or an empty string.
	 */
	String text;
	/**
	 * Null when unset or blank; never an empty string.
	 */
	String hint;
	String label;

	boolean visible;
	boolean enabled;
	boolean focusable;

	int id;

	public Widget() {
		this("");
	}

	public Widget(String text) {
		// setText is public and overridable, so a subclass override runs before the subclass
		// fields are initialized.
		setText(text);

		// Initialize the visibility.
		visible = true;
		// New widgets start visible but disabled; isEnabled stays false until setEnabled(true) is
		// called.
		enabled = false;

		// Setup initial properties.
		id = 0;
		// The default is read once here, so a later change of the default does not reach existing
		// widgets.
		focusable = Alignment.isDefaultFocusable();
	}

	/** Sets the application ID of the widget. */
	public void setId(int id) {
		this.id = id;
	}

	/** Retrieves the application ID of the widget. */
	public int getId() {
		return id;
	}

	/**
	 * Lays the widget out for pages of the given size.
	 * @param metrics: instance of the text metrics interface suitable to get
	 * information about the text elements size when rendered
	 * @param width: the width of the printable page area
	 * @param height: the height of the printable page area
	 * @param dpi: the resolution to lay out with, in dots per inch
	 */
	public abstract void paint(TextMetrics metrics, int width, int height, int dpi);

	/**
	 * Retrieves the number of pages that paint laid out.
	 */
	public abstract int getPageCount();

	/**
	 * Binds the widget to a rendering surface.
	 * @param surface: the binding drawing surface
	 */
	public abstract void bind(Surface surface);

	/** Toggles the visibility of the widget. */
	public void setVisible(boolean nextState) {
		visible = nextState;
	}

	/**
	 * Tells if the widget is visible or should be hidden.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Changes the focusable state of a widget.
	 * @param nextState: true if it should be focusable, false otherwise
	 */
	public void setFocusable(boolean nextState) {
		focusable = nextState;
	}

	/* Tells if the widget is focusable. */
	public boolean isFocusable() {
		return focusable;
	}

	/** Changes the enabled state of a widget. */
	public void setEnabled(boolean nextState) {
		enabled = nextState;
	}

	/** Tells if a widget is interactive and responds to changes. */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Replaces the current text by a new trimmed
	 * value, null is stored as an empty string.
	 * @param text: the text to assign
	 */
	public void setText(String text) {
		this.text = text != null ? text.trim() : "";
	}

	/** Retrieves the current text label of the widget. */
	public String getText() {
		return text;
	}

	/**
	 * Changes the label hint of the widget.
	 * @param hint: the hint to assign, set to null to remove.
	 */
	public void setHint(String hint) {
		if (hint != null) {
			hint = hint.trim();

			// Whitespace-only hints are stored as null, so getHint returns either null or
			// non-blank text.
			if (hint.length() == 0)
				hint = null;
		}

		this.hint = hint;
	}

	/** Retrieves the label hint of the widget. */
	public String getHint() {
		return hint;
	}

	/**
	 * Changes the categorical label of the widget.
	 * @param label: the label to assign, set to null to remove
	 */
	public void setLabel(String label) {
		// Stored as given, without the trimming applied to text and hint.
		this.label = label;
	}

	/** Retrieves the label set for the widget. */
	public String getLabel() {
		return label;
	}

}
