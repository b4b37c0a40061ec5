/*
 * Joins two pieces into one layout unit that draws them back to back, and merges their next chains
 * the same way.
 */
package app.graphics;

class PiecePair extends Piece {

	Piece first;
	Piece second;

	public PiecePair(Piece p1, Piece p2) {
		super(p1.width + p2.width, p2.leadsGroup, false);
		first = p1;
		second = p2;
		offset = p1.offset;
		// When only one side has a continuation it is reused as is; when both do, they are paired
		// and totalWidth grows by that pair's total.
		if (p1.next == null) {
			if (p2.next != null) {
				next = p2.next;
			}
		}
		else if (p2.next == null) {
			next = p1.next;
		}
		else {
			next = new PiecePair(p1.next, p2.next);
			totalWidth += next.totalWidth;
		}
	}
	
	@Override
	public void draw(Surface surface, int w, int total) {
		first.draw(surface, w, first.width);
		// The second piece starts after the first piece's width plus its own offset.
		second.draw(surface, w + first.width + second.offset, second.width);
	}
	
}
