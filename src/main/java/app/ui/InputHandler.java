/*
 * Default pointer handler for a ComponentPane: raw pointer events pass on through a chain of
 * overridable callbacks, so a subclass can hook in at any level. Exit, cancel and losing the
 * pointer all end in onReset. Wheel and zoom steps not consumed here climb to the nearest ancestor
 * pane with a handler, the point moved into that ancestor's coordinates.
 */
package app.ui;

import app.graphics.Point2;

public class InputHandler {

	public InputHandler() {
		enabled = true;
	}

	/**
	 * Registers itself as the pane's pointer handler; with a null pane it stays detached, and the
	 * climbing methods and modifier queries then do nothing.
	 */
	public InputHandler(ComponentPane pane) {
		enabled = true;
		if(pane != null) {
			parent = pane;
			pane.setPointerHandler(this);
		}
	}

	protected ComponentPane parent;
	protected boolean enabled;

	// Pointer entry points that CanvasMouseHandler calls. Each one passes on to the gesture
	// callback of the same meaning, so a handler may override either.

	public void onPress(Point2 pt) {
		onDown(pt);
	}

	public void onMove(Point2 pt) {
		onHover(pt);
	}

	public void onDrag(Point2 from, Point2 to) {
		onScroll(from, to);
	}

	public void onRelease(Point2 pt) {
		onUp(pt);
	}

	public void onClick(Point2 pt) {
		onTap(pt);
	}

	public void onDoubleClick(Point2 pt) {
		onDoubleTap(pt);
	}

	/**
	 * Besides this handler's own callback, the pane's key handler, if any, is told whether the
	 * pointer is inside.
	 */
	public void setPointerInside(boolean inside) {
		onActiveChanged(inside);
		if(parent != null && parent.keyHandler != null)
			parent.keyHandler.onMouseChange(inside);
	}

	// A wheel step
	public void onWheelStep(Point2 pt, ScrollEvent event) {
		onScroll(pt, event);
	}

	// Ctrl+wheel
	public void onZoom(Point2 pt, double delta) {
		onScale(pt, delta);
	}

	// Gesture callbacks; ScrollerBase also passes them on to its listener

	public void onDown(Point2 pt) {
	}

	public void onHover(Point2 pt) {
	}

	public void onScroll(Point2 from, Point2 to) {
	}

	public void onUp(Point2 pt) {
	}

	public void onTap(Point2 pt) {
		onSingleTap(pt);
	}

	public void onSingleTap(Point2 pt) {
	}

	public void onDoubleTap(Point2 pt) {
	}

	public void onShowPress(Point2 pt) {
	}

	/**
	 * This overload carries wheel steps on to onWheel; the two-point overload above receives
	 * drags.
	 */
	public void onScroll(Point2 pt, ScrollEvent event) {
		onWheel(pt, event);
	}

	public void onScale(Point2 pt, double delta) {
		dispatchScaled(pt, delta);
	}

	public void setFocused(boolean focused) {
	}

	public void onActiveChanged(boolean active) {
		onFocusChanged(active);
	}

	public void onFocusChanged(boolean inside) {
		if(!inside)
			onExit(null);
	}

	public void onExit(Point2 pt) {
		onReset();
	}

	public void onCancel() {
		onReset();
	}

	// Drops the handler's transient hover, selection and drag state
	public void onReset() {
		clearHover();
		clearSelection();
		cancel();
	}

	public void clearHover() {
	}

	public void clearSelection() {
	}

	public void cancel() {
	}

	public void drawTooltip(Point2 pt, TooltipInfo tooltip) {
	}

	public void onMenuRequest(Point2 pt, MenuRequest menu) {
	}

	public void onLongPress(Point2 pt) {
		onTap(pt);
	}

	public void disable(Point2 pt) {
		enabled = false;
	}

	/**
	 * Each climb step adds the pane's x and y to the point in place: a point (3,4) in a pane at
	 * (10,5) whose parent has a handler arrives as (13,9). The ancestor's own dispatchWheel keeps
	 * climbing by default, stopping at a pane with no parent.
	 */
	public void dispatchWheel(Point2 pt, ScrollEvent event) {
		if(parent != null) {
			ComponentPane ref = parent;
			// walk up to the nearest ancestor with a handler, translating the point
			do {
				if(ref.parent == null)
					return;
				pt.x += (double)ref.getX();
				pt.y += (double)ref.getY();
				ref = ref.parent;
			} while(ref.pointerHandler == null);
			ref.pointerHandler.dispatchWheel(pt, event);
		}
	}

	public void onWheel(Point2 pt, ScrollEvent event) {
		// A non-negative delta gives the factor 1/scale and a negative one gives scale, so with
		// scale 2 the two directions give 0.5 and 2.
		double delta = event.delta >= 0 ? 1.0D / parent.scale : parent.scale;
		dispatchScaled(pt, delta);
	}

	/**
	 * Same climb as dispatchWheel, but the ancestor gets the factor through onZoom, whose default
	 * leads via onScale back here, so the factor keeps rising.
	 */
	public void dispatchScaled(Point2 pt, double delta) {
		if(parent != null) {
			ComponentPane ref = parent;
			do {
				if(ref.parent == null)
					return;
				pt.x += (double)ref.getX();
				pt.y += (double)ref.getY();
				ref = ref.parent;
			} while(ref.pointerHandler == null);
			ref.pointerHandler.onZoom(pt, delta);
		}
	}

	public boolean isShiftDown() {
		return parent == null || parent.host == null ? false : parent.host.shiftDown;
	}

	public boolean isAltDown() {
		return parent == null || parent.host == null ? false : parent.host.altDown;
	}

	public boolean isControlDown() {
		return parent == null || parent.host == null ? false : parent.host.controlDown;
	}
}
