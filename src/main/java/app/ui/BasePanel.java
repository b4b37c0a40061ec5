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

	public void setRenderer(ItemRegistry renderer) {
		this.renderer = renderer;
	}

	ItemRegistry renderer;
}
