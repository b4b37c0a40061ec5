/*
 * Holds a theme's size and opacity settings, built either from a scale factor or by copying
 * another instance. The copy shares the source's `Length` objects and its shades and highlights
 * arrays, so changing an array element affects both.
 */
package app.ui;

import app.ui.base.Length;
import app.text.AppSettings;

public class StyleMetrics {
  
  public Length borderWidth;
  public Length innerPadding;
  public Length gap;
  public Length iconSize;
  public Length shadowWidth;
  public Length textSize;
  public Length buttonHeight;
  public int frame;
  public int scale;
  public double opacity;
  double shades[];
  double highlights[];
  
  public StyleMetrics(StyleMetrics m){
    this.borderWidth = m.borderWidth; this.innerPadding = m.innerPadding;
    this.gap = m.gap; this.iconSize = m.iconSize; this.shadowWidth = m.shadowWidth;
    this.textSize = m.textSize; this.buttonHeight = m.buttonHeight;
    this.frame = m.frame; this.scale = m.scale; this.opacity = m.opacity;
    this.shades = m.shades; this.highlights = m.highlights;
  }
  
  public StyleMetrics(double scale){
    // The `scale` field holds the `AppSettings` result, while the lengths use the raw factor.
    // Border and shadow widths do not scale. For example, factor 2 gives padding 3.8, text 3.4 and
    // button height 5 points.
    this.scale = AppSettings.scaled(scale);
    this.borderWidth = Length.ofPoints(0.02);
    this.innerPadding = Length.ofPoints(scale * 1.9);
    this.gap = Length.ofPoints(scale);
    this.iconSize = Length.ofPoints(scale * 1.28);
    this.shadowWidth = Length.ofPoints(0.03);
    this.textSize = Length.ofPoints(scale * 1.7);
    this.buttonHeight = Length.ofPoints(scale * 2.5);
    this.setShades(0.2,0.3,0.4);
    this.setHighlights(0.35,0.5,1.0);
    this.frame = 0; this.opacity = 1.0;
  }
  
  /**
   * The varargs array is stored as given, so an array passed in by a caller stays shared with it.
   */
  public void setShades(double ... shades){ this.shades = shades; }
  
  public void setHighlights(double ... highlights){ this.highlights = highlights; }
  
}
