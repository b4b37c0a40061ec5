/*
 * AWT container that paints the text panel's background and border behind its viewport child, then
 * the scroll bars on top. When the panel reports hasModifiers, the theme's focused state is used
 * and its x colour is filled only if it differs from the background; otherwise the normal state
 * applies and the background colour always fills. The border is stroked with the state's weight,
 * plus an inset border with its flags unless flags is -1.
 */
package app.ui;

import app.graphics.ExposedPainter;
import app.graphics.GraphicsPainter;
import app.graphics.RenderMode;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;

class TextContainer extends Container {

    private static final long serialVersionUID = 1L;

    TextContainer(TextPanel panel) {
        super();
        panelRef = panel;
    }
    
    final TextPanel panelRef;
    
    @Override
    public void paint(Graphics graphics) {
        int width = panelRef.component.getWidth();
        int height = panelRef.component.getHeight();
        GraphicsPainter painter = new ExposedPainter((Graphics2D)graphics, RenderMode.NORMALIZED);
        int backgroundColor = panelRef.getBackground().color(panelRef.theme);
        CellState cellState;
        if(panelRef.hasModifiers()) {
            cellState = panelRef.theme.focusedState;
            if(cellState.x != backgroundColor) {
                painter.setFillColor(cellState.x);
                painter.drawRect(0, 0, width, height);
            }
        } else {
            cellState = panelRef.theme.normalState;
            painter.setFillColor(backgroundColor);
            painter.drawRect(0, 0, width, height);
        }
        painter.setStrokeColor(cellState.weight);
        painter.drawRect(0, 0, width, height);
        if(cellState.flags != -1) {
            painter.setStrokeColor(cellState.flags);
            painter.drawInsetRect(0, 0, width, height, -1);
        }
        if(panelRef.contentView != null) {
            int margin = 2;
            // The content view gets the same 2-pixel inset that TextPanel.onResize gives the
            // viewport.
            panelRef.contentView.draw(painter, margin, margin, width - margin * 2, height - margin * 2);
        }
        // super.paint draws the viewport child, so the text lands above the background and below
        // the scroll bars.
        super.paint(graphics);
        if(panelRef.scrollBar != null)
            panelRef.scrollBar.drawBars(painter);
    }
    
    @Override
    public void update(Graphics graphics) {
        paint(graphics);
    }
    
    @Override
    public boolean isOpaque() {
        return true;
    }
}
