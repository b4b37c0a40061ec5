package app.ui;

import app.graphics.Point2;

/**
 * Layout region inside a ContainerWidget: it is placed by its own layer (or fills the parent) and
 * paints nothing. Subclasses compute their cells in onLayout; the parent re-runs it on every
 * resize before it places its children.
 */
public abstract class BoundedElement extends AbstractView {

	public ContainerWidget parent;
	protected Layer layoutOwner;
	public int x, y, width, height;
	protected boolean visible;

	public BoundedElement(ContainerWidget parent, Layer layoutOwner) {
		this.parent = parent;
		this.layoutOwner = layoutOwner;
		this.visible = true;
		// Placed on the parent's next resize, once the subclass fields are set.
		parent.addUpdater(this);
	}

	// Computes the cells from x, y, width and height
	public void onLayout() {
	}

	public void onParentResized(int width, int height) {
		if (layoutOwner != null)
			layoutOwner.draw(this);
		else
			setRect(0, 0, width, height);
	}

	// Lays out again and re-places everything in the parent
	public void requestRefresh() {
		parent.onSizeChanged(parent.getWidth(), parent.getHeight());
	}

	@Override
	public ContainerWidget getParent() {
		return parent;
	}

	@Override
	public BaseWindow getWindow() {
		return parent.getWindow();
	}

	@Override
	protected void setRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		onLayout();
	}

	@Override
	protected void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
		onLayout();
	}

	@Override
	public Point2 getLocationOnScreen() {
		Point2 offset = parent.getLocationOnScreen();
		return new Point2(offset.x + x, offset.y + y);
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setActive(boolean active) {
		if (visible != active) {
			visible = active;
			if (layoutOwner != null)
				layoutOwner.setActive(active);
			requestRefresh();
		}
	}

	@Override
	public boolean isShowing() {
		return visible;
	}
}
