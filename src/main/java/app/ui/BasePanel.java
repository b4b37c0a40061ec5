package app.ui;

/**
 * Common base of panels shown in a window; created inactive.
 */
abstract public class BasePanel extends ContainerWidget {
	protected BasePanel(BaseWindow parent, Layer parentLayer) {
		super(parent, null, parentLayer);
		// Panels start inactive; the handler is created for its effect.
		setActive(false);
		new InputHandler(this);
	}

	/**
	 * Lays the panel out again and repaints it, as after a theme change.
	 */
	public void reload() {
		resizeToComponent();
		requestRepaint();
	}

	public void setRenderer(ItemRegistry renderer) {
		this.renderer = renderer;
	}

	ItemRegistry renderer;
}
