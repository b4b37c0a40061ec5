/*
 * Mutable record of a cell's position, weight and flags that can be copied, where flags -1 means
 * not flagged.
 */
package app.ui;

public class CellState {
	public int x, y;
	public int weight, flags;

	CellState() {
	}

	CellState(CellState clone) {
		x = clone.x;
		y = clone.y;
		weight = clone.weight;
		flags = clone.flags;
	}

	private void reset(int x, int y, boolean wraparound) {
		this.x = x;
		this.y = y;
		weight = 0x40000000;
		flags = -1;
	}

	public boolean isFlagged() {
		return flags != -1;
	}
}
