package app.list.ui.cell;

import app.graphics.TextItem;
import app.text.StringUtils;
import app.ui.Drawable;
import app.ui.base.Predicate;
import app.alerts.EmptyEntry;
import app.alerts.Slot;
import app.data.Record;
import app.data.Scope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* A CellFactory combines a primary slot and up to three secondary slots to
* produce the text and cells for a row.
*/
public class CellFactory {
	/** The UI separator with spaces to put between textual representations. */
	static final String SEPARATOR = " \u2022 ";

	/**
	 * The maximum number of secondary columns kept.
	 */
	static final int MAX_SECONDARY = 3;

	/**
	 * The maximum number of textual parts (combined with SEPARATOR) to use when
	 * creating combined text.
	 */
	static final int MAX_TEXT_PARTS = 3;

	Scope source;
	Drawable icon;
	Slot primaryRenderer;
	Slot[] renderers;

	/**
	 * Creates a new CellFactory from a {@link Scope} and a {@link List}
	 * of renderers.  Only renderers with flag 0x80000 are used; the first of
	 * those that also has flag 0x100000 becomes the primary renderer.  If no
	 * other renderer is kept and there is no primary one, the first given
	 * renderer is used; an {@link EmptyEntry} is used if the list is empty.
	 * 
	 * @param source The source scope
	 * @param icon The icon, or null for the empty one
	 * @param renderers The renderers to choose from; the list itself is not
	 *     retained
	 */
	public CellFactory(Scope source, Drawable icon, List renderers) {
		this.source = source;
		this.icon = icon;
		// A null icon is replaced, so getIconSet never returns null.
		if (this.icon == null) this.icon = Drawable.getEmpty();
		if (renderers.size() != 0) {
			List cols = new ArrayList();
			for (Iterator cx = renderers.iterator(); cx.hasNext();) {
				Slot next = (Slot) cx.next();
				// Slots without flag 0x80000 are skipped entirely.
				if ((next.getFlags() & 0x80000) != 0) {
					// Only the first slot with 0x100000 becomes primary; later ones with that flag
					// are treated as secondary.
					if (primaryRenderer == null &&
							(next.getFlags() & 0x100000) != 0) {
						primaryRenderer = next;
					} else if (cols.size() < MAX_SECONDARY) {
						cols.add(next);
					}
				}
			}
			if (cols.size() == 0) {
				if (primaryRenderer == null) {
					// The fallback takes the first given slot even without flag 0x80000. After the
					// constructor, either primaryRenderer is set or renderers has at least one
					// entry.
					this.renderers = new Slot[] { (Slot) renderers.get(0) };
				} else {
					// Primary only: there are no secondaries, and getText and getPrimaryRenderer
					// use the primary, so renderers[0] is never read.
					this.renderers = new Slot[0];
				}
			} else {
				this.renderers = (Slot[]) cols.toArray(
						new Slot[cols.size()]);
			}
		} else {
			// An empty list gets an EmptyEntry, so renderers[0] exists.
			this.renderers = new Slot[] { new EmptyEntry() }; 
		}
	}

	/**
	 * @return The width hint of the source scope.
	 */
	public int getWidthHint() {
		return source.getCode();
	}

	/** @return The text of the source scope. */
	public TextItem getFont() {
		return source.getText();
	}

	/** @return The icon used by the factory. */
	public Drawable getIconSet() {
		return icon;
	}

	public Slot getPrimaryRenderer() {
		return primaryRenderer == null ?
				renderers[0] : primaryRenderer;
	}

	/** @return The trimmed display text of the primary renderer. */
	public String getText(Record rec) {
		return (primaryRenderer == null ? renderers[0] :
				primaryRenderer).toDisplay(rec).trim();
	}

	/**
	 * Returns the texts of the renderers, at most {@code MAX_TEXT_PARTS},
	 * joined with {@code SEPARATOR}.
	 * 
	 * @param x The row the content is being fetched to format
	 * @param primary true to use the full text rather than the display text
	 *    for the first part
	 * @return The combined text, or an empty string if x is null
	 */
	public String getCombinedText(Record x, boolean primary) {
		// The primary counts toward the three parts: a primary with three secondaries gives
		// "primary • s0 • s1".
		int secondaryMax = MAX_TEXT_PARTS;
		boolean missingFirst = true;
		StringBuilder sb = new StringBuilder();
		if (x != null) {
			if (primaryRenderer != null) {
				if (primary) {
					sb.append(primaryRenderer.toText(x).trim());
					// The full text is used only for the very first part; clearing the flag makes
					// later parts use display text.
					primary = false;
				} else {
					sb.append(primaryRenderer.toDisplay(x).trim());
				}
				missingFirst = false;
				--secondaryMax;
			}
			if (renderers != null) {
				for (int sx = 0; sx < secondaryMax && sx < renderers.length; sx++) {
					// The separator goes only between parts, never before the first.
					if (!missingFirst) {
						sb.append(SEPARATOR);
					} else {
						missingFirst = false;
					}
					if (primary) {
						sb.append(renderers[sx].toText(x).trim());
						primary = false;
					} else {
						sb.append(renderers[sx].toDisplay(x).trim());
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns whether the full text of any of the first
	 * {@code MAX_TEXT_PARTS} renderers matches a given text string.
	 * 
	 * @param source The row-record to scan
	 * @param match The text string to test for
	 * @return true if any cell's text matches using
	 *    {@link StringUtils#fuzzyContains(String, String, int)}
	 */
	public boolean matchesText(Record source, String match, int strictness) {
		// Scans the same parts as getCombinedText, using full text for all of them.
		int secondaryMax = MAX_TEXT_PARTS;
		if (source != null) {
			if (primaryRenderer != null) {
				if (StringUtils.fuzzyContains(
						primaryRenderer.toText(source),
						match, strictness)) {
					return true;
				} else {
					--secondaryMax;
				}
			}
			if (renderers != null) {
				for (int sx = 0; sx < secondaryMax && sx < renderers.length; sx++) {
					if (StringUtils.fuzzyContains(
							renderers[sx].toText(source),
							match, strictness)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Creates an {@link ItemCell} using the sizers for this
	 * {@link CellFactory}.
	 * 
	 * @param row The row that the ItemCell is for, passed on to
	 *    the {@link CellSizer CellSizers} created.
	 * @return The new ItemCell.
	 */
	public ItemCell createTextCell(Record row) {
		CellSizer[] secondarySizes = null;
		// Stays null when there are no secondaries (primary-only factory).
		if (renderers != null && renderers.length > 0) {
			secondarySizes = new CellSizer[renderers.length];
			for (int sx = 0; sx < renderers.length; sx++) {
				secondarySizes[sx] = renderers[sx].createCell(row);
			}
		}
		CellSizer primarySizer = (primaryRenderer == null) ?
				null : primaryRenderer.createCell(row);
		// The cell's text uses full text for its first part.
		return new ItemCell(new StatusIcon(row),
				primarySizer, secondarySizes, getCombinedText(row, true));
	}

	/**
	 * Collects the matchers that the {@link Slot Slots} in the factory create
	 * for the given value into a {@link MatchAggregate}.
	 *
	 * @param value The value to filter on
	 * @return A new {@link MatchAggregate} instance
	 */
	public Predicate findMatches(String value) {
		ArrayList matchList = new ArrayList();
		// rx = -1 visits the primary first. Unlike the text methods, every secondary is asked, not
		// just the first three parts.
		for (int rx = -1; rx < renderers.length; rx++) {
			Slot slot = rx < 0 ? primaryRenderer : renderers[rx];
			if (slot == null) continue;
			Predicate f = slot.createMatcher(value);
			if (f != null) matchList.add(f);
		}
		// If no slot gave a matcher, the aggregate matches nothing.
		return new MatchAggregate(this, matchList);
	}
}
