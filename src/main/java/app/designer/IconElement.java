/*
 * A square element that draws an image from an ImageSource inset by 2 pixels. When the current
 * image differs from the base image, the base image is drawn as a small corner badge. Attaching
 * adds a default gallery entry and an image loader that writes picked images back through
 * IconLoadCallback.
 */
package app.designer;

import app.export.ImageSource;
import app.graphics.GraphicsPainter;
import app.text.Messages;
import app.ui.Theme;

abstract class IconElement extends Element {
	final ListPanel owner;

	IconElement(ListPanel owner, double x, double y, double mainSize) {
		super(owner, x, y, mainSize, mainSize);
		this.owner = owner;
	}

	abstract ImageSource getIcon();

	void draw(GraphicsPainter g, Theme t, int left, int top, int w, int h) {
		ImageSource image = getIcon();
		if (image != null) {
			image.getImage().draw(g, left + 2, top + 2, w - 4, h - 4);
			if (image.getImage() != image.getBaseImage()) {
				// The badge is a third of the width and sits in the top-right corner.
				int s = w / 3;
				image.getBaseImage().draw(g, left + w - s, top + 2, s, s);
			}
		}
	}

	void attach() {
		DesignerDialog.getInstance().addLabeledElement(Messages.get("designer_icon_gallery").getText(), Messages.get("designer_icon_default").getText(), getIcon().getBaseImage());
		DesignerDialog.getInstance().addImageElement(new IconLoadCallback(this, 128, ListPanel.SHORT_SCALES));
	}

}
