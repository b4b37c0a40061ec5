package app.ui;

import app.graphics.GraphicsPainter;

/**
 * Implement painting of the background of a SelectList object.
 */
class SelectListPainter extends Drawable
	{
	final SelectList owner; // list implementation.

	SelectListPainter(SelectList s)
		{
		this.owner = s;
		}

	@Override
	public void draw(GraphicsPainter g, int x, int y, int w, int h)
		{
		// Nothing is drawn before applySkin has set skin. A focus value of -1 leaves out the inner
		// outline, which sits 1 px inside with a radius one less so the corners stay parallel.
		if (this.owner.skin != null)
			{
			// outline drawn twice with different palette entries
			g.setFillColor(this.owner.skin.palette.fill);
			g.drawRoundRect(x, y, w, h, this.owner.scaledMargin);

			g.setStrokeColor(this.owner.skin.palette.stroke);
			g.drawRoundRect(x, y, w, h, this.owner.scaledMargin);

			if (this.owner.skin.palette.focus != -1)
				{
				// inner outline with 1px margin
				g.setStrokeColor(this.owner.skin.palette.focus);
				g.drawRoundRect(x + 1, y + 1, w - 2, h - 2,
						this.owner.scaledMargin - 1);
				}
			}
		}
	}
