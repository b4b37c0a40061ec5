/*
 * Keeps the owner's panels sized to the frame and saves the frame's size and position in settings.
 * On resize it first hides any focused popup, then resizes the root panel and each stacked panel.
 * Geometry is stored only once the owner is loaded and the frame is in the normal state, so
 * maximized or minimized bounds are not saved.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WindowGeometryListener extends ComponentAdapter {
	final BaseWindow owner;
	
	WindowGeometryListener(BaseWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void componentResized(ComponentEvent e) {
		Dimension size;
		PanelEntry next;
		
		owner.hideFocusedPopup((ComponentPane) null);
		if (owner.rootPanel != null)
			owner.rootPanel.resizeToComponent();
		// Walks the linked panel stack from the top entry down through next.
		for (next = owner.panelStack; next != null; next = next.next)
			next.panel.resizeToComponent();
		
		if (owner.loaded && owner.frame.getExtendedState() == Frame.NORMAL) {
			size = owner.frame.getSize();
			owner.settings.putInt("Framework.Window.Width", size.width);
			owner.settings.putInt("Framework.Window.Height", size.height);
		}
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		Point location;
		
		if (owner.loaded && owner.frame.getExtendedState() == Frame.NORMAL) {
			location = owner.frame.getLocationOnScreen();
			owner.settings.putInt("Framework.Window.X", location.x);
			owner.settings.putInt("Framework.Window.Y", location.y);
		}
	}
}
