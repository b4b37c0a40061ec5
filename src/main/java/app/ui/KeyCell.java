/*
 * Places one keypad button in the keypad's grid.
 */
package app.ui;

class KeyCell extends Layer {

	int col, row, cols, rows;

	final Keypad parent;

	KeyCell(Keypad p, int col, int row, int cols, int rows) {
		parent = p;
		this.col = col;
		this.row = row;
		this.cols = cols;
		this.rows = rows;
	}

	/**
	 * For example, with margin 2, buttonSize 30 and gap 2, column 1 spanning one column gives x =
	 * 2 + 1*32 = 34 and width 32 - 2 = 30.
	 */
	@Override
	public void draw(AbstractView view) {
		// cell bounds in the keypad grid
		view.setRect(parent.margin + col * (parent.buttonSize + parent.gap),
				parent.margin + row * (parent.buttonSize + parent.gap),
				cols * (parent.buttonSize + parent.gap) - parent.gap,
				rows * (parent.buttonSize + parent.gap) - parent.gap);
	}

}
