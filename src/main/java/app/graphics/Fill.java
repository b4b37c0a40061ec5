/*
 * Base for fills that set a Graphics2D's paint or color.
 */
package app.graphics;

import java.awt.Graphics2D;

public abstract class Fill {

  abstract void paint( Graphics2D g );

}
