package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.ui.AbstractItem;
import app.ui.ColumnModel;
import app.ui.SelectableRow;
import app.ui.Theme;
import app.ui.base.Length;
import app.ui.base.Predicate;
import app.alerts.Aggregator;
import app.alerts.RowSelector;
import app.alerts.Slot;
import app.alerts.TextHolder;
import app.ui.filter.Filter;
import app.data.Record;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CompositeCell extends AbstractItem {
	Slot slot;
	TextItem text;
	Filter filter;
	RowSelector selector;

	public CompositeCell(Slot slot, Filter filter) {
		super(slot.getMinWidth(), slot.getAlignment());
		this.slot = slot;
		this.filter = filter;
		// Flag 0x800000 swaps the slot's editor for a TextHolder. Otherwise getEditor is used, and
		// it may be null; select handles that case.
		selector = ((slot.getFlags() & 0x800000) == 0) ?
				slot.getEditor() :
				new TextHolder(slot);
		this.setLabel(slot.getName());
		// Padding is given in points.
		setSizes(Length.ofPoints(0.25),
				Length.ofPoints(2.0),
				Length.ofPoints(8.0));
	}

	/**
	 * Applies the theme to the selection component, if any.
	 * (@inheritDoc)
	 */
	@Override
	public void onLayout(Theme style) {
		// Both the selector and its component may be null.
		if (selector != null && selector.getSelection() != null) {
			selector.getSelection().applyTheme(style);
		}
	}

	/** (@inheritDoc) */
	@Override
	public TextItem getIcon() {
		return slot.getPreferredSize();
	}

	/**
	 * Returns the {@link Comparator} used by the {@link Slot}.
	 * <p>
	 * (@inheritDoc)
	 */
	@Override
	public Comparator getComparator() {
		return slot.getComparator();
	}

	public Slot getSlot() {
		return slot;
	}

	/**
	 * Shows the filter, if any, horizontally centered between the given
	 * bounds.
	 * (@inheritDoc)
	 */
	@Override
	public void handleHover(ColumnModel grid, int left, int right, int top, Point2 offset) {
		if (filter != null && grid.getGrid() != null) {
			// Centers the filter between the bounds, e.g. left 100 and right 300 give x 200. The
			// offset argument is not used.
			filter.show(grid.getGrid(), (left + right) / 2, top);
		}
	}

	public void onModeChanged(int value) {
		// Forwarded only when a filter exists and its isActive() is true.
		if (filter != null && filter.isActive()) {
			filter.onModeChanged(value);
		}
	}

	/**
	 * Returns the slot's matcher for the given value.
	 * (@inheritDoc)
	 */
	@Override
	public Predicate predicateFor(String drop) {
		return slot.createMatcher(drop);
	}

	/**
	 * Returns the larger of the label width and the summary width (including
	 * room for the sort marker).
	 *
	 * (@inheritDoc)
	 */
	@Override
	public int measure(TextMetrics t) {
		int w1 = t.stringWidth(getLabel());
		// One ascent of room for the sort marker is added only when the column is sorted.
		int w2 = t.textWidth(text) + ((getSelectedIndex() == 0) ? 0 : t.getAscent());
		return w1 > w2 ? w1 : w2;
	}

	public ValueFormatter getFormatter() {
		return slot.getRendererModel();
	}

	public int measure(Record x, TextMetrics t) {
		return slot.getRendererModel().measure(x, t);
	}

	public void paint(GraphicsPainter g, Theme theme,
			int x, int y, int w, int h, Record data) {
		slot.getRendererModel().paint(g, theme, x, y, w, h, data);
	}

	/**
	 * Selects the given record in the selector and returns its selection
	 * component, or null if there is no selector.
	 */
	public SelectableRow select(Record d) {
		if (selector == null) return null;
		// Select happens before getSelection, so the returned component already shows the record.
		selector.select(d);
		return selector.getSelection();
	}

	/**
	 * If the slot provides an aggregator, feeds it every record in rows and
	 * stores its description in {@link #text}; otherwise clears the text.
	 */
	public void prepare(Theme theme, List rows) {
		// A fresh aggregator is made on each call, so totals never carry over between prepares.
		Aggregator s = slot.createFilter();
		if (s != null) {
			for (Iterator lx = rows.iterator(); lx.hasNext();) {
				s.accept((Record) lx.next());
			}
			this.text = new TextItem(s.describe(theme));
		} else {
			this.text = null;
		}
	}

	/**
	 * Draws the summary text and the sort marker, if either is present.
	 * (@inheritDoc)
	 */
	@Override
	public void drawBackground(GraphicsPainter g, Theme t,
			int x, int y, int w, int h) {
		TextItem ico = 
				(getSelectedIndex() == 0) ? null :
				t.glyphs.getGlyph((getSelectedIndex() < 0) ? 44 : 45);
		if (text != null || ico != null) {
			g.setStrokeColor(t.header.opacity);
			g.setStrokeColor(t.textColor);
			int tw = g.textWidth(text);
			int iw = g.textWidth(ico);
			// A half-ascent gap is added only when both text and marker exist. With tw 40, iw 10
			// and ascent 12, a 56-point group is aligned.
			int sx = x + getAlignment().offset(w,
					tw + iw + ((text == null || ico == null) ? 0 : (g.getAscent() / 2)));
			int sy = g.measureRange(y, h);
			g.drawText(text, sx, sy);
			g.drawText(ico, sx + tw + ((text == null || ico == null) ? 0 : (g.getAscent() / 2)), sy);
		}
	}

	@Override
	public SelectableRow createRow(Object d) {
		// A non-Record argument fails the cast with ClassCastException.
		return select((Record) d);
	}

	@Override
	public void paint(GraphicsPainter g, Theme theme,
			int x, int y, int w, int h, Object data) {
		paint(g, theme, x, y, w, h, (Record) data);
	}

	@Override
	public int measure(Object x, TextMetrics t) {
		return measure((Record) x, t);
	}
}
