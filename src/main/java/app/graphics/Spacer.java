/*
 * A piece that takes up its width in the layout but draws nothing.
 */
package app.graphics;

public class Spacer extends Piece {

	Spacer(int width) {
		super(width);
	}

	Spacer(int width, boolean leads, boolean trails) {
		super(width, leads, trails);
	}

	@Override
	public void draw(Surface surface, int w, int offset) {
	}

}
