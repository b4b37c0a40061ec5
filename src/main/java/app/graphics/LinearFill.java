/*
 * Linear gradient fill between two points, either two colors through GradientPaint or several
 * stops through LinearGradientPaint. paint uses the multi-stop form whenever fractions were
 * stored.
 */
package app.graphics;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;

public class LinearFill extends Fill {
  float x0,y0,x1,y1;
  float[] fractions;
  Color[] colors;
  Color startColor, endColor;

  // One Start Color, One End Color
  public LinearFill(
    Point2 start, Point2 end, int start_color, int end_color ) {
    this( start.x, start.y, end.x, end.y, start_color, end_color);
  }

  public LinearFill(
    double x0, double y0, double x1, double y1, int start_color, int end_color ) {
    this.x0 = (float)x0;
    this.y0 = (float)y0;
    this.x1 = (float)x1;
    this.y1 = (float)y1;
    // Values from 0 to 0xFFFFFF are opaque RGB; anything else, negatives included, takes its top
    // byte as alpha, so 0x80FF0000 is half-transparent red and 0x00FF0000 is opaque red.
    startColor = new Color(
      start_color,start_color < 0 || start_color > 0xFFFFFF);
    endColor = new Color(
      end_color,end_color < 0 || end_color > 0xFFFFFF);
  }

  // Multi-Stop
  public LinearFill(
    Point2 start, Point2 end, float[] fractions, int[] pixels ) {
    this( start.x, start.y, end.x, end.y, fractions, pixels);
  }

  public LinearFill(
    double x0, double y0, double x1, double y1, float[] fractions, int[] pixels ) {
    this.x0 = (float)x0;
    this.y0 = (float)y0;
    this.x1 = (float)x1;
    this.y1 = (float)y1;
    // Needs at least two stops and one color per fraction; LinearGradientPaint also requires the
    // fractions to increase within 0 to 1.
    if( fractions.length < 2 || fractions.length != pixels.length ) return;
    this.fractions = fractions;
    colors = new Color[pixels.length];
    for(int i=0; i<pixels.length; i++) {
      final int rgb = pixels[i];
      colors[i] = new Color(rgb,rgb < 0 || rgb > 0xFFFFFF);
    }
  }

  @Override
  void paint( Graphics2D g ) {
    if( fractions == null ) {
      g.setPaint(new GradientPaint(x0, y0, startColor, x1, y1, endColor));
    } else {
      g.setPaint(new LinearGradientPaint(x0,y0,x1,y1,fractions,colors));
    }
  }
}
