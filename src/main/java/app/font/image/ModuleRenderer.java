/*
 * Adapts a QrCode to the Renderer interface so a Bitmap can draw it, painting its dark modules
 * from the origin with scale as the module size.
 */
package app.font.image;

import app.graphics.GraphicsPainter;
import app.graphics.Renderer;

// QrCode renderer.
class ModuleRenderer implements Renderer {

    final QrCode qrCode;

    private final int scale;

    private final int border;
    //Constructs a ModuleRenderer.
    ModuleRenderer(QrCode qrCode, int scale, int border) {
        this.qrCode = qrCode;
        this.scale = scale;
        this.border = border;
    }

    @Override
    public void render(GraphicsPainter painter, int width, int height) {
        // Width and height are ignored; the stored border value goes in as the fill color.
        qrCode.paintWithColor(painter,0,0, scale, border);
    }
}
