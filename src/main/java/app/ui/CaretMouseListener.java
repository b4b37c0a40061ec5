/*
 * Listens to a text component for mouse and motion events. On each move it hit-tests the pointer
 * against the owning TextPanel and passes the item found to the host's message display; leaving
 * the component hides that message. Clicks, presses, releases, drags and selection callbacks do
 * nothing.
 */
package app.ui;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.text.JTextComponent;

import app.graphics.Point2;
import app.graphics.TextItem;

class CaretMouseListener implements MouseListener, MouseMotionListener {

	final TextPanel owner;

	/**
	 * Registering here makes the listener live as soon as it is constructed, with no separate
	 * attach step.
	 */
	public CaretMouseListener(TextPanel o, JTextComponent text) {
		owner = o;

		text.addMouseMotionListener(this);
		text.addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// The host is optional, so each callback checks it first.
		if (owner.host != null)
			owner.host.hideMessage();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Point point = e.getPoint();
		TextItem item = owner.hitTest(new Point2(point.x, point.y));
		if (owner.host != null)
			owner.host.showMessage(owner, item);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	public void onSelect(Point2 pt1, Point2 pt2, boolean add, boolean alt) {

	}

}
