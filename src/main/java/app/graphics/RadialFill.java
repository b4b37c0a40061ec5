/*
 * Radial gradient fill around a center point, built from fractions and colors for each stop.
 */
package app.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;

public class RadialFill extends Fill {
  float x,y,radius;
  float[] fractions;
  Color[] colors;

  public RadialFill(
    Point2 center, double radius, double[] fractions, int[] pixels ) {
    this( center.x, center.y, radius, fractions, pixels );
  }

  public RadialFill(
    double x, double y, double radius, double[] fractions, int[] pixels ) {
    this.x = (float)x;
    this.y = (float)y;
    // With fewer than two stops or arrays of different lengths, fractions stay null and paint
    // leaves the graphics unchanged.
    if( fractions.length < 2 || fractions.length != pixels.length ) return;
    this.radius = (float)radius;
    this.fractions = new float[fractions.length];
    colors = new Color[pixels.length];
    for(int i=0; i<fractions.length; i++) {
      int rgb = pixels[i];
      this.fractions[i] = (float)fractions[i];
      // Values from 0 to 0xFFFFFF are opaque; any other value takes its top byte as alpha.
      colors[i] = new Color(rgb,rgb < 0 || rgb > 0xFFFFFF);
    }

  }

  @Override
  void paint( Graphics2D g ) {
    if( fractions != null )
      g.setPaint(new RadialGradientPaint(x,y,radius,fractions,colors));
  }

}
