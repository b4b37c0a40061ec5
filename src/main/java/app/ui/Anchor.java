package app.ui;

/**
 * Where CornerAnchor puts its child: in the middle or in one corner.
 */
public enum Anchor {
	CENTER, NORH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST
}
