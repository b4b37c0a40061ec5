/*
 * Base for the designer's side dialogs. It places child widgets on a column grid and paints a
 * framed panel with a centered title and an optional icon. Subclasses supply the edited form
 * element, the list entries and commitEdits. deactivate commits pending edits before hiding, and
 * showDialog has the designer switch its mode to this dialog. A dialog starts inactive.
 */
package app.designer;

import app.grid.LinearLayout;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.text.Alignment;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;
import app.ui.base.Length;
import app.ui.base.SlotFColorSource;
import app.ui.base.Style;

import java.util.List;

public abstract class DesignerDialog2 extends ContainerWidget {
	DesignerView designer;
	LinearLayout tabBar;
	TitleLabel titleSource;
	Length margin;
	Style labelStyle;
	Style centeredStyle;
	Point2 anchorPoint;
	Drawable icon;

	/**
	 * Both ratios go to the grid layout as point lengths: HEADER_RATIO as its main size and
	 * PADDING_RATIO as the spacing.
	 */
	static final double HEADER_RATIO = 0.39;
	static final double PADDING_RATIO = 0.04;

	public DesignerDialog2(DesignerView parent, Layer target, String title, int column) {
		super(parent, target);
		this.tabBar = new LinearLayout(this, Length.ofPoints(HEADER_RATIO), column);
		this.tabBar.setLeadingSize(Length.ofPoints(0.46));
		this.tabBar.setSpacing(Length.ofPoints(PADDING_RATIO));
		this.tabBar.setTrailingSize(Length.atLeast(Length.ofPoints(0.1), 10));
		this.margin = Length.ofPoints(0.4);
		this.titleSource = new TitleLabel(title);
		this.labelStyle = new Style().withInsetValue(0.1);
		this.centeredStyle = new Style(Alignment.CENTER).withInsetValue(0.1).withColorSource(new SlotFColorSource());
		this.designer = parent;
		this.setActive(false);
	}

	public void onPaint(GraphicsPainter g, int w, int h) {
		int pad = margin.pixels();
		g.setFillColor(theme.header.fillColor);
		g.drawRect(0, 0, w, h);
		g.setFillColor(theme.panel.fillColor);
		// The inner panel is inset 4 pixels at the sides and bottom and starts below the title
		// strip, whose height is pad.
		g.drawRect(4, pad, w - 8, h - 4 - pad);
		g.setStrokeColor(theme.window.dividerColor);
		g.drawRect(0, 0, w, h);
		g.drawRect(4, pad, w - 8, h - 4 - pad);
		// With an icon, the title moves right by one icon width and the icon sits 1.5 widths left
		// of the text. For example, width 200, text 80 and icon 16 give x 60, then 76, with the
		// icon at 52.
		int x = (w - g.textWidth(titleSource)) / 2;
		if (icon != null) {
			int iconWidth = theme.fonts.size.pixels();
			x += iconWidth;
			icon.draw(g, x - (3 * iconWidth) / 2, (pad - iconWidth) / 2 + 2, iconWidth, iconWidth);
		}
		g.setStrokeColor(theme.window.textColor);
		g.setFontStyle(theme.defaultFont);
		g.drawText(titleSource, x, g.measureRange(0, pad));

	}

	abstract app.designer.form.Element getStructure();

	abstract boolean applyItems(List entries);

	abstract void commitEdits();

	/**
	 * Commits before deactivating so text still in the fields reaches the form.
	 */
	void deactivate() {
		this.commitEdits();
		this.setActive(false);
	}

	void showDialog() {
		designer.setMode(this);
	}
}
