/*
 * Wraps one BufferedImage, or none, along with a map of string properties and an integer flag
 * word. Constructors load the image from a resource path, file, stream or byte array through
 * ImageIO, redraw any other AWT Image into a new ARGB buffer, or build one from ARGB ints. A
 * failed load leaves the image null, which isValid, getWidth and the drawing methods check.
 * getPixels and toArgb use pixelFormat to recognise the channel layout of direct color models. The
 * Bitmap(Bitmap) constructor, copyFrom and BitmapView share the same BufferedImage rather than
 * duplicating its pixels.
 */
package app.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import app.text.AppSettings;

public class Bitmap {

  /**
   * Flag word set through setFlags, which stores 0 for any value below 64.
   */
  private int flags = 0;

  BufferedImage image;
  /**
   * Created only when a property is set or copied in, so getProperties can return null.
   */
  private HashMap properties;

  /**
   * A BufferedImage is kept as the same object, so drawing on this bitmap also changes it; any
   * other Image is redrawn into a new ARGB buffer.
   */
  Bitmap( Image img ) {
    if( img != null ) {
      image = (img instanceof BufferedImage)? (BufferedImage)img : toBufferedImage(img);
    }
  }

  public Bitmap() {
  }

  /**
   * Shares the source's BufferedImage; properties and flags are not copied.
   */
  public Bitmap( Bitmap source ) {
    image = source.image;
  }

  public Bitmap( int width, int height ) {
    image = new BufferedImage(width, height,BufferedImage.TYPE_INT_ARGB);
  }

  /**
   * setRGB reads fill_color as 0xAARRGGBB, so 0xFF0000FF gives opaque blue.
   */
  public Bitmap( int width, int height, int fill_color ) {
    image = new BufferedImage(width, height,BufferedImage.TYPE_INT_ARGB);
    fill( fill_color );
  }

  /**
   * Any exception while opening or decoding is swallowed, which leaves the image null and isValid
   * false.
   */
  public Bitmap( String filePath ) {
    try {
      readStream( AppSettings.openResource(filePath) );
    } catch( Exception e ) {
    }
  }

  public Bitmap( byte[] img_data ) {
    if( img_data != null ) readStream( new ByteArrayInputStream(img_data) );
  }

  public Bitmap( File inputFile ) {
    try {
      readStream(new FileInputStream(inputFile));
    } catch( Exception e ) {
    }
  }

  /**
   * The stream is closed after reading, even though the caller opened it.
   */
  public Bitmap( InputStream inputStream ) {
    readStream(inputStream);
  }

  private void readStream( InputStream inf ) {
    if( inf != null ) {
      try {

        // ImageIO.read returns null when no registered reader accepts the data, which also leaves
        // the bitmap invalid.
        image = ImageIO.read(inf);

      } catch( Exception e ) {
      }
      try { inf.close(); } catch( Exception ignore ) {}
    }
  }

  public Bitmap( int[] pixels, int width, int height ) {
    // pixels are row-major ARGB values; a 3x2 image needs exactly 6, and any other count leaves
    // the image null.
    if( pixels == null || width <= 0 || height <= 0 || pixels.length != width*height ) return;

    image = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
    image.setRGB( 0, 0, width, height, pixels, 0, width );
  }

  private BufferedImage toBufferedImage( Image image ) {
    // Create a buffered image with transparency
    BufferedImage bimage = new BufferedImage(
      image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);

    // Draw the image on to the buffered image
    Graphics2D bGr = bimage.createGraphics();
    // Drawing onto a TYPE_INT_ARGB buffer keeps the source's transparency.
    bGr.drawImage(image,0,0,null);
    bGr.dispose();

    // Return the buffered image
    return bimage;
  }

  // Encodes the channel order of the color masks as hex digits (0 if unknown)
  private int pixelFormat( DirectColorModel cm ) {
    if( image == null || (cm == null && !(image.getColorModel() instanceof DirectColorModel)) ) return 0;
    if( cm == null ) cm = ((DirectColorModel)image.getColorModel());
    // Accepts only 32-bit models with alpha and 24-bit models without it.
    if( cm.getPixelSize() != (cm.hasAlpha()? 32:24) ) return 0;
    // Each mask keeps only its channel's tag bits (red 3, green 2, blue 1, alpha 4), in whichever
    // byte it fills; ARGB masks give 0x04030201.
    int masks =
      (cm.getRedMask()   & 0x03030303) |
      (cm.getGreenMask() & 0x02020202) |
      (cm.getBlueMask()  & 0x01010101) |
      (cm.getAlphaMask() & 0x04040404);
    // Packs the four byte tags into hex digits, top byte first: 0x04030201 becomes 0x4321, and BGR
    // without alpha gives 0x123.
    return
      ((masks&0x0F000000)>>>12) | ((masks&0xFF0000)>>>8) |
      ((masks&0x00000F00)>>>4) | (masks&0x0000000F);

  }

  /**
   * Shares bmp's image and copies its property entries into a new map; if bmp has no properties,
   * this bitmap keeps its current map.
   */
  public void copyFrom( Bitmap bmp ) {
    flags = bmp.flags;
    image = bmp.image;
    if( bmp.properties != null ) {
      properties = new HashMap();
      for(String key : (Set<String>)bmp.properties.keySet()) {
        properties.put(key,(String)bmp.properties.get(key));
      }
    }
  }

  /**
   * Returns 0 for an invalid bitmap; getRGB may throw for coordinates outside the image.
   */
  public int getPixel( int x, int y ) {
    return isValid()? image.getRGB(x,y) : 0;
  }

  /**
   * Returns a new row-major ARGB array of width*height values, or null for an invalid bitmap.
   */
  public int[] getPixels() {
    if( !isValid() ) return null;

    final int l = image.getWidth()*image.getHeight();
    int[] out = null;

    if(image.getColorModel() instanceof DirectColorModel cm) {
      final int pf = pixelFormat(cm);

      // Fast path for RGB (0x321), BGR (0x123), ARGB (0x4321), BGRA (0x1234), RGBA (0x3214) and
      // ABGR (0x4123): each is copied from the int buffer and then reordered in place.
      if( pf == 0x321 || pf == 0x123 || pf == 0x4321 ||
          pf == 0x1234|| pf == 0x3214|| pf == 0x4123 ) {
        Raster raster = image.getRaster();
        DataBuffer buffer = raster.getDataBuffer();

        if (buffer instanceof DataBufferInt) {
          int[] source = ((DataBufferInt) buffer).getData();
          // The buffer must hold exactly one int per pixel; otherwise the getRGB path below is
          // used.
          if( source.length == l ) {
            out = new int[l];
            System.arraycopy(source, 0, out, 0, l);
            switch( pf ) {
              case 0x321 -> {
                for(int i=0; i<out.length; i++) {
                  // make all opaque
                  out[i] |= 0xFF000000;
                }
              }
              // 0x00112233 (blue 0x11, green 0x22, red 0x33) becomes 0xFF332211.
              case 0x123 -> {
                for(int i=0; i<out.length; i++) {
                  // swap red and blue, make opaque
                  int a8r8g8b8 = out[i];
                  out[i] =
                    0xFF000000|      // Opaque Alpha
                    (a8r8g8b8 & 0x00FF00) |           // G --> G
                    ((a8r8g8b8 & 0xFF0000)>>16) |     // R --> B
                    ((a8r8g8b8 & 0x0000FF)<<16);      // B --> R
                }
              }
              // Layout is blue, green, red, alpha from the top byte, so 0x33221180 becomes
              // 0x80112233.
              case 0x1234 -> {
                for(int i=0; i<out.length; i++) {
                  // RGBA to ARGB
                  final int r8g8b8a8 = out[i];
                  out[i] = ((r8g8b8a8&0xFF000000)>>>24) |
                           ((r8g8b8a8&0x000000FF)<<24)  |
                           ((r8g8b8a8&0x0000FF00)<<8 ) |
                           ((r8g8b8a8&0x00FF0000)>>>8 );
                }
              }
              // The low alpha byte moves to the top and the rest shift down: 0x112233FF becomes
              // 0xFF112233.
              case 0x3214 -> {
                for(int i=0; i<out.length; i++) {
                  // RGBA to ARGB
                  final int r8g8b8a8 = out[i];
                  out[i] = (r8g8b8a8 & 0x000000FF)<<24 | ((r8g8b8a8 & 0xFFFFFF00)>>>8);
                }
              }
              // Alpha and green stay in place; red in the low byte and blue in the third byte
              // swap.
              case 0x4123 -> {
                for(int i=0; i<out.length; i++) {
                  // ABGR to ARGB
                  final int a8b8g8r8 = out[i];
                  out[i] = (a8b8g8r8 & 0xFF00FF00) |
                           ((a8b8g8r8 & 0x00FF0000)>>>16) |
                           ((a8b8g8r8 & 0x000000FF)<<16 );
                }
              }
              // ARGB (0x4321) already matches the output order.
              default -> {
              }
            }
          }
        }
      }
    }

    if( out == null ) {
      // Any other layout, or a buffer of another type or size, is converted by getRGB through the
      // color model.
      out = image.getRGB( 0,0, image.getWidth(), image.getHeight(), null, 0, image.getWidth() );
    }
    return out;
  }

  // Actually convert to a-r-g-b integer pixels (if not already)
  public Bitmap toArgb() {
    // Returns this when the image is null or has any layout pixelFormat recognises, BGR and RGBA
    // included; only other models are redrawn into a new ARGB bitmap, which carries no properties
    // or flags.
    return image != null &&
      (!(image.getColorModel() instanceof DirectColorModel) ||
        pixelFormat((DirectColorModel)image.getColorModel()) <= 0)?
      new Bitmap(toBufferedImage(image)) : this;
  }

  public Bitmap scale( double scale_ratio ) {
    if( isValid() ) {
      // Sizes are truncated: 201x101 at 0.5 requests 100x50, and a ratio that gives 0 returns an
      // empty bitmap.
      return scaleTo((int)(image.getWidth()*scale_ratio),(int)(image.getHeight()*scale_ratio) );
    }
    return new Bitmap();
  }

  public Bitmap scaleTo( int width, int height ) {
    if( !isValid() || width <= 0 || height <= 0 ) return new Bitmap();
    // The scaled Image is redrawn into a new ARGB buffer; properties are copied but flags are not.
    Bitmap scaled = new Bitmap(image.getScaledInstance(width, height, Image.SCALE_AREA_AVERAGING));
    scaled.putProperties(properties);
    return scaled;
  }

  public int getWidth() {
    return image == null ? 0 : image.getWidth();
  }

  public int getHeight() {
    return image == null ? 0 : image.getHeight();
  }

  public boolean isValid() {
    return image != null && image.getWidth() > 0 && image.getHeight() > 0;
  }

  /**
   * Reports true when there is no image.
   */
  public boolean hasAlpha() {
    return image == null || image.getColorModel().hasAlpha();
  }

  public void clear() {
    // On an ARGB image, 0 is fully transparent black.
    fill(0);
  }

  public void fill( int rgba ) {
    if( image == null ) return;
    final int w = image.getWidth();
    final int h = image.getHeight();

    int[] rgb = new int[w*h];
    for(int i=w*h-1; i>=0; i--) rgb[i] = rgba;
    image.setRGB(0,0,w,h,rgb,0,w);
  }

  public void draw( Renderer renderer ) {
    if( image != null ) {
      Graphics2D g = image.createGraphics();
      renderer.render(new GraphicsPainter(g, RenderMode.DRAWING), image.getWidth(), image.getHeight());
      g.dispose();
    }
  }

  public void drawOn( Renderer renderer, int color ) {
    if( image != null ) {
      Graphics2D g = image.createGraphics();
      // The top byte is the alpha, so under the default source-over composite 0x00FFFFFF leaves
      // the pixels unchanged while 0xFF000000 makes every pixel opaque black.
      g.setColor(new Color(color,true));
      g.fillRect(0,0,image.getWidth(), image.getHeight());
      renderer.render(new GraphicsPainter(g, RenderMode.DRAWING), image.getWidth(), image.getHeight());
      g.dispose();
    }
  }

  /**
   * Package-private; BitmapView makes it public.
   */
  BufferedImage getBufferedImage() {
    return image;
  }

  // Image Properties
  // ----------------
  public void setProperty( String key, String value ) {
    if( properties == null) properties = new HashMap();
    properties.put(key,value);
  }

  public String getProperty( String key ) {
    // Missing keys and a bitmap without properties both give an empty string, never null.
    if( properties == null ) return "";
    String val = (String)properties.get(key);
    return val == null? "":val;
  }

  /**
   * Entries are added over existing ones; every key and value must be a String, or the casts throw
   * ClassCastException.
   */
  public void putProperties( Map props ) {
    if( (props != null) ) {
      if( properties == null) properties = new HashMap();
      for(String key : (Set<String>)props.keySet()) {
        properties.put(key,(String)props.get(key));
      }
    }
  }

  public void copyPropertiesFrom(Bitmap bmp) {
    putProperties( bmp.properties );
  }

  /**
   * Returns the live map, not a copy, or null if no property was ever set.
   */
  public Map getProperties() {
    return properties;
  }

  // Image Flags
  // -----------
  public void setFlags( int f_mask ) {
    // Values below 64, negatives included, are stored as 0: setFlags(32) stores 0, setFlags(64)
    // stores 64.
    flags = (f_mask < 64) ? 0 : f_mask;
  }

  public int getFlags() {
    return flags;
  }

}
