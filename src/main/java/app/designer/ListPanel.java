/*
 * An abstract pane that holds a fixed array of Elements, built once by the subclass's fillItems
 * during construction. onPaint fills the background and draws each visible element. The hovered
 * element (selectedIndex) and the focused element (focusIndex) also get an optional translucent
 * fill, diagonal hatching clipped to their outline, an outline stroke and their visible children;
 * a border is drawn last. The SelectionHandler created in the constructor keeps both indices up to
 * date. colors is the swatch array that color-selecting elements return.
 */
package app.designer;

import app.filebrowser.BrowserSettings;
import app.filebrowser.ImageThumbnailProvider;
import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.text.AppSettings;
import app.ui.ComponentPane;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;
import app.ui.base.TargetCallAction;
import app.ui.base.Trigger;

import java.util.ArrayList;

public abstract class ListPanel extends ComponentPane {
   static final int COLOR_BASE = 2129984;
   static final int COLOR_HIGHLIGHT = 8396800;
   static final int RADIUS = 128;
   static final int[] PALETTE = new int[]{9445408, 14696512, 3182656, 3203136};
   static final double[] SCALES = new double[]{2.0D, 1.0D, 0.5D};
   static final double[] SHORT_SCALES = new double[]{1.0D, 0.5D};
   static final double DEFAULT_SCALE = 1.0D;
   static final double MARGIN_RATIO = 0.07D;
   static final double ZOOM_MAX = 1.8D;
   /**
    * selectedIndex is the element under the pointer and focusIndex the element last pressed; -1
    * means none for either.
    */
   int selectedIndex;
   int focusIndex;
   DesignerView owner;
   static final String[] SYMBOLS = new String[]{"✽", "✿", "❁", "❂", "❄", "❦"};
   Drawable scissorValue;
   Trigger dragSource;
   Element[] items;
   int[] colors;
   double gap;
   double ratio;

   ListPanel(ContainerWidget parent, Layer surface, DesignerView owner) {
      super(parent, surface);
      this.owner = owner;
      this.focusIndex = -1;
      this.selectedIndex = -1;
      this.gap = 0.05D;
      this.ratio = 0.64D;
      this.colors = PALETTE;
      this.dragSource = new TargetCallAction(this);
      BrowserSettings settings = new BrowserSettings(parent.getTheme());
      settings.setHandlers(new ImageThumbnailProvider());
      ArrayList buffer = new ArrayList(20);
      // fillItems runs inside this constructor, before any subclass field initializers, so an
      // implementation cannot rely on its own fields being set.
      this.fillItems(buffer);
      // The item array is fixed from here on; changes to buffer afterwards are not seen.
      this.items = (Element[])buffer.toArray(new Element[buffer.size()]);
      new SelectionHandler(this, this);
   }

   abstract void fillItems(ArrayList parts);

   public Trigger getDefaultOverlay() {
      return this.dragSource;
   }

   public void updateOpaque() {
      super.updateOpaque();
      // The scissor drawable is fetched again each time opacity is updated, so it follows the
      // current theme.
      this.scissorValue = this.theme.getDrawable("scissor");
   }

   void setColors(int[] candidate) {
      this.colors = candidate;
   }

   public void onPaint(GraphicsPainter painter, int boundX, int boundY) {
      painter.setFillColor(this.theme.palette.background);
      painter.drawRect(0, 0, boundX, boundY);

      for(int index = 0; index < this.items.length; ++index) {
         Element target = this.items[index];
         if (target.isVisible()) {
            int x = target.getLeft();
            int y = target.getTop();
            int width = target.getWidth();
            int height = target.getHeight();
            target.draw(painter, this.theme, x, y, width, height);
            if (index == this.selectedIndex || index == this.focusIndex) {
               Outline outline = target.createNode(x, y, width, height);
               // The fill depends on whether anything is hovered, not on this index. A focused
               // element gets it only while some element is hovered; otherwise it gets hatching
               // alone.
               if (this.selectedIndex >= 0) {
                  painter.setFillColor(822083583);
                  painter.drawShape(outline);
               }

               // diagonal hatching clipped to the element's outline
               painter.clipToShape(outline);
               painter.setStrokeColor(1610612736);
               int barGap = AppSettings.scaled(0.15D);
               // Each bar runs from (start, bottom) to (start+height, top), so starting one height
               // to the left lets the bars cover the left corner. For x=0, width=100 and
               // height=40, start runs from -40 up to 140.
               int limit = x + width + height;
               int start = x - height;

               while(start < limit) {
                  painter.drawLine(start, y + height, start + height, y);
                  start += barGap;
               }

               // The clip is restored before the outline is stroked, so the border is not cut by
               // the clip.
               painter.restoreClip();
               painter.setStrokeColor(this.theme.palette.lineColor);
               painter.drawShape(outline);
               if (target.children != null) {
                  Element[] children = target.children;
                  int childCount = children.length;

                  for(int childIndex = 0; childIndex < childCount; ++childIndex) {
                     Element subTarget = children[childIndex];
                     if (subTarget.isVisible()) {
                        Outline subOutline = subTarget.createNode(subTarget.getLeft(), subTarget.getTop(), subTarget.getWidth(), subTarget.getHeight());
                        int subColor = subTarget.getSelectedColor();
                        // A negative child color skips the fill, leaving only the outline.
                        if (subColor >= 0) {
                           painter.setFillColor(subColor);
                           painter.drawShape(subOutline);
                        }

                        painter.setStrokeColor(this.theme.palette.lineColor);
                        painter.drawShape(subOutline);
                     }
                  }
               }
            }
         }
      }

      // The border is drawn after all elements, so it stays on top.
      painter.setStrokeColor(this.theme.palette.lineColor);
      painter.drawRect(0, 0, boundX, boundY);
   }
}
