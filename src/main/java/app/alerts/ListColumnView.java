package app.alerts;

import app.graphics.TextItem;
import app.data.AbstractAttribute;

import java.util.Comparator;

/**
 * A {@link Slot} that wraps an {@link AbstractAttribute} returned by
 * {@code getDataSource()}, and falls back on it for most methods.
 * 
 * @see #getDataSource()
 * @see Slot
 */
public abstract class ListColumnView extends Slot {
	public ListColumnView(SheetSession session, int flags) {
		super(session, flags);
	}

	/**
	 * @return The {@link AbstractAttribute} that backs this ListColumnView.
	 */
	public abstract AbstractAttribute getDataSource();

	/** (@inheritDoc) */
	@Override
	public String getName() {
		return getDataSource().getLabel();
	}

	/** (@inheritDoc) */
	@Override
	public TextItem getMinWidth() {
		// The minimum width comes from the attribute's meta text.
		return getDataSource().getMeta();
	}

	/** (@inheritDoc) */
	@Override
	public TextItem getMaxWidth() {
		// The maximum width comes from the owning table's title.
		return getDataSource().getTable().getText();
	}

	/** (@inheritDoc) */
	@Override
	public Comparator getComparator() {
		// The attribute itself is the comparator, so sorting follows its ordering.
		return getDataSource();
	}
}
