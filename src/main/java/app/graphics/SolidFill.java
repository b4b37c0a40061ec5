/*
 * Sets one color, opaque for values 0 to 0xFFFFFF, otherwise using the top byte as alpha.
 */
package app.graphics;

import java.awt.Color;
import java.awt.Graphics2D;

public class SolidFill extends Fill {

  Color color;

  public SolidFill( int rgba ) {
    color = new Color(rgba,rgba < 0 || rgba > 0xFFFFFF);
  }

  @Override
  void paint( Graphics2D g ) {
    g.setColor(color);
  }

}
