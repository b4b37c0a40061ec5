/*
 * A layer with public bounds that draws one area exactly there; the no-argument constructor leaves
 * all four bounds zero.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

public class Rect extends Layer {
	public int left, top, width, height;
	public Rect() { }
	public Rect( int LEFT, int TOP, int WIDTH, int HEIGHT ) {
		left = LEFT;
		top = TOP;
		width = WIDTH;
		height = HEIGHT;
	}
	@Override public void draw( AbstractView context ) { drawArea( context, left, top, width, height ); }
}
