package app.graphics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Measures text elements using AWT font metrics.
 */
public class TextMetrics {

  private Graphics2D graphics;
  private BufferedImage scratchImage;

  private FontMetrics metrics;

  private boolean printing;
  private int ascent;
  private int descent;
  private int leading;

  // Cached character widths, negative until measured.
  private int digitWidth = -1;
  private int spaceWidth = -1;
  private int dotWidth = -1;

  private Font font;

  private TextFont primaryStyle;
  private TextFont secondaryStyle;
  private TextFont tertiaryStyle;
  private TextFont quaternaryStyle;
  private TextFont quinaryStyle;

  /** Creates a text metrics engine with default values. */
  public TextMetrics() {
    // The font stays null until ensureMetrics falls back to the heading font.
    printing = false;
  }

  /** Creates a text metrics engine with the specified values. */
  public TextMetrics(TextFont primaryStyle, TextFont secondaryStyle, TextFont tertiaryStyle, TextFont quaternaryStyle, TextFont quinaryStyle) {
    this.primaryStyle = primaryStyle;
    this.secondaryStyle = secondaryStyle;
    this.tertiaryStyle = tertiaryStyle;
    this.quaternaryStyle = quaternaryStyle;
    this.quinaryStyle = quinaryStyle;

    // Uses the primary style when given, else the heading font. Printing is always on for this
    // constructor.
    font = (primaryStyle != null ? primaryStyle : TextFont.getHeadingFont()).font;
    printing = true;
  }

  /** Builds a metrics support object from printing state. */
  public TextMetrics(boolean printing) {
    this.printing = printing;
  }

  /** Creates a text metrics engine with the specified values. */
  public TextMetrics(TextFont style) {
    font = style.font;
    printing = false;
  }

  /** Creates a text metrics engine with the specified values. */
  public TextMetrics(TextFont style, boolean printing) {
    font = style.font;
    this.printing = printing;
  }

  /** Creates a non-printing metrics engine on an existing graphics object. */
  TextMetrics(Graphics2D g2d, Font font) {
    // With a caller's graphics, ensureMetrics creates no scratch image and never sets a font on
    // it.
    graphics = g2d;
    this.font = font;
    printing = false;
  }

  /** Configures the text font metrics. */
  private void ensureMetrics() {
    if (graphics == null) {
      // The 1x1 image exists only to obtain a Graphics2D for measuring.
      scratchImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

      graphics = scratchImage.createGraphics();
      // Rendering hints follow the printing flag at the moment the scratch graphics is created.
      GraphicsPainter.applyHints(graphics, printing ? RenderMode.PRINTING : RenderMode.NORMALIZED);
    }

    if (font == null)
      font = TextFont.getHeadingFont().font;

    // Only the scratch graphics gets its font changed; a caller's graphics is left as is.
    if (scratchImage != null)
      graphics.setFont(font);

    // Get the metrics.
    metrics = graphics.getFontMetrics(font);
    ascent = metrics.getAscent();
    descent = metrics.getDescent();
    leading = metrics.getLeading();
    // Cached character widths belong to the old font, so they are reset.
    dotWidth = spaceWidth = digitWidth = -1;
  }

  /** Configures a system font. */
  void setFont(Font font) {
    // This is a reference comparison, so an equal but distinct Font still clears the metrics.
    // Clearing the metrics forces a reload on the next query.
    if (this.font != font) {
      this.font = font;
      metrics = null;
    }
  }

  /** Configures the font style. */
  public void setStyle(TextFont style) {
    if (font != style.font) {
      font = style.font;
      metrics = null;
    }
  }

  public void setPrimarySize(int size) {
    // Falls back to the heading font when no primary style was given.
    setStyle(new TextFont(primaryStyle != null ? primaryStyle : TextFont.getHeadingFont(), size));
  }

  public void setSecondarySize(int size) {
    setStyle(new TextFont(secondaryStyle != null ? secondaryStyle : TextFont.getCaptionFont(), size));
  }

  public void setTertiarySize(int size) {
    setStyle(new TextFont(tertiaryStyle != null ? tertiaryStyle : TextFont.getLabelFont(), size));
  }

  public void setQuaternarySize(int size) {
    setStyle(new TextFont(quaternaryStyle != null ? quaternaryStyle : TextFont.getDefaultFont(), size));
  }

  public void setQuinarySize(int size) {
    setStyle(new TextFont(quinaryStyle != null ? quinaryStyle : TextFont.getFooterFont(), size));
  }

  /**
   * Retrieves the y offset to apply for a given height considering the type of font used.
   * @param yc: the y position of the container top edge
   * @param height: the height of the object
   * @return: the baseline y coordinate
   */
  public int baselineY(int yc, int height) {
    // Refresh the metrics.
    if (metrics == null)
      ensureMetrics();

    // Centers the glyph box vertically. With yc 10, height 20, ascent 12 and descent 4, the result
    // is 10 + 28 / 2 = 24, using integer division.
    return yc + (height + ascent - descent) / 2;
  }

  /** Retrieves the current font size. */
  public int getFontSize() {
    if (metrics == null)
      ensureMetrics();

    return font.getSize();
  }

  public int getAscent() {
    if (metrics == null)
      ensureMetrics();

    return ascent;
  }

  public int getDescent() {
    if (metrics == null)
      ensureMetrics();

    return descent;
  }

  public int getLeading() {
    if (metrics == null)
      ensureMetrics();

    return leading;
  }

  public int getDigitWidth() {
    // The width is measured lazily on first use and then reused until the metrics are reloaded.
    if (metrics == null)
      ensureMetrics();

    if (digitWidth < 0)
      digitWidth = charWidth('0');

    return digitWidth;
  }

  public int getSpaceWidth() {
    if (metrics == null)
      ensureMetrics();

    if (spaceWidth < 0)
      spaceWidth = charWidth(' ');

    return spaceWidth;
  }

  public int getDotWidth() {
    if (metrics == null)
      ensureMetrics();

    if (dotWidth < 0)
      dotWidth = charWidth('.');

    return dotWidth;
  }

  /** Gets the current font line height. */
  public int getLineHeight() {
    if (metrics == null)
      ensureMetrics();

    // Leading is not included.
    return ascent + descent;
  }

  /** Gets the length of a given char. */
  public int charWidth(char c) {
    // Refresh the metrics.
    if (metrics == null)
      ensureMetrics();

    return metrics.charWidth(c);
  }

  /** Gets the length of a string, in pixels. */
  public int stringWidth(String s) {
    // Null or empty strings return 0 without loading metrics.
    if (s == null || s.length() == 0)
      return 0;

    // Refresh the metrics.
    if (metrics == null)
      ensureMetrics();

    return metrics.stringWidth(s);
  }

  /** Gets the length of a given string, in pixels. */
  public int textWidth(TextItem text) {
    if (text == null)
      return 0;

    // text.getText() must not return null.
    String s = text.getText();

    if (s.length() == 0)
      return 0;

    // Refresh the metrics if necessary.
    if (metrics == null)
      ensureMetrics();

    return metrics.stringWidth(s);
  }

  /** Computes the text underline thickness. */
  public int getUnderlineThickness() {
    // Refresh the metrics if necessary.
    if (metrics == null)
      ensureMetrics();

    // descent / 4 is integer division, so Math.round has nothing to round; a descent of 7 gives 1.
    // The result is at least 1.
    int u = Math.round(descent / 4);
    return u < 1 ? 1 : u;
  }

  /** Cleans the metrics resources. */
  public void dispose() {
    // Only the scratch graphics is disposed; a graphics passed to the constructor stays with its
    // owner. A later query recreates the resources.
    if (scratchImage != null)
      graphics.dispose();

    graphics = null;
    scratchImage = null;
    metrics = null;
  }

}
