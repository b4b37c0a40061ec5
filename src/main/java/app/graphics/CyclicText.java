package app.graphics;

/**
 * Text with alternative text items, one of which is selected at a time.
 * 
 */
public class CyclicText extends TextItem {
	TextItem[] items;
	int selectedVersion, generation, totalVersion, index;

	/**
	 * An empty argument list is replaced by one empty item, so items is never empty and index 0 is
	 * always valid.
	 */
	public CyclicText(TextItem... items) {
		if (items.length == 0)
			items = new TextItem[] { new TextItem("") };

		this.items = items;
		select(0);
	}

	public void next() {
		select(index < items.length - 1 ? index + 1 : 0);
	}

	public void previous() {
		select(index > 0 ? index - 1 : items.length - 1);
	}

	public void select(int idx) {
		if (idx < 0 || idx >= items.length)
			return;

		// Remembers the selected item's version so that version() can add later changes to it as a
		// delta.
		selectedVersion = items[idx].version();
		// The generation counter makes every select() raise totalVersion, even when the same index
		// is selected again.
		generation++;
		totalVersion = generation;

		for (int i = 0; i < items.length; i++)
			totalVersion += items[i].version();

		index = idx;
		invalidate();
	}

	public int getIndex() {
		return index;
	}

	@Override
	public int length() {
		return index >= 0 && index < items.length ? items[index].length() : 0;
	}

	@Override
	public boolean isEmpty() {
		if (length() == 0)
			return true;
		return false;
	}

	@Override
	public String getText() {
		return index >= 0 && index < items.length ? items[index].getText()
				: "";
	}

	@Override
	public int version() {
		// check version of item
		if (index >= 0 && index < items.length) {
			int l = items[index].version ();
			
			// Only the selected item is watched. For example, a change from 3 to 5 adds 2 to
			// totalVersion.
			if (selectedVersion != l) {
				totalVersion += l - selectedVersion;
				selectedVersion = l;
			}
		}
		return totalVersion;
	}
}
