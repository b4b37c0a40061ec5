package app.ui;

/**
 * Mouse cursor shapes a pane can ask for; see ComponentPane.setCursorType.
 */
public enum CursorType {
	DEFAULT, HAND, CROSS, HORIZONTAL_MOVE, MOVE, VERTICAL_MOVE, WAIT, TEXT
}
