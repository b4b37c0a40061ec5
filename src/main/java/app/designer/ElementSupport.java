/*
 * The abstract contract for items placed on the designer canvas. Subclasses report position
 * (anchor, origin, bounds), select and lay out sub-items by index, map a point to an index, paint
 * parts and rows under a ViewTransform, and build their outline. Items are selectable unless a
 * subclass overrides isSelectable.
 */
package app.designer;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.graphics.Point2;
import app.ui.Theme;
import app.ui.base.Trigger;
import app.designer.form.Element;

import java.util.ArrayList;

public abstract class ElementSupport {
   /**
    * Bit masks of the row flags that DesignerElement.getFlags returns; keep them distinct powers of
    * two so they can be combined.
    */
   final static int FLAG_ONE = 1;
   final static int FLAG_TWO = 2;

   Trigger[] slots;

   boolean isSelectable() {
      return true;
   }

   abstract Point2 getAnchor();
   abstract Point2 getOrigin();

   abstract BoundingBox getBounds();

   abstract void setOrigin(Point2 point);

   abstract void selectItem(DesignerView owner, int index);

   abstract Element getStructure();

   abstract void layoutItem(DesignerView owner, int index, int subIndex);

   abstract int indexAt(Point2 point);

   /**
    * The default adds nothing; only subclasses with separately painted parts need to override it.
    */
   void collectParts(GraphicsPainter painter, Theme theme, ViewTransform transform, ArrayList items) {
   }

   abstract void paintPart(GraphicsPainter painter, Theme theme, ViewTransform transform, Point2 point, int index);

   abstract void paintRow(GraphicsPainter painter, Theme theme, ViewTransform transform, int direction, Element element);

   abstract boolean isDraggable(int index);

   abstract Outline createShape(ViewTransform transform);
}
