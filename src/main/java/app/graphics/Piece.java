/*
 * Base of the vertical layout items: width is the extent a piece takes down the page, totalWidth
 * adds its offset and any chain of next pieces, and the flags steer grouping and page breaks.
 */
package app.graphics;

public abstract class Piece {

	int width;
	int totalWidth;
	int offset;
	
	boolean leadsGroup;
	boolean trailsGroup;
	boolean breaksPage;
	
	Piece next;
	Piece head;
	
	public Piece(int size) {
		this(size, false, false);
	}
	
	public Piece(int size, boolean leads, boolean trails) {
		width = size;
		leadsGroup = leads;
		trailsGroup = trails;
		// totalWidth starts equal to width; the layout code later adds the offset and the next
		// chain.
		totalWidth = size;
	}
	
	public void setNext(Piece p) {
		next = p;
	}
	
	public abstract void draw(Surface surface, int w, int offset);
	
}
