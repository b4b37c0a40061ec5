/*
 * A background that paints a photo scaled to cover the whole area, centred so the overflow is
 * cropped equally on each side. It then draws an outline and an inset box, and an optional caption
 * near the bottom corner. An invalid photo leaves both the image and the caption unset, so only
 * the outline and a highlight-coloured box are drawn.
 */
package app.ui2;

import app.graphics.Bitmap;
import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.ui.Drawable;
import app.ui.Theme;

public class WallpaperBackground extends Drawable {
    protected static final String KEY_WALLPAPER_NAME = "WallpaperName";
    protected static final String KEY_WALLPAPER_TIME = "WallpaperTime";
    protected static final String DEFAULT_WALLPAPER_FILE = "wallpaper.jpg";

    Theme settings;

    protected Bitmap image;
    protected TextItem label;

    public WallpaperBackground(Theme settings, Bitmap photo, String title) {
        this.settings = settings;
        // The title is kept only with a valid photo and only when it is not empty.
        if (photo.isValid()) {
            this.image = photo;
            if (title != null && title.length() > 0)
                this.label = new TextItem(title);
        }
    }

    @Override
    public void draw(GraphicsPainter painter, int x, int y, int width, int height) {
        int boxColor = settings.palette.highlight;

        if (image != null) {
            double imageWidth = (double) image.getWidth();
            double imageHeight = (double) image.getHeight();
            // For a 200 by 100 area and a 400 by 100 image, the factors are 0.5 and 1.0. The
            // larger factor is used, so the image is drawn 400 by 100 starting 100 pixels left of
            // x.
            double factor1 = (double) width / imageWidth;
            double factor2 = (double) height / imageHeight;
            // scale to cover the whole area, keeping the aspect ratio
            double factor = factor1 > factor2 ? factor1 : factor2;

            painter.drawSprite(image, x + (int) ((width - factor * imageWidth) / 2.0),
                    y + (int) ((height - factor * imageHeight) / 2.0),
                    (int) (factor * imageWidth),(int) (factor * imageHeight));

            // Once an image is drawn, a fixed colour replaces the highlight for the inset box.
            boxColor = 419430399;
        }

        painter.setStrokeColor(settings.palette.background);
        painter.drawRect(0, 0, width, height);

        // A box colour of -1 skips the inset box.
        if (boxColor != -1) {
            painter.setStrokeColor(boxColor);
            painter.drawInsetRect(0, 0, width, height, -1);
        }

        if (label != null) {
            // The caption uses a fixed stroke colour and the theme's default font.
            painter.setStrokeColor(6316128);
            painter.setFontStyle(settings.defaultFont);
            // The label sits one line height plus 2 pixels in from the bottom and from the left
            // edge. In left-to-right layouts it is measured and set in from the right edge instead.
            int inset = painter.getLineHeight() + 2;
            painter.drawText(label, x + (this.isLeftToRight() ? width - inset - painter.textWidth(label) : inset), y + height - inset);
        }
    }
}
