package app.graphics;

import java.awt.Graphics2D;

/**
 * A {@link GraphicsPainter} that gives access to the AWT graphics context it draws to.
 *
 */
public class ExposedPainter extends GraphicsPainter {

    public ExposedPainter(Graphics2D graphics, RenderMode renderMode) {
        super(graphics, renderMode);
    }

    /**
     * @return the AWT 2D graphics context this painter draws to
     */
    public Graphics2D getGraphics() {
        // This is the live context. Changes made to it directly bypass the color, font and stroke
        // caching in DrawState.
        return graphics;
    }

}
