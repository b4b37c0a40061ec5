package app.ui;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.ui.base.Trigger;

/**
 * Control model that a BoardView or a TableView cell hosts: it paints into the host's inner area
 * and gets the host's pointer, key and focus input. Pointer callbacks get the point relative to
 * that area and the area's size.
 */
public class SelectableRow {

	// Whether the control reacts to input (a disabled one only follows focus with its hover state)
	public boolean enabled;
	// Whether a press takes the keyboard focus
	public boolean selectable;
	// Whether the control currently holds the focus
	public boolean active;
	public Drawable background;
	public Drawable selectedBackground;
	public Drawable icon;
	// Text shown while the control is empty
	public TextItem hint;
	// Where the host last painted the control, in the host's coordinates; popups open beside it
	public BoundingBox bounds;
	// The small button at the control's side (calendar, keypad, list or show-password opener)
	protected InsetElement sideButton;

	public SelectableRow(boolean enabled, boolean selectable) {
		this.enabled = enabled;
		this.selectable = selectable;
	}

	// Host side: calls that BoardView, TableView and their handlers make

	public void attach(ComponentPane pane) {
	}

	public void detach(ComponentPane pane) {
		if (active)
			leave(pane);
	}

	public void activate(ComponentPane pane) {
		enter(pane);
	}

	public void enter(ComponentPane pane) {
		setFocused(pane, true);
	}

	public void leave(ComponentPane pane) {
		setFocused(pane, false);
	}

	public void setFocused(ComponentPane pane, boolean focused) {
		active = focused;
		if (focused)
			onFocusGained(pane);
		else
			onFocusLost(pane);
		pane.requestRepaint();
	}

	public void paint(GraphicsPainter g, Theme theme, int x, int y, int w, int h, boolean hot, boolean focused) {
		bounds = new BoundingBox(x, y, w, h);
		// The controls take this flag as left-to-right
		boolean ltr = Drawable.isLeftToRight();
		int bw = buttonWidth(h);
		if (bw > 0) {
			// The side button takes a square at the end of the area; the control paints the rest.
			sideButton.draw(g, theme, ltr, ltr ? x + w - bw : x, y, bw, h, h);
			if (!ltr)
				x += bw;
			w -= bw;
		}
		paint(g, theme, ltr, x, y, w, h, g.measureRange(y, h), hot, focused);
	}

	// The width of the side button, 0 when there is none or it is disabled
	int buttonWidth(int h) {
		return sideButton == null || !sideButton.isEnabled() ? 0 : h;
	}

	// True when p falls on the side button of the area
	boolean onButton(Point2 p, int x, int w, int h) {
		int bw = buttonWidth(h);
		return bw > 0 && (Drawable.isLeftToRight() ? p.x >= x + w - bw : p.x < x + bw);
	}

	public void pressAt(ComponentPane pane, Point2 p, int x, int y, int w, int h) {
		if (onButton(p, x, w, h)) {
			sideButton.onPress(pane, (int) p.x - x, (int) p.y - y);
			// Until the next key: the password field shows its text meanwhile
			sideButton.pending = true;
			pane.requestRepaint();
		} else
			onPress(pane, (int) p.x - x - (Drawable.isLeftToRight() ? 0 : buttonWidth(h)), (int) p.y - y, w - buttonWidth(h), h);
	}

	public void hoverAt(ComponentPane pane, Point2 p, int x, int y, int w, int h) {
	}

	public void focusAt(ComponentPane pane, Point2 p, int x, int y, int w, int h) {
		if (!onButton(p, x, w, h))
			onClick(pane, (int) p.x - x - (Drawable.isLeftToRight() ? 0 : buttonWidth(h)), (int) p.y - y, w - buttonWidth(h), h);
	}

	public void doubleClickAt(ComponentPane pane, Point2 p, int x, int y, int w, int h) {
		onDoubleClick(pane, (int) p.x - x - (Drawable.isLeftToRight() ? 0 : buttonWidth(h)), (int) p.y - y, w - buttonWidth(h), h);
	}

	public void dragAt(ComponentPane pane, Point2 p, int x, int y, int w, int h) {
		onDrag(pane, (int) p.x - x - (Drawable.isLeftToRight() ? 0 : buttonWidth(h)), (int) p.y - y, w - buttonWidth(h), h);
	}

	public void releaseAt(ComponentPane pane, Point2 p, int x, int y, int w, int h) {
		onRelease(pane, (int) p.x - x - (Drawable.isLeftToRight() ? 0 : buttonWidth(h)), (int) p.y - y, w - buttonWidth(h), h);
	}

	public void clearHover(ComponentPane pane) {
		onPointerLost(pane);
	}

	public void tooltipAt(ComponentPane pane, Point2 p, TextItem content) {
	}

	public TextItem hitTest(Point2 p, int x, int y, int w, int h) {
		return null;
	}

	public void handleEvent(Trigger event) {
		event.fireIfEnabled();
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(TextItem hint) {
		this.hint = hint;
	}

	// The caret's top and bottom around a text baseline
	protected int caretTop(GraphicsPainter g, int baseline) {
		return baseline - g.getAscent();
	}

	protected int caretBottom(GraphicsPainter g, int baseline) {
		return baseline + g.getDescent();
	}

	public Trigger getHint() {
		return null;
	}

	public void applyTheme(Theme theme) {
		if (sideButton != null)
			sideButton.onLoad(theme);
	}

	// Control side: what subclasses override

	// baseline is the text baseline centred in the area
	public void paint(GraphicsPainter g, Theme theme, boolean leftToRight, int x, int y, int w, int h, int baseline, boolean hot, boolean focused) {
	}

	// Where a line under text on the given baseline goes
	protected int baselineY(GraphicsPainter g, int baseline) {
		return baseline + g.getDescent() / 2;
	}

	public void onPress(ComponentPane pane, int x, int y, int w, int h) {
	}

	public void onClick(ComponentPane pane, int x, int y, int w, int h) {
	}

	public void onDoubleClick(ComponentPane pane, int x, int y, int w, int h) {
		onClick(pane, x, y, w, h);
	}

	public void onDrag(ComponentPane pane, int x, int y, int w, int h) {
	}

	public void onRelease(ComponentPane pane, int x, int y, int w, int h) {
	}

	public void onPointerLost(ComponentPane pane) {
	}

	public void onFocusGained(ComponentPane pane) {
	}

	public void onFocusLost(ComponentPane pane) {
	}

	public void typeChar(ComponentPane pane, char ch) {
	}

	// True when the control handles the key itself; handleEvent then acts on it
	public boolean consumesKey(ComponentPane pane, int key, boolean shift, boolean control, boolean alt) {
		return false;
	}

	public void handleEvent(ComponentPane pane, int key, boolean shift, boolean control, boolean alt) {
	}

	public void toggleShowing(ComponentPane pane) {
	}

	// The pointer entered or left the host; an enabled control's hover state follows it
	public void onMouse(ComponentPane pane, boolean entered) {
		if (enabled)
			pane.setHovered(entered);
	}

	public String getText() {
		return "";
	}

	public void setText(String text) {
	}

	public String getSelectedText() {
		return getText();
	}

	public boolean isEmpty() {
		return getText().isEmpty();
	}

	// False while the text does not hold a valid value
	public boolean hasIcon() {
		return true;
	}

	// True while the control holds no value
	public boolean isChecked() {
		return true;
	}

	// False while a mandatory value is missing
	public boolean isAllowed() {
		return true;
	}
}
