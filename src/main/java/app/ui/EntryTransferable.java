/*
 * Wraps one key/value ClipboardEntry for the system clipboard under ClipboardUtil's custom entry
 * flavor only. Any other flavor is refused with UnsupportedFlavorException.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

class EntryTransferable implements Transferable {

	private ClipboardEntry entry;

	public EntryTransferable(String key, String value) {
		this.entry = new ClipboardEntry(key, value);
	}

	@Override
	public Object getTransferData(DataFlavor aFlavor) throws UnsupportedFlavorException {
		if(isDataFlavorSupported(aFlavor))
			return this.entry;

		throw new UnsupportedFlavorException(aFlavor);
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor aFlavor) {
		// Matches ClipboardUtil.entryFlavor, which ClipboardUtil.init creates; setEntry calls init
		// before building this transferable.
		return aFlavor.equals(ClipboardUtil.entryFlavor);
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{ClipboardUtil.entryFlavor};
	}

}
