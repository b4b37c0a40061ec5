/*
 * Records a GridView cell found under the pointer: its index, its top-left origin, the pointer's
 * offset from that origin and its image. startDrag puts the cell at its origin and moveDrag keeps
 * the same offset; origin (10,20) pressed at (15,25) and moved to (40,60) gives current (35,55).
 */
package app.ui;

import app.graphics.Point2;
import app.graphics.TextItem;

class CellHit {
    int index;
    Point2 origin;
    Point2 offset;
    Point2 current;
    TextItem image;
    final GridView owner;

    CellHit(GridView gridView, int index, Point2 origin, Point2 pos, TextItem image) {
        this.owner = gridView;
        this.index = index;
        this.origin = origin;
        this.image = image;
        this.offset = pos.subtractPoint(origin);
    }

    void update(Point2 pos, TextItem image) {
        this.image = image;
        this.offset = pos.subtractPoint(this.origin);
    }

    void startDrag() {
        this.current = this.origin;
    }

    void moveDrag(Point2 pos) {
        this.current = pos.subtractPoint(this.offset);
    }
}
