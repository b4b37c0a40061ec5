/*
 * Ring that grows and fades over 500 units of life, done after 13 ticks.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.text.AppSettings;

class RippleEffect extends Effect {

	RippleEffect(Point2 position) {
		super(position, 500);
	}

	static double DECAY = 0.002D;

    @Override
    boolean isDone() {
        if (this.life > 0) {
            return false;
        }
        return true;
    }
	
    @Override
    void draw(GraphicsPainter g, int originX, int originY) {
        // Radius runs from 0.08 to 0.24 scaled units as life drops: life 500 gives 0.08, life 250
        // gives 0.16.
        int radius = AppSettings.scaled(0.08000000000000000000d +
                0.16000000000000000000d * (1.00000000000000000000d - life * DECAY));
        int outline = radius >> 1;
        if(outline < 1)
            outline = 1;
        // The top colour byte follows life, shifted by 3 for the fill and 2 for the outline: life
        // 500 gives 62 and 125, falling toward 0.
        g.setFillColor(0xFF << 8 | ((life >> 3) & 0xFF) << 24);
        g.drawCircleAt(position, radius);
        g.setStrokeColor(0xFF << 8 | ((life >> 2) & 0xFF) << 24);
        g.setScale((double)outline);
        g.drawCircleAt(position, radius);
        g.setScale(1.0000000000000000D);
    }

}
