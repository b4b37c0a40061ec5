package app.graphics;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;

import app.notify.WrongFormatException;
import app.text.AppSettings;

/**
 * A font with its size, and the application's default fonts.
 * 
 */
public class TextFont {
	/**
	 * Shared by the whole application. The heading, caption, label and footer getters fall back to
	 * the default font while unset.
	 */
	protected static TextFont defaultFont, headingFont, captionFont, labelFont, footerFont;
	protected Font font;
	protected int size;

	/**
	 * Set default font from a true type font resource. Sizes below 8 are raised to 8.
	 * 
	 * @param ttf true type font resource file
	 * @param size size parameter
	 */
	public static void setDefaultFont (String ttf, int size) {
		TextFont.defaultFont = new TextFont (ttf, size < 8 ? 8 : size);
	}

	public static void setDefaultFont (TextFont tfont) {
		// Accepts null, in which case the next getDefaultFont() creates a new default.
		TextFont.defaultFont = tfont;
	}

	/**
	 * Get default font of user interface.
	 * 
	 * @return TextFont
	 */
	public static TextFont getDefaultFont () {
		// Created lazily on first use. defaultFont is still null inside the constructor, so this
		// font is sans serif at the scaled size, raised to at least 8.
		if (defaultFont == null)
			setDefaultFont(null, AppSettings.scaled(0.14));					
				
		return defaultFont;
	}

	/**
	 * Set heading font from a true type font resource. Sizes below 8 are raised to 8.
	 * 
	 * @param ttf true type font resource file
	 * @param size size parameter
	 */
	public static void setHeadingFont (String ttf, int size) {
		TextFont.headingFont = new TextFont (ttf, size < 8 ? 8 : size);
	}

	public static void setHeadingFont (TextFont heading) {
		TextFont.headingFont = heading;
	}

	/**
	 * Get current heading font.
	 * 
	 * @return heading font
	 */
	public static TextFont getHeadingFont () {
		return headingFont ==  null ? getDefaultFont() : headingFont;
	}

	/**
	 * Set caption font from a true type font resource. Sizes below 8 are raised to 8.
	 * 
	 * @param ttf true type font resource file
	 * @param size size parameter
	 */
	public static void setCaptionFont (String ttf, int size) {
		TextFont.captionFont = new TextFont (ttf, size < 8 ? 8 : size);
	}

	public static void setCaptionFont (TextFont caption) {
		TextFont.captionFont = caption;
	}

	/**
	 * Get current caption font.
	 * 
	 * @return caption font
	 */
	public static TextFont getCaptionFont () {
		return captionFont ==  null ? getDefaultFont() : captionFont;
	}

	/**
	 * Set label font from a true type font resource. Sizes below 8 are raised to 8.
	 * 
	 * @param ttf true type font resource file
	 * @param size size parameter
	 */
	public static void setLabelFont (String ttf, int size) {
		TextFont.labelFont = new TextFont (ttf, size < 8 ? 8 : size);
	}
	
	public static void setLabelFont (TextFont label) {
		TextFont.labelFont = label;
	}

	/**
	 * Get current label font.
	 * 
	 * @return label font
	 */
	public static TextFont getLabelFont () {
		return labelFont ==  null ? getDefaultFont() : labelFont;
	}

	/**
	 * Set footer font from a true type font resource. Sizes below 8 are raised to 8.
	 * 
	 * @param ttf true type font resource file
	 * @param size size parameter
	 */
	public static void setFooterFont (String ttf, int size) {
		TextFont.footerFont = new TextFont (ttf, size < 8 ? 8 : size);
	}
	
	public static void setFooterFont (TextFont footer) {
		TextFont.footerFont = footer;
	}

	/**
	 * Get current footer font.
	 * 
	 * @return footer font
	 */
	public static TextFont getFooterFont () {
		return footerFont ==  null ? getDefaultFont() : footerFont;
	}

	private TextFont (TextFont f) {
		// Shares the same Font object.
		size = f.size;
		font = f.font;
	}	
	
	/**
	 * Load a true type font from a file.
	 * 
	 * @param ttfResource the ttf file
	 * @param size the initial size of the font
	 * @exception IOException
	 */
	public TextFont (File ttfResource, int size) throws IOException {
		this.size = size;
		
		try {
			// createFont returns a font of size 1, so it must be derived to the requested size.
			font = Font.createFont (Font.TRUETYPE_FONT, ttfResource);
			font = font.deriveFont(Font.PLAIN, size);
		} catch (FontFormatException e) {
			// Format errors are rethrown as WrongFormatException; read errors propagate as
			// IOException.
			throw  new  WrongFormatException ();
		}
	}	
	

	/**
	 * Load a true type font resource. If it cannot be loaded, the default font
	 * (or a sans serif font if there is none) is used.
	 * 
	 * @param ttfFileName   the resource name of the ttf file
	 * @param size          size parameter
	 */
	public TextFont (String ttfFileName, int size) {
		// The size is stored as given; only the static setters raise it to 8.
		this.size = size;
		
		// A null or empty name, or any failure while loading, falls through to the fallback
		// without reporting it.
		if (ttfFileName != null && ttfFileName.length() > 0) {
			try {
				font = Font.createFont (Font.TRUETYPE_FONT, AppSettings.openResource (ttfFileName));
				font = font.deriveFont(Font.PLAIN, size);
				return;
			} catch (Exception e) {
				// silent: fall back to default
			}
		}
		
		// Falls back to the default font at this size, or to sans serif if no default exists yet.
		if (defaultFont == null)
			font = new Font (Font.SANS_SERIF, Font.PLAIN, size);
		else
			font = defaultFont.size == size ? defaultFont.font : defaultFont.font.deriveFont(Font.PLAIN, size);
	}	

	/**
	 * Get another size of an existing font.
	 * 
	 * @param  f another font
	 * @param size new size 
	 */
	public TextFont (TextFont f, int size) {
		this.size = size;
		// The Font is reused when the size matches; otherwise a plain style is derived at the new
		// size.
		font = f.size == size ? f.font : f.font.deriveFont(Font.PLAIN, size);
	}

	/**
	 * Create font from heading font specification.
	 * 
	 * @param size
	 */
	public TextFont (int size) {
		// Based on the heading font, which is itself the default font while unset.
		this (getHeadingFont(), size);
	}
	
	/**
	 * Get font name.
	 * 
	 * @return string
	 */
	public Font toAwtFont() {
		return font;
	}

	public String getFontName() {
		return font.getFontName();
	}

	public int getSize() {
		return size;
	}

	/**
	 * The height of a line in this font, in pixels, as TextMetrics measures it.
	 */
	public int lineHeight() {
		return new TextMetrics(this).getLineHeight();
	}
}
