/*
 * Draws onto an AWT Graphics2D while keeping two linked stacks beside it: ClipNode entries for
 * nested clips and DrawState entries for brush state. Callers pair clipRect or clipToShape with
 * restoreClip, and saveState with restoreState, in last-in first-out order. Color, stroke and font
 * setters compare against the top DrawState and resend to the context only on a change, so that
 * state must stay in step with the context. Shape calls fill or stroke according to the last color
 * setter, while the polyline and filled-path helpers manage their own stroke through a cached
 * width key.
 */
package app.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Implements the {@link Canvas} surface by drawing to an AWT {@link Graphics2D}
 * context.
 *
 */
public class GraphicsPainter extends Canvas {
    /**
     * One-pixel stroke that a root DrawState starts with and the constructor installs on the
     * context.
     */
    static Stroke defaultStroke = new BasicStroke(1);
    Graphics2D graphics;
    /**
     * Top of the clip stack; null when no clip is pushed.
     */
    private ClipNode clipStack;
    /**
     * Top of the brush stack; never null, because restoreState stops at the root state.
     */
    private DrawState drawState;
    /**
     * Measures text in the current font; setFontStyle and restoreState update it whenever they
     * change the font.
     */
    private TextMetrics textMetrics;
    /**
     * Built once on the first applyHints call and shared by every painter.
     */
    private static RenderingHints normalHints;
    private static RenderingHints drawingHints;
    private static RenderingHints printingHints;

    static void applyHints(Graphics2D context, RenderMode renderMode) {

        // All three sets stay null until the first call, so testing one of them guards building
        // all of them.
        if (normalHints == null) {
            normalHints = new RenderingHints(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);
            normalHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            normalHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            normalHints.put(RenderingHints.KEY_COLOR_RENDERING,
                    RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            normalHints.put(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            normalHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

            drawingHints = new RenderingHints(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);
            drawingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            drawingHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            drawingHints.put(RenderingHints.KEY_COLOR_RENDERING,
                    RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            drawingHints.put(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            drawingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

            printingHints = new RenderingHints(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);
            printingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            printingHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            printingHints.put(RenderingHints.KEY_COLOR_RENDERING,
                    RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            printingHints.put(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            printingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

            // The sets differ only in stroke control and fractional metrics: normalized strokes
            // snap to pixels, while drawing and printing keep pure geometry.
            normalHints.put(RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_NORMALIZE);

            drawingHints.put(RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_PURE);

            printingHints.put(RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_PURE);

            normalHints.put(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

            drawingHints.put(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

            // Only printing turns fractional metrics on, so glyph advances are not rounded to
            // whole pixels.
            printingHints.put(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }

        switch (renderMode) {
        case NORMALIZED:
            context.setRenderingHints(normalHints);
            break;

        case DRAWING:
            context.setRenderingHints(drawingHints);
            break;

        // Any mode other than NORMALIZED and DRAWING gets the printing hints.
        default:
            context.setRenderingHints(printingHints);
            break;

        }
    }

    /**
     * Sends the root DrawState's color, stroke and font to the context so the cached state matches
     * it from the start; TextMetrics is built on that same font.
     */
    GraphicsPainter(Graphics2D context, RenderMode renderMode) {
        graphics = context;
        applyHints(context, renderMode);
        drawState = new DrawState();
        context.setColor(drawState.color);
        context.setStroke(drawState.stroke);
        context.setFont(drawState.font);
        textMetrics = new TextMetrics(context, drawState.font);
    }

    /**
     * Adds the clip rectangle to the stack and intersects it with the current clip
     */
    public void clipRect(BoundingBox bb) {
        // Origin and size are passed unrounded.
        clipRect(bb.origin.x, bb.origin.y, bb.size.x, bb.size.y);
    }

    public void clipRect(double x, double y, double w, double h) {
        // The node keeps the context's clip from before this push for restoreClip, and its area is
        // this rectangle intersected with the previous node's area; the first node is not
        // intersected with a clip the context already had. Example: pushing 0,0,100,100 and then
        // 50,50,100,100 leaves the clip at 50,50 with size 50 by 50.
        clipStack = new ClipNode(clipStack, graphics.getClip(), new Area(new Rectangle2D.Double(x, y, w, h)));
        graphics.setClip(clipStack.area);
    }

    public void clipToShape(Outline outline) {
        // Like clipRect, but the outline's path supplies the area.
        clipStack = new ClipNode(clipStack, graphics.getClip(), new Area(outline.path));
        graphics.setClip(clipStack.area);
    }

    /**
     * Pops the clip off the stack
     */
    public boolean restoreClip() {

        // On an empty stack nothing changes and false is returned.
        if (clipStack != null) {
            // Restores the exact clip captured at push time rather than the previous node's area.
            graphics.setClip(clipStack.savedClip);
            clipStack = clipStack.previous;
        }

        // True when clips remain after the pop, so a caller can loop until false to unwind every
        // clip.
        if (clipStack != null)
            return true;
        else
            return false;
    }

    /**
     * Pushes the current brush state onto a stack
     */
    public void saveState() {
        // Later setters change only this copy, so restoreState can return to the parent's values.
        drawState = new DrawState(drawState);
    }

    /**
     * Pops the brush state back to the last state pushed.
     */
    public void restoreState() {

        // The root state has no parent, so restoring at the bottom does nothing.
        if (drawState.parent != null) {

            // Font and stroke are compared by reference and resent only when the popped state
            // replaced them.
            if (drawState.font != drawState.parent.font) {
                graphics.setFont(drawState.parent.font);
                textMetrics.setFont(drawState.parent.font);
            }

            if (drawState.stroke != drawState.parent.stroke) {
                graphics.setStroke(drawState.parent.stroke);
                // Clears the parent's width key so the next strokePath or paintPath installs its
                // own stroke instead of trusting a key that described the replaced stroke.
                drawState.parent.strokeWidthKey = -1;
            }

            // Color is always resent because paintWith or paintPath may have replaced the
            // context's paint without changing drawState.color.
            graphics.setColor(drawState.parent.color);

            drawState = drawState.parent;
        }
    }

    /** Sets font and style stuff */
    public void setFontStyle(TextFont textStyle) {

        // Compared by reference: a new TextFont holding the same Font object changes nothing,
        // including textMetrics.
        if (drawState.font != textStyle.font) {
            graphics.setFont(drawState.font = textStyle.font);
            textMetrics.setStyle(textStyle);
        }
    }

    /**
     * Selects the heading font at variableFontSize through setFontStyle; the four overrides below
     * do the same with the caption, label, default and footer fonts.
     */
    @Override
    public void setColor(int variableFontSize) {
        setFontStyle(new TextFont(TextFont.getHeadingFont(), variableFontSize));
    }

    @Override
    public void setBackground(int variableFontSize) {
        setFontStyle(new TextFont(TextFont.getCaptionFont(), variableFontSize));
    }

    @Override
    public void setStrokeWidth(int variableFontSize) {
        setFontStyle(new TextFont(TextFont.getLabelFont(), variableFontSize));
    }

    @Override
    public void setFontSize(int variableFontSize) {
        setFontStyle(new TextFont(TextFont.getDefaultFont(), variableFontSize));
    }

    @Override
    public void setAlpha(int variableFontSize) {
        setFontStyle(new TextFont(TextFont.getFooterFont(), variableFontSize));
    }

    /**
     * The measuring methods below delegate to textMetrics, which follows the current font.
     */
    public int charWidth(char character) {
        return textMetrics.charWidth(character);
    }

    public int stringWidth(String string) {
        return textMetrics.stringWidth(string);
    }

    /**
     * A null item measures as 0.
     */
    public int textWidth(TextItem textItem) {
        return textItem == null ? 0 : textMetrics.stringWidth(textItem.getText());
    }

    public int getAscent() {
        return textMetrics.getAscent();
    }

    public int getDescent() {
        return textMetrics.getDescent();
    }

    public int getLeading() {
        return textMetrics.getLeading();
    }

    public int getLineHeight() {
        return textMetrics.getDigitWidth();
    }

    public int getMaxCharWidth() {
        return textMetrics.getSpaceWidth();
    }

    public int getMaxAscent() {
        return textMetrics.getDotWidth();
    }

    public int getMaxDescent() {
        return textMetrics.getLineHeight();
    }

    public int measureRange(int a, int b) {
        return textMetrics.baselineY(a, b);
    }

    @Override
    public TextMetrics getTextMetrics() {
        return textMetrics;
    }

    /**
     * True for any value with bits above the 24 RGB bits, which includes every negative int.
     */
    public static boolean isInvalidColor(int rgb) {
        return rgb < 0 || rgb > 0xffffff;
    }

    Color toColor(int rgb) {
        // Values outside 0..0xffffff are read as ARGB with the top byte as alpha, so 0x80FF0000 is
        // red at alpha 0x80; values inside the range are opaque.
        return new Color(rgb, rgb < 0 || rgb > 0xffffff);
    }

    /**
     * Sets an RGB color for line and/or fill operations
     */
    @Override
    public void setStrokeColor(int rgb) {

        // Skips resending an unchanged color, unless paintWith or paintPath cleared colorSet
        // because the context then holds a Fill paint.
        if (!drawState.colorSet || drawState.colorValue != rgb) {
            drawState.colorValue = rgb;
            graphics.setColor(drawState.color = toColor(rgb));
        }

        // Only this flag differs from setFillColor; it decides whether later shape calls stroke or
        // fill.
        drawState.filled = false;
        drawState.colorSet = true;
    }

    @Override
    public void setFillColor(int rgb) {

        if (!drawState.colorSet || drawState.colorValue != rgb) {
            drawState.colorValue = rgb;
            graphics.setColor(drawState.color = toColor(rgb));
        }

        drawState.filled = true;
        drawState.colorSet = true;
    }

    /**
     * Sets a Fill object for fill operations
     */
    public void paintWith(Fill fill) {
        // The Fill installs its own paint on the context, so colorSet is cleared to make the next
        // color setter resend even the cached rgb.
        fill.paint(graphics);
        drawState.filled = true;
        drawState.colorSet = false;
    }

    /**
     * Sets the line width with round caps
     */
    @Override
    public void setScale(double s) {
        // Round caps with round joins and no dashes.
        setStrokeStyle(s, LineCap.ROUND, null, 0);
    }

    /**
     * Sets the line width and cap style
     */
    @Override
    public void setScale(double s, LineCap cap) {
        setStrokeStyle(s, cap, null, 0);
    }

    public void setStrokeStyle(double lineWidth, LineCap cap, float[] dashes, double dashOff) {
        int capStyle;
        int joinStyle;

        // SQUARE and BUTT get mitered joins; ROUND and any other cap get round caps and joins.
        switch (cap) {
        case SQUARE:
            capStyle = BasicStroke.CAP_SQUARE;
            joinStyle = BasicStroke.JOIN_MITER;
            break;
        case BUTT:
            capStyle = BasicStroke.CAP_BUTT;
            joinStyle = BasicStroke.JOIN_MITER;
            break;
        case ROUND:
        default:
            capStyle = BasicStroke.CAP_ROUND;
            joinStyle = BasicStroke.JOIN_ROUND;
        }

        if (dashes == null) {
            // The miter limit is eight times the width, so width 2 gives 16.
            drawState.stroke = new BasicStroke((float) lineWidth, capStyle, joinStyle, (float) lineWidth * 8);
        } else {
            drawState.stroke = new BasicStroke((float) lineWidth, capStyle, joinStyle, (float) lineWidth * 8, dashes,
                    (float) dashOff);
        }

        graphics.setStroke(drawState.stroke);
        // Marks the width cache stale so strokePath and paintPath reinstall their own strokes
        // instead of reusing this one.
        drawState.strokeWidthKey = -1;
    }

    /**
     * Draws a line from one pixel to another
     */
    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        // Always stroked, whatever the filled flag.
        graphics.drawLine(x1, y1, x2, y2);
    }

    /**
     * Draws a line through two points, or an open polyline through more
     */
    @Override
    public void drawPolygon(Point2... points) {
        // Two points draw one line, more draw an open polyline that is never closed, and fewer
        // than two draw nothing; always stroked, even after setFillColor.
        if (points.length == 2) {
            graphics.draw(new Line2D.Double(points[0].x, points[0].y, points[1].x, points[1].y));
        } else if (points.length > 2) {
            Path2D.Double polyLine = new Path2D.Double();
            polyLine.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; ++i) {
                polyLine.lineTo(points[i].x, points[i].y);
            }
            graphics.draw(polyLine);
        }
    }

    @Override
    public void drawPath(Path2 path) {
        // Fills or strokes through paintShape according to the filled flag.
        paintShape(path.toPath().path);
    }

    public void drawShape(Path2 path, AffineMatrix matrix) {
        paintShape(path.toPath().path, matrix);
    }

    public void drawShape(Outline shape) {
        paintShape(shape.path);
    }

    public void paintShape(Outline shape, AffineMatrix matrix) {
        paintShape(shape.path, matrix);
    }

    void paintShape(Shape shape) {
        if (drawState.filled)
            graphics.fill(shape);
        else
            graphics.draw(shape);
    }

    void paintShape(Shape shape, AffineMatrix affine) {
        final AffineTransform saved = graphics.getTransform();
        // AffineTransform takes m00, m10, m01, m11, tx, ty in that order; the matrix is
        // concatenated with the current transform, and the saved transform is put back after
        // painting.
        graphics.transform(new AffineTransform(affine.m00, affine.m10, affine.m01, affine.m11, affine.tx, affine.ty));
        paintShape(shape);
        graphics.setTransform(saved);
    }

    @Override
    public void drawCircle(int cx, int cy, int radius) {
        // fillOval covers width pixels but drawOval covers width+1, so the fill gets diameter+1 to
        // match the outline; radius 5 covers 11 pixels either way.
        int diameter = radius * 2;

        if (drawState.filled)
            graphics.fillOval(cx - radius, cy - radius, diameter + 1, diameter + 1);
        else
            graphics.drawOval(cx - radius, cy - radius, diameter, diameter);
    }

    @Override
    public void drawCircleAt(Point2 center, double r) {
        // Double coordinates, so no one-pixel adjustment as in drawCircle.
        paintShape(new Ellipse2D.Double(center.x - r, center.y - r, 2 * r, 2 * r));
    }

    /**
     * Unlike drawCircle, the fill is not widened by one, so a filled ellipse spans one pixel less
     * each way than its outline.
     */
    public void drawEllipse(int cx, int cy, int rx, int ry) {
        if (drawState.filled)
            graphics.fillOval(cx - rx, cy - ry, 2 * rx, 2 * ry);
        else
            graphics.drawOval(cx - rx, cy - ry, 2 * rx, 2 * ry);
    }

    public void drawArc(int cx, int cy, int radius, double startRadians, double extentRadians) {
        int diameter = radius * 2;
        // Radians become whole degrees, rounded, so π/2 gives 90; this arc is always stroked.
        graphics.drawArc(cx - radius, cy - radius, diameter, diameter, (int) Math.round(startRadians * 180 / Math.PI),
                (int) Math.round(extentRadians * 180 / Math.PI));
    }

    public void drawArc(Point2 center, double radius, double startRadians, double extentRadians) {
        double diameter = 2 * radius;
        // Keeps fractional degrees and an open arc; when filled, paintShape fills the region
        // closed by the chord.
        paintShape(new Arc2D.Double(center.x - radius, center.y - radius, diameter, diameter, startRadians * 180 / Math.PI,
                extentRadians * 180 / Math.PI, Arc2D.OPEN));
    }

    /**
     * Rounds the box and draws it as a rectangle through drawRect(left, top, width, height).
     */
    public void drawRect(BoundingBox bb) {

        // Origin and size are rounded separately, so the far edge can differ by a pixel from
        // rounding origin plus size.
        drawRect((int) Math.round(bb.origin.x), (int) Math.round(bb.origin.y), (int) Math.round(bb.size.x),
                (int) Math.round(bb.size.y));
    }

    /**
     * Draws a rectangle...
     */
    @Override
    public void drawRect(int left, int top, int width, int height) {

        // Negative sizes are flipped so the rectangle covers the same area: left 10 with width -4
        // becomes left 6 with width 4.
        if (height < 0) {
            top += height;
            height *= -1;
        }
        if (width < 0) {
            left += width;
            width *= -1;
        }

        // drawRect outlines width+1 by height+1 pixels, so subtracting one makes the outline cover
        // the same pixels as fillRect.
        if (drawState.filled)
            graphics.fillRect(left, top, width, height);
        else
            graphics.drawRect(left, top, width - 1, height - 1);
    }

    /**
     * Draws a rectangle outset from the bounding box by the padding on every side.
     *
     * Fills or outlines it depending on what was last specified.
     *
     * @param bb
     *            The box to outset
     * @param horizontalPadding
     *            The padding added on every side
     */
    public void drawInsetRect(BoundingBox bb, int horizontalPadding) {

        // Rounds the box the same way as drawRect before the padding is applied.
        drawInsetRect((int) Math.round(bb.origin.x), (int) Math.round(bb.origin.y), (int) Math.round(bb.size.x),
                (int) Math.round(bb.size.y), horizontalPadding);
    }

    public void drawInsetRect(int left, int top, int width, int height, int padding) {

        if (height < 0) {
            top += height;
            height *= -1;
        }
        if (width < 0) {
            left += width;
            width *= -1;
        }

        // Padding is applied after normalizing and grows every side: 10,10 at 20 by 5 with padding
        // 2 becomes 8,8 at 24 by 9; a negative padding shrinks the box.
        left -= padding;
        top -= padding;
        height += 2 * padding;
        width += 2 * padding;

        if (drawState.filled)
            graphics.fillRect(left, top, width, height);
        else
            graphics.drawRect(left, top, width - 1, height - 1);
    }

    @Override
    public void drawRectAt(Point2 origin, double width, double height) {
        // Double coordinates; negative sizes are not normalized here.
        paintShape(new Rectangle2D.Double(origin.x, origin.y, width, height));
    }

    public void drawRoundRect(BoundingBox bb, int hCornerRadius) {
        drawRoundRect((int) Math.round(bb.origin.x), (int) Math.round(bb.origin.y), (int) Math.round(bb.size.x),
                (int) Math.round(bb.size.y), hCornerRadius);
    }

    public void drawRoundRect(int left, int top, int width, int height, int hCornerRadius) {

        // A radius below 1 falls back to drawInsetRect with zero padding, which gives the same
        // result as drawRect.
        if (hCornerRadius < 1) {
            drawInsetRect(left, top, width, height, 0);
            return;
        }

        if (height < 0) {
            top += height;
            height *= -1;
        }
        if (width < 0) {
            left += width;
            width *= -1;
        }

        // AWT takes the corner arc's diameter, so the radius is doubled.
        int diameter = hCornerRadius * 2;

        if (drawState.filled)
            graphics.fillRoundRect(left, top, width, height, diameter, diameter);
        else
            graphics.drawRoundRect(left, top, width - 1, height - 1, diameter, diameter);
    }

    /**
     * Draws a single character in the current font
     */
    public void drawChar(char c, int xAlign, int yAlign) {
        // The coordinates give the baseline start of the character.
        graphics.drawString(String.valueOf(c), xAlign, yAlign);
    }

    /**
     * Draws text in the current font
     */
    public void drawText(TextItem textItem, int xAlign, int yAlign) {

        if (textItem != null) {
            String text = textItem.getText();
            // Empty text draws nothing.
            if (text.length() > 0) {
                graphics.drawString(text, xAlign, yAlign);
            }
        }
    }

    /**
     * Draws text in the current font
     */
    @Override
    public void drawText(String textItem, int xAlign, int yAlign) {
        if (textItem != null && textItem.length() > 0) {
            graphics.drawString(textItem, xAlign, yAlign);
        }
    }

    /**
     * Draws text in the current font, rotated by the given angle
     */
    public void drawText(TextItem textItem, double xAlign, double yAlign, double radians) {
        // getText is called directly, so textItem must not be null here.
        drawText(textItem.getText(), xAlign, yAlign, radians);
    }

    /**
     * Draws text in the current font, rotated by the given angle
     */
    public void drawText(String textItem, double xAlign, double yAlign, double radians) {
        if (textItem != null && textItem.length() > 0) {
            // Angles within ±0.002 radians are drawn unrotated at truncated integer coordinates.
            if (radians > -0.002 && radians < 0.002) {
                graphics.drawString(textItem, (int) xAlign, (int) yAlign);
            } else {
                AffineTransform saved = graphics.getTransform();
                graphics.translate(xAlign, yAlign);
                // The angle is negated: with y pointing down, positive radians then turn the text
                // counterclockwise on screen.
                graphics.rotate(-radians);
                graphics.drawString(textItem, 0, 0);
                graphics.setTransform(saved);
            }
        }
    }

    /**
     * Draws text in the current font as an outline path (easily rotates)
     */
    public void drawOutlineText(TextItem textItem, int xAlign, int yAlign) {
        if (textItem != null) {
            drawOutlineText(textItem.getText(), xAlign, yAlign, 0);
        }
    }

    /**
     * Draws text in the current font as an outline path (easily rotates)
     */
    public void drawOutlineText(TextItem textItem, double xAlign, double yAlign, double radians) {
        if (textItem != null) {
            drawOutlineText(textItem.getText(), xAlign, yAlign, radians);
        }
    }

    /**
     * Draws text in the current font as an outline path (easily rotates)
     */
    public void drawOutlineText(String textItem, int xAlign, int yAlign) {
        drawOutlineText(textItem, xAlign, yAlign, 0);
    }

    /**
     * Draws text in the current font as an outline path (easily rotates)
     */
    public void drawOutlineText(String textItem, double xAlign, double yAlign, double radians) {
        if (textItem != null && textItem.length() > 0) {
            FontRenderContext context = graphics.getFontRenderContext();
            // The outline is built at the origin in the current DrawState font and then moved by
            // translating the context.
            TextLayout textLayout = new TextLayout(textItem, drawState.font, context);

            AffineTransform saved = graphics.getTransform();

            Shape outline = textLayout.getOutline(null);

            graphics.translate(xAlign, yAlign);

            // Same near-zero threshold as drawText, so tiny angles skip the rotation.
            if (!(radians > -0.002 && radians < 0.002)) {
                graphics.rotate(-radians);
            }

            // Only stroked, never filled, whatever the filled flag.
            graphics.draw(outline);
            graphics.setTransform(saved);
        }
    }

    @Override
    public void drawSprite(Bitmap sprite, int xAlign, int yAlign, int alpha, int variableFontSize) {

        if (sprite != null && sprite.isValid()) {

            // The image is scaled to alpha by variableFontSize pixels, since these fill the width
            // and height arguments of Graphics.drawImage.
            graphics.drawImage(sprite.getBufferedImage(), xAlign, yAlign, alpha, variableFontSize, null);
        }
    }

    public void drawImage(Bitmap sprite, BoundingBox src, BoundingBox dst) {
        if (sprite != null && sprite.isValid()) {
            // Source and destination y ranges are both given max-first, so the two reversals
            // cancel and the image keeps its orientation; corners are truncated to int.
            graphics.drawImage(sprite.getBufferedImage(), (int) dst.getMinX(), (int) dst.getMaxY(), (int) dst.getMaxX(),
                    (int) dst.getMinY(), (int) src.getMinX(), (int) src.getMaxY(), (int) src.getMaxX(), (int) src.getMinY(), null);
        }
    }

    /**
     * Draws a filled path
     */
    public void drawPath(Fill brush, double... xyPairs) {
        // Needs at least three points; the loop reads pairs at (i-1, i) for odd i, so with 7
        // values it adds the points at indices 2-3 and 4-5 and ignores index 6.
        if (xyPairs.length >= 6 && brush != null) {
            Path2D.Float polygon = new Path2D.Float();
            polygon.moveTo(xyPairs[0], xyPairs[1]);
            for (int i = 3; i < xyPairs.length; i += 2) {
                polygon.lineTo(xyPairs[i - 1], xyPairs[i]);
            }
            polygon.closePath();
            paintPath(brush, polygon);
        }
    }

    /**
     * Draws a filled outline path
     */
    public void drawPath(Fill brush, Outline shape) {
        if (brush != null && shape != null) {
            shape.closePath();
            paintPath(brush, shape.path);
        }
    }

    private void paintPath(Fill fill, Path2D polygon) {
        // Key 10 stands for a 1-wide round stroke, the same key strokePath gives width 1.0, so
        // switching between them skips setStroke.
        if (drawState.strokeWidthKey != 10) {
            drawState.strokeWidthKey = 10;
            graphics.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4));
        }
        fill.paint(graphics);
        // Fills and then strokes with the thin stroke so the edge pixels are covered too.
        graphics.fill(polygon);
        graphics.draw(polygon);

        // The Fill's paint stays on the context, so clearing colorSet makes the next color setter
        // resend its color.
        drawState.filled = true;
        drawState.colorSet = false;
        drawState.colorValue = 0;
    }

    /**
     * Draws a stroke path
     */
    public void drawPolyline(int rgb, double lineWidth, double... xyPairs) {
        // Needs at least two points; a trailing odd value is ignored.
        if (xyPairs.length >= 4) {

            Path2D.Float polyLine = new Path2D.Float();
            polyLine.moveTo(xyPairs[0], xyPairs[1]);
            for (int i = 3; i < xyPairs.length; i += 2) {
                polyLine.lineTo(xyPairs[i - 1], xyPairs[i]);
            }
            strokePath(rgb, lineWidth, polyLine);
        }
    }

    /**
     * Draws a stroked outline path
     */
    public void drawPolyline(int rgb, double lineWidth, Outline shape) {
        strokePath(rgb, lineWidth, shape.path);
    }

    /**
     * Sets the color as setStrokeColor does, then chooses a round stroke keyed by tenths of the
     * width.
     */
    private void strokePath(int rgb, double lineWidth, Path2D polyLine) {
        // colorSet false forces the color to be sent even when rgb equals the cached value.
        if (!drawState.colorSet || drawState.colorValue != rgb) {
            drawState.colorValue = rgb;
            graphics.setColor(drawState.color = toColor(rgb));
        }

        drawState.filled = false;
        drawState.colorSet = true;

        // Tenths are truncated: 1.52 and 1.55 both give 15, so the second call reuses the 1.52
        // stroke, and 1.0 gives 10, matching paintPath's key.
        int widthKey = (int) (lineWidth * 10);

        if (drawState.strokeWidthKey != widthKey) {
            drawState.strokeWidthKey = widthKey;
            // Same miter rule as setStrokeStyle; drawState.stroke is left unchanged, and only the
            // key records this stroke.
            graphics.setStroke(new BasicStroke((float) lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND,
                    (float) lineWidth * 8));
        }
        graphics.draw(polyLine);
    }
}
