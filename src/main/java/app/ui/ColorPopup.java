/*
 * A popup panel that adds itself to the window when built and defaults to a 2.0 by 1.2 point ratio
 * layer. open and setModel push it onto the host's panel stack, and update, which its overlay
 * action calls, pops it.
 */
package app.ui;

import app.grid.RatioLayer;
import app.ui.base.Length;
import app.ui.base.PrimaryHAltFilter;

public class ColorPopup extends BasePanel {

	public ColorPopup(BaseWindow window) {
		this(window, null);
		this.setBackground(new PrimaryHAltFilter());
	}

	public ColorPopup(BaseWindow window, Layer layer) {
		super(window, (layer == null ?
				new RatioLayer(Length.ofPoints(2.0), Length.ofPoints(1.2)) : layer));

		// add this panel as a drawable object for
		// primary window
		window.addPanel(this);
	}

	public void initActions() {
		this.overlay = new ColorPopupAction(this);
	}

	public void open() {
		this.host.pushPanel(this);
	}


	public void setModel(Layer list) {
		this.setRegistrar(list);
		this.host.pushPanel(this);
	}

	public void update() {
		this.host.popPanel(this);
	}

}
