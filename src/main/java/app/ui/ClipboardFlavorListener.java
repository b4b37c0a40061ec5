/*
 * Keeps ClipboardUtil's cached text, image and entry flags in step with the system clipboard.
 * Whenever its flavors change, the flags are rebuilt from the available flavors. The root window,
 * if one exists, is then sent a FirstPassAction event so it can react to the new state.
 */
package app.ui;

import app.ui.base.FirstPassAction;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;

class ClipboardFlavorListener implements FlavorListener {

	@Override
	public void flavorsChanged(FlavorEvent event) {
		if(event.getSource() instanceof Clipboard) {
			// Clear all three flags first, so a flavor that has left the clipboard no longer reads
			// as present.
			ClipboardUtil.hasEntry = ClipboardUtil.hasImage = ClipboardUtil.hasText = false;

			// iterate supported flavors and expose supported type flags
			DataFlavor[] flavors = ((Clipboard) event.getSource()).getAvailableDataFlavors();
			for(DataFlavor flavor: flavors){
				if(flavor.equals(DataFlavor.stringFlavor)) {
					ClipboardUtil.hasText = true;
				}
				if(flavor.equals(DataFlavor.imageFlavor)) {
					ClipboardUtil.hasImage = true;
				}
				if(flavor.equals(ClipboardUtil.entryFlavor)) {
					ClipboardUtil.hasEntry = true;
				}
			}


			// notify root window (if exists)
			if(BaseWindow.getInstance() != null)
				BaseWindow.getInstance().dispatchEvent(new FirstPassAction());
		}
	}

}
