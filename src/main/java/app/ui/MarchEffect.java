/*
 * Five circles in a column that moves by a shared offset. Each new instance bumps a shared count
 * and adds its scaled speed to that offset, so only the newest counts as unfinished while its life
 * lasts.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.text.AppSettings;

class MarchEffect extends Effect {
    
    MarchEffect(Point2 position, int speed) {
        super(position, 1000);
        index = ++count;
        offset += speed * AppSettings.scaled(0.040000000000000000d);
    }

    int index;

    static int count = 0;
    static int offset = 0;

    @Override
    boolean isDone() {
        if (this.index == count && this.life > 0) {
            return false;
        }
        return true;
    }

    @Override
    void draw(GraphicsPainter painter, int originX, int originY) {
        int xPos = (int)position.x - AppSettings.scaled(0.20000000000000000000d);
        int yPos = (int)position.y + AppSettings.scaled(0.40000000000000000000d);
        int radius = AppSettings.scaled(0.09d);
        int period = radius * 3;
        // draw folds the shared offset into -period..period and keeps the result; with radius 9
        // the period is 27, so an offset of 60 becomes 6.
        while(offset > period)
            offset -= period;
        while(offset < -period)
            offset += period;
        painter.setScale(1.0000000000000000D);
        for(int step = -2; step < 3; step++) {
            int yOffset = offset + step * period;
            // Circles shrink by a quarter of their distance from the centre and are left out at
            // radius 1 or less; radius 9 at distance 27 draws radius 3.
            int radiusAdjust = radius - (Math.abs(yOffset) >> 2);
            if(radiusAdjust > 1) {
                painter.setFillColor(1073807104);
                painter.drawCircle(xPos, yPos + yOffset, radiusAdjust);
                painter.setStrokeColor(-2147418368);
                painter.drawCircle(xPos, yPos + yOffset, radiusAdjust);
            }
        }
    }
}
