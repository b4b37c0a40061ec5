/*
 * A node in a linked stack of panels; creating one brings the panel to the front of the content
 * pane, sizes, activates and notifies it, and depth counts the entries beneath.
 */
package app.ui;

class PanelEntry {
	PanelEntry 	next;
	BasePanel panel;
	int	depth;
	final BaseWindow owner;
	
	PanelEntry(BaseWindow owner, ColorPopup aSub, PanelEntry aNext) {
		this.owner = owner;
		panel = aSub;
		next = aNext;
		depth = aNext == null ? 0 : aNext.depth +1;
		owner.frame.getContentPane().setComponentZOrder(aSub.component, 0);
		aSub.resizeToComponent();
		aSub.setActive(true);
		aSub.onShown(true);
	}
	
	void hide() {
		panel.setActive(false);
	}
}
