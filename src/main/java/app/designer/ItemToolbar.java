/*
 * Draws and hit-tests the fixed root node of the designer canvas: a circle of radius 1.4 at the
 * origin, filled with the document's colour and ringed in the accent colour. The document logo
 * sits above the centre, with the title and owner centred in a square clip. The node cannot move
 * or be dragged, and setOrigin and layoutItem ignore their input. Any click inside the circle hits
 * item 0, and selecting it only clears the designer mode.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.FormDocument;
import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Path2;
import app.graphics.Outline;
import app.graphics.Point2;
import app.text.Alignment;
import app.ui.Theme;
import app.ui.base.Trigger;

/**
 * Round root node of the designer canvas; its slots add a table or a report.
 */
public class ItemToolbar extends ElementSupport {
    /**
     * Ring spacing in canvas units, scaled to pixels in paintRow.
     */
    static final double      GAP             = 0.05d;
    static final double      RADIUS          = 1.4d;
    static final double      DIAMETER        = 2.0d * RADIUS;
    /**
     * Kept squared so indexAt can compare squared distances without a square root.
     */
    static final double      RADIUS_SQUARED  = RADIUS * RADIUS;
    FormDocument       rootItem;

    ItemToolbar(DesignerView designerView, FormDocument document) {
        this.rootItem = document;
        this.slots = new Trigger[2];
        this.slots[0] = new AddTableButton(this, designerView.getTheme().getDrawable("add_table"), document, designerView);
        this.slots[1] = new AddReportButton(this, designerView.getTheme().getDrawable("add_report"));
    }

    @Override
    Point2 getAnchor() {
        // The node is always anchored at the canvas origin.
        return new Point2();
    }

    @Override
    Point2 getOrigin() {
        return new Point2(0.0d, 0.7d);
    }

    @Override
    BoundingBox getBounds() {
        // Square enclosing the circle, spanning −1.4 to 1.4 on both axes.
        return new BoundingBox(-RADIUS, -RADIUS, DIAMETER, DIAMETER);
    }

    @Override
    void setOrigin(Point2 point) {
    }

    @Override
    void layoutItem(DesignerView designerView, int from, int to) {
    }

    @Override
    Element getStructure() {
        return this.rootItem;
    }

    @Override
    void selectItem(DesignerView designerView, int index) {
        designerView.setMode(null);
    }

    @Override
    int indexAt(Point2 point) {
        // Points on the circle count as hits. For example, (1, 1) gives 2 > 1.96 and misses, while
        // (1, 0.9) gives 1.81 and hits.
        if ((point.x * point.x) + (point.y * point.y) <= RADIUS_SQUARED) {
            return 0;
        }
        return -1;
    }

    @Override
    boolean isDraggable(int i) {
        return false;
    }

    @Override
    void paintPart(GraphicsPainter painter, Theme theme, ViewTransform transform, Point2 point, int i) {
    }

    @Override
    void paintRow(GraphicsPainter painter, Theme theme, ViewTransform transform, int i, Element element) {
        int gap = transform.scaleLength(GAP);
        // Two gaps are kept inside the circle for the ring, and the text square spans 0.95 of the
        // inner radius each way; an inner radius of 100 px gives half 95 and size 190.
        int innerRadius = transform.scaleLength(RADIUS) - (2 * gap);
        int iconOffsetY = transform.scaleLength(1.148d);
        int iconHalfSize = transform.scaleLength(0.434d);
        int half = (int) (((double) innerRadius) * 0.95d);
        int size = half + half;
        Point2 center = transform.toScreen(new Point2());
        int centerX = (int) center.x;
        int centerY = (int) center.y;
        painter.setFillColor(this.rootItem.color.getValue());
        painter.drawCircleAt(center, innerRadius);
        painter.setStrokeColor(theme.accent.fill);
        // The outer ring is drawn with scale gap × 0.5, and the scale is reset to 1 before the
        // inner outline.
        painter.setScale(gap * 0.5d);
        painter.drawCircleAt(center, innerRadius + gap);
        painter.setScale(1.0d);
        painter.drawCircleAt(center, innerRadius);
        painter.setStrokeColor(theme.border);
        painter.setFontStyle(transform.fullImage);
        this.rootItem.logoPanel.getImage().draw(painter, centerX - iconHalfSize, centerY - iconOffsetY, 2 * iconHalfSize, 2 * iconHalfSize);
        int left = centerX - half;
        // The clip keeps long titles and owners inside the text square.
        painter.clipRect((double) left, (double) (centerY - half), (double) size, (double) size);
        painter.drawText(this.rootItem.title.getValue(), left + Alignment.CENTER.offset(size, painter.stringWidth(this.rootItem.title.getValue())), centerY);
        // The owner line goes one title line height below the title, measured before the smaller
        // font is set.
        int ownerY = centerY + painter.getAscent() + painter.getDescent();
        painter.setFontStyle(transform.smallImage);
        painter.drawText(this.rootItem.owner.getValue(), left + Alignment.CENTER.offset(size, painter.stringWidth(this.rootItem.owner.getValue())), ownerY);
        painter.restoreClip();
    }

    @Override
    Outline createShape(ViewTransform transform) {
        Path2 path = new Path2();
        path.addCircle(transform.toScreen(new Point2()), transform.scaleLength(RADIUS));
        return path.toPath();
    }
}
