/*
 * Counted entry whose badge shows the document notifier's count, or 0 when there is no document.
 */
package app.ui2;

public class ProductEntry extends CountedEntry {
	public ProductEntry(MessageBanner document) {
		super(document);
	}

	@Override
	public int getCount() {
		return source.getDocument() == null ? 0 : source.getDocument().getNotifier()
				.getCount();
	}
}
