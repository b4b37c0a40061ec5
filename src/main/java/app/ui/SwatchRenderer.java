package app.ui;

import app.graphics.GraphicsPainter;

class SwatchRenderer extends Drawable {

	final ColorPickerPanel owner;

	SwatchRenderer(ColorPickerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void draw(GraphicsPainter painter, int x, int y, int width, int height) {
		// inset by spacing and paint
		int r = this.owner.swatchSpacing.pixels();
		x += r;
		y += r;
		width -= 2 * r;
		height -= 2 * r;

		// pX is both the corner radius and the cross half-size; the cross needs 4 * pX to fit.
		int pX = this.scaleValue(0.04), pW = pX * 4;
		if(pW <= width && pW <= height) {

			// paint x if color null (and width allows)
			if(this.owner.selectedColor < 0) {
				int cx = x + (width / 2), cy = y + (height / 2);
				painter.setStrokeColor(this.owner.theme.highlight.background);
				painter.drawLine(cx - pX, cy - pX, cx + pX, cy + pX);
				painter.drawLine(cx - pX, cy + pX, cx + pX, cy - pX);
			}
		}else {
			// Too small for the cross: square corners.
			pX = 0;
		}

		// paint color if nonNull
		if(this.owner.selectedColor >= 0) {
			painter.setFillColor(this.owner.selectedColor);
			painter.drawRoundRect(x, y, width, height, pX);
		}

		// paint outline in background color
		painter.setStrokeColor(this.owner.theme.highlight.background);
		painter.drawRoundRect(x, y, width, height, pX);
	}

}
