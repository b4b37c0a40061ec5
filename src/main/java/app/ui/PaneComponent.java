/*
 * AWT component behind a ComponentPane. paint runs the pane's content pass, then the base paint,
 * then the overlay, passing the content painter along; update paints without clearing first.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import app.graphics.GraphicsPainter;

class PaneComponent extends Component {

    private static final long serialVersionUID = 1L;

    final ComponentPane owner;

    PaneComponent(ComponentPane owner) {
        this.owner = owner;
    }

    @Override
    public void paint(Graphics graphics) {
        GraphicsPainter g = this.owner.paintBuffer(graphics);
        super.paint(graphics);
        this.owner.paintOverlay(graphics, g);
    }

    @Override
    public void update(Graphics graphics) {
        this.paint(graphics);
    }

    @Override
    public boolean isOpaque() {
        return this.owner.opaque;
    }
}
